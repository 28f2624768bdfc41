/*
 * Binds a registration form, rooted in a CoordinatorLayout, to typed fields for the terms
 * checkbox, the email, password, phone, first-name and last-name inputs with their layouts, the
 * gender radio group and the finish button. The static bind method looks up twenty ids in a fixed
 * order, binds the included main toolbar through MainToolbarBinding.bind as soon as it is found,
 * and throws a NullPointerException naming the first id that is absent. Several views, such as the
 * content containers, progress bar, radio buttons and birth-date input, must exist for bind to
 * succeed but are not kept in any field.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.torrodex.motherapp.R;

public final class RegistrationFormBinding {
    /**
     * Bound from agreed_with_terms_cb, the first id bind checks.
     */
    @NonNull
    public final MaterialCheckBox agreedCheckBox;

    @NonNull
    public final TextInputEditText emailField;

    @NonNull
    public final MaterialButton finishButton;

    /**
     * The group comes from gender_radio_group; the female_rgb and male_rgb buttons are looked up
     * separately by their own ids.
     */
    @NonNull
    public final RadioGroup genderGroup;

    @NonNull
    public final TextInputEditText passwordField;

    /**
     * Bound from password_layout, which reaches the constructor as passwordFieldLayout.
     */
    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextInputEditText phoneField;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputEditText firstNameField;

    @NonNull
    public final TextInputLayout firstNameLayout;

    @NonNull
    public final TextInputEditText lastNameField;

    @NonNull
    public final TextInputLayout lastNameLayout;

    /**
     * Private constructor taking the root, the toolbar binding and nineteen views; it copies
     * twelve of them into the public fields.
     */
    private RegistrationFormBinding(
            @NonNull CoordinatorLayout root,
            @NonNull MaterialCheckBox agreedCheckBox,
            @NonNull LinearLayout content,
            @NonNull NestedScrollView contentLayout,
            @NonNull ContentLoadingProgressBar contentProgressBar,
            @NonNull TextInputEditText emailField,
            @NonNull RadioButton femaleRgb,
            @NonNull MaterialButton finishButton,
            @NonNull RadioGroup genderGroup,
            @NonNull MainToolbarBinding incMainToolbar,
            @NonNull RadioButton maleRgb,
            @NonNull TextInputEditText passwordField,
            @NonNull TextInputLayout passwordFieldLayout,
            @NonNull TextInputEditText phoneField,
            @NonNull TextInputLayout phoneFieldLayout,
            @NonNull TextInputEditText dateField,
            @NonNull TextInputLayout dateFieldLayout,
            @NonNull TextInputEditText firstNameField,
            @NonNull TextInputLayout firstNameFieldLayout,
            @NonNull TextInputEditText lastNameField,
            @NonNull TextInputLayout lastNameFieldLayout
    ) {
        this.agreedCheckBox = agreedCheckBox;
        this.emailField = emailField;
        this.finishButton = finishButton;
        this.genderGroup = genderGroup;
        this.passwordField = passwordField;
        this.passwordLayout = passwordFieldLayout;
        this.phoneField = phoneField;
        this.phoneLayout = phoneFieldLayout;
        this.firstNameField = firstNameField;
        this.firstNameLayout = firstNameFieldLayout;
        this.lastNameField = lastNameField;
        this.lastNameLayout = lastNameFieldLayout;
    }


    @NonNull
    public static RegistrationFormBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Every failed lookup breaks to the error path after this block; the return inside it is
        // reached only when all twenty ids resolved.
        missingId:
        {
            // Lookups run in alphabetical order of their id names, so the error reports the
            // alphabetically first missing id; a form lacking both password and phone reports
            // password.
            id = R.id.agreed_with_terms_cb;
            MaterialCheckBox agreedCheckBox = (MaterialCheckBox) rootView.findViewById(id);
            if (agreedCheckBox == null) {
                break missingId;
            }

            // The content container and the scrolling content_layout are both required even though
            // no field exposes them.
            id = R.id.content;
            LinearLayout content = (LinearLayout) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.content_layout;
            NestedScrollView contentLayout = (NestedScrollView) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // The view is cast to ContentLoadingProgressBar, so a plain ProgressBar carrying this
            // id throws ClassCastException.
            id = R.id.content_progress_bar;
            ContentLoadingProgressBar contentProgressBar =
                    (ContentLoadingProgressBar) rootView.findViewById(id);
            if (contentProgressBar == null) {
                break missingId;
            }

            // The email input's id is email_, with a trailing underscore; a layout using another
            // spelling fails here.
            id = R.id.email_;
            TextInputEditText emailField = (TextInputEditText) rootView.findViewById(id);
            if (emailField == null) {
                break missingId;
            }

            // Each gender radio button is looked up by its own id, apart from gender_radio_group,
            // so both buttons must carry these ids.
            id = R.id.female_rgb;
            RadioButton femaleRgb = (RadioButton) rootView.findViewById(id);
            if (femaleRgb == null) {
                break missingId;
            }

            id = R.id.finish_registration_button;
            MaterialButton finishButton = (MaterialButton) rootView.findViewById(id);
            if (finishButton == null) {
                break missingId;
            }

            id = R.id.gender_radio_group;
            RadioGroup genderGroup = (RadioGroup) rootView.findViewById(id);
            if (genderGroup == null) {
                break missingId;
            }

            // The include is fetched as a plain View, since bind only needs it to hand to
            // MainToolbarBinding.bind.
            id = R.id.inc_main_toolbar;
            View incMainToolbar = rootView.findViewById(id);
            if (incMainToolbar == null) {
                break missingId;
            }
            // Bound straight after the null check and before male_rgb is looked up; if this call
            // throws, none of the later ids is checked.
            MainToolbarBinding mainToolbarBinding = MainToolbarBinding.bind(incMainToolbar);

            id = R.id.male_rgb;
            RadioButton maleRgb = (RadioButton) rootView.findViewById(id);
            if (maleRgb == null) {
                break missingId;
            }

            id = R.id.password;
            TextInputEditText passwordField = (TextInputEditText) rootView.findViewById(id);
            if (passwordField == null) {
                break missingId;
            }

            id = R.id.password_layout;
            TextInputLayout passwordFieldLayout = (TextInputLayout) rootView.findViewById(id);
            if (passwordFieldLayout == null) {
                break missingId;
            }

            id = R.id.phone;
            TextInputEditText phoneField = (TextInputEditText) rootView.findViewById(id);
            if (phoneField == null) {
                break missingId;
            }

            id = R.id.phone_layout;
            TextInputLayout phoneFieldLayout = (TextInputLayout) rootView.findViewById(id);
            if (phoneFieldLayout == null) {
                break missingId;
            }

            // The birth-date input and its layout must be present for bind to succeed, though
            // neither gets a public field.
            id = R.id.user_birth_date;
            TextInputEditText dateField = (TextInputEditText) rootView.findViewById(id);
            if (dateField == null) {
                break missingId;
            }

            id = R.id.user_birth_date_layout;
            TextInputLayout dateFieldLayout = (TextInputLayout) rootView.findViewById(id);
            if (dateFieldLayout == null) {
                break missingId;
            }

            // The first-name and last-name inputs each pair an edit text with a TextInputLayout,
            // and the edit text is looked up first.
            id = R.id.user_first_name;
            TextInputEditText firstNameField = (TextInputEditText) rootView.findViewById(id);
            if (firstNameField == null) {
                break missingId;
            }

            id = R.id.user_first_name_layout;
            TextInputLayout firstNameFieldLayout = (TextInputLayout) rootView.findViewById(id);
            if (firstNameFieldLayout == null) {
                break missingId;
            }

            id = R.id.user_last_name;
            TextInputEditText lastNameField = (TextInputEditText) rootView.findViewById(id);
            if (lastNameField == null) {
                break missingId;
            }

            id = R.id.user_last_name_layout;
            TextInputLayout lastNameFieldLayout = (TextInputLayout) rootView.findViewById(id);
            if (lastNameFieldLayout == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout here, so a root of another type throws
            // ClassCastException only after all twenty lookups passed.
            return new RegistrationFormBinding(
                    (CoordinatorLayout) rootView,
                    agreedCheckBox,
                    content,
                    contentLayout,
                    contentProgressBar,
                    emailField,
                    femaleRgb,
                    finishButton,
                    genderGroup,
                    mainToolbarBinding,
                    maleRgb,
                    passwordField,
                    passwordFieldLayout,
                    phoneField,
                    phoneFieldLayout,
                    dateField,
                    dateFieldLayout,
                    firstNameField,
                    firstNameFieldLayout,
                    lastNameField,
                    lastNameFieldLayout
            );
        }
        // getResourceName yields "package:type/name", for example
        // "ru.torrodex.motherapp:id/password". It throws Resources.NotFoundException if the id is
        // unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A form that lacks only phone_layout fails with the message "Missing required view with
        // ID: ru.torrodex.motherapp:id/phone_layout".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
