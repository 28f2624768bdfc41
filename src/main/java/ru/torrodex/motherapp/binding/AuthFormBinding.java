/*
 * Binds a layout rooted at a FrameLayout by looking up eighteen child ids in a fixed order. bind
 * stops at the first id that findViewById cannot return and reports it by resource name in a
 * NullPointerException. When every lookup succeeds, it builds the object, which keeps twelve of
 * the found views as public final fields for callers to read. The checkboxes, progress bar, image
 * view and policy and terms texts are only checked for presence.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.torrodex.motherapp.R;

public final class AuthFormBinding {
    @NonNull
    public final TextView agreeText;

    /**
     * Found under id backButton, the same id OnboardingBinding looks up for its own back button.
     */
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView infoForUser;

    @NonNull
    public final MaterialButton loginButton;

    @NonNull
    public final TextInputEditText password;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextInputEditText phoneEmail;

    @NonNull
    public final TextInputLayout phoneEmailLayout;

    @NonNull
    public final MaterialButton registrationButton;

    @NonNull
    public final ImageView restorePasswordIcon;

    @NonNull
    public final TextView teamEmail;

    @NonNull
    public final ImageView togglePassword;

    private AuthFormBinding(@NonNull FrameLayout rootView, @NonNull TextView agreeText,
            @NonNull CheckBox agreedPolicy, @NonNull CheckBox agreedTerms,
            @NonNull ImageButton backButton, @NonNull ContentLoadingProgressBar contentProgressBar,
            @NonNull ImageView imageView, @NonNull TextView infoForUser,
            @NonNull MaterialButton loginButton, @NonNull FrameLayout formData,
            @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout,
            @NonNull TextInputEditText phoneEmail, @NonNull TextInputLayout phoneEmailLayout,
            @NonNull TextView policyText, @NonNull MaterialButton registrationButton,
            @NonNull ImageView restorePasswordIcon, @NonNull TextView teamEmail,
            @NonNull TextView termsText, @NonNull ImageView togglePassword) {
        this.agreeText = agreeText;
        this.backButton = backButton;
        this.infoForUser = infoForUser;
        this.loginButton = loginButton;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.phoneEmail = phoneEmail;
        this.phoneEmailLayout = phoneEmailLayout;
        this.registrationButton = registrationButton;
        this.restorePasswordIcon = restorePasswordIcon;
        this.teamEmail = teamEmail;
        this.togglePassword = togglePassword;
    }

    /**
     * Lookups run in the order below, so when several views are missing the message names the
     * first of them; for example, a layout lacking both agreeText and agreed_policy reports
     * agreeText.
     */
    @NonNull
    public static AuthFormBinding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.agreeText;
            TextView agreeText = rootView.findViewById(id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.agreed_policy;
            CheckBox agreedPolicy = rootView.findViewById(id);
            if (agreedPolicy == null) {
                break missingId;
            }

            id = R.id.agreed_terms;
            CheckBox agreedTerms = rootView.findViewById(id);
            if (agreedTerms == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            // The progress bar is looked up only to prove it exists, so a layout without
            // content_progress_bar makes bind throw even though no field holds it.
            id = R.id.content_progress_bar;
            ContentLoadingProgressBar contentProgressBar = rootView.findViewById(id);
            if (contentProgressBar == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.infoForUser;
            TextView infoForUser = rootView.findViewById(id);
            if (infoForUser == null) {
                break missingId;
            }

            id = R.id.login_button;
            MaterialButton loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            // No lookup here: the root itself is taken as formData, so this step cannot break out
            // of the block. If the root is not a FrameLayout, the cast throws ClassCastException
            // at this point, before password and the later ids are checked.
            FrameLayout formData = (FrameLayout) rootView;

            id = R.id.password;
            TextInputEditText password = rootView.findViewById(id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password_layout;
            TextInputLayout passwordLayout = rootView.findViewById(id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.phone_email;
            TextInputEditText phoneEmail = rootView.findViewById(id);
            if (phoneEmail == null) {
                break missingId;
            }

            id = R.id.phone_email_layout;
            TextInputLayout phoneEmailLayout = rootView.findViewById(id);
            if (phoneEmailLayout == null) {
                break missingId;
            }

            id = R.id.policy_text;
            TextView policyText = rootView.findViewById(id);
            if (policyText == null) {
                break missingId;
            }

            id = R.id.registration_button;
            MaterialButton registrationButton = rootView.findViewById(id);
            if (registrationButton == null) {
                break missingId;
            }

            id = R.id.restore_password_icon;
            ImageView restorePasswordIcon = rootView.findViewById(id);
            if (restorePasswordIcon == null) {
                break missingId;
            }

            id = R.id.teamEmail;
            TextView teamEmail = rootView.findViewById(id);
            if (teamEmail == null) {
                break missingId;
            }

            id = R.id.terms_text;
            TextView termsText = rootView.findViewById(id);
            if (termsText == null) {
                break missingId;
            }

            id = R.id.toggle_password;
            ImageView togglePassword = rootView.findViewById(id);
            if (togglePassword == null) {
                break missingId;
            }

            // The root is cast again here; it is the same object passed as formData, so two
            // constructor slots refer to one FrameLayout.
            return new AuthFormBinding((FrameLayout) rootView, agreeText, agreedPolicy,
                    agreedTerms, backButton, contentProgressBar, imageView, infoForUser,
                    loginButton, formData, password, passwordLayout, phoneEmail, phoneEmailLayout,
                    policyText, registrationButton, restorePasswordIcon, teamEmail, termsText,
                    togglePassword);
        }
        // Reached only through a break, with id still holding the failed lookup's id.
        // getResourceName turns it into a package:type/entry string, such as one ending in
        // id/password, so the message names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
