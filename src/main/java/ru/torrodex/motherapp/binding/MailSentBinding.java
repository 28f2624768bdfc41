/*
 * Binds a mail-sent confirmation screen, rooted in a ConstraintLayout, to its OK button. The bind
 * method also insists that the mail-sent image exists, so a layout lacking either view throws a
 * NullPointerException naming the first missing id, the button being checked first.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

public final class MailSentBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final MaterialButton okButton;

    /**
     * Private; called only from bind once both children have been found.
     */
    private MailSentBinding(
            @NonNull ConstraintLayout root,
            @NonNull MaterialButton okButton,
            @NonNull ImageView mailSentImage
    ) {
        this.root = root;
        this.okButton = okButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MailSentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.okMbt;
            MaterialButton okButton = (MaterialButton) rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

            // A layout with the okMbt button but no ui_image_mail_sent still fails here, with
            // ui_image_mail_sent in the message.
            id = R.id.ui_image_mail_sent;
            ImageView mailSentImage = (ImageView) rootView.findViewById(id);
            if (mailSentImage == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after both
            // children were found.
            return new MailSentBinding(
                    (ConstraintLayout) rootView,
                    okButton,
                    mailSentImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
