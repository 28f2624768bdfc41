/*
 * Binds a registration screen, rooted in a FrameLayout, to its agreement text, back button, input
 * field with its layout, and registration button. The static bind method checks seven ids in a
 * fixed order, and a progress bar and a logo image must exist alongside those five for bind to
 * succeed. It throws a NullPointerException naming the first missing id, and callers reach the
 * root through getRoot.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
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

public final class RegistrationBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView agreeText;

    @NonNull
    public final ImageButton backButton;

    /**
     * Bound from the view with id phone_email.
     */
    @NonNull
    public final TextInputEditText emailField;
    /**
     * Bound from the view with id phone_email_layout; the constructor receives it as
     * emailFieldLayout.
     */
    @NonNull
    public final TextInputLayout emailLayout;


    @NonNull
    public final MaterialButton registrationButton;

    /**
     * Private; bind passes every argument only after its null check.
     */
    private RegistrationBinding(
            @NonNull FrameLayout root,
            @NonNull TextView agreeText,
            @NonNull ImageButton backButton,
            @NonNull ContentLoadingProgressBar progressBar,
            @NonNull ImageView logoImage,
            @NonNull TextInputEditText emailField,
            @NonNull TextInputLayout emailFieldLayout,
            @NonNull MaterialButton registrationButton
    ) {
        this.root = root;
        this.agreeText = agreeText;
        this.backButton = backButton;
        this.emailField = emailField;
        this.emailLayout = emailFieldLayout;
        this.registrationButton = registrationButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RegistrationBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Lookups run agree_text, backButton, content_progress_bar, dktLogo, phone_email,
        // phone_email_layout, registration_button, and the first null one ends the block.
        missingId: {
            id = R.id.agree_text;
            TextView agreeText = (TextView) rootView.findViewById(id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageButton backButton = (ImageButton) rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            // The progress bar and the logo checked next are required: a layout lacking either
            // fails bind even though the screen's other views are present.
            id = R.id.content_progress_bar;
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.dktLogo;
            ImageView logoImage = (ImageView) rootView.findViewById(id);
            if (logoImage == null) {
                break missingId;
            }

            // For a layout missing only phone_email, the four earlier lookups succeed and the
            // message names phone_email.
            id = R.id.phone_email;
            TextInputEditText emailField = (TextInputEditText) rootView.findViewById(id);
            if (emailField == null) {
                break missingId;
            }

            id = R.id.phone_email_layout;
            TextInputLayout emailFieldLayout = (TextInputLayout) rootView.findViewById(id);
            if (emailFieldLayout == null) {
                break missingId;
            }

            id = R.id.registration_button;
            MaterialButton registrationButton = (MaterialButton) rootView.findViewById(id);
            if (registrationButton == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after all seven
            // lookups.
            return new RegistrationBinding((FrameLayout) rootView, agreeText, backButton,
                    progressBar, logoImage, emailField, emailFieldLayout, registrationButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
