/*
 * Binds a bottom dialog whose root is a LinearLayout holding a title, a cancel button and an OK
 * button. bind checks the three children in that order and throws NullPointerException naming the
 * first one absent. The binding keeps no root and has no getRoot, so callers must hold on to the
 * View they passed in.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.torrodex.motherapp.R;

public final class BottomDialogBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button okButton;

    private BottomDialogBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout root,
            @NonNull TextView bottomDialogTitle,
            @NonNull Button cancelButton,
            @NonNull Button okButton) {
        this.title = bottomDialogTitle;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    @NonNull
    public static BottomDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error below.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any child is checked.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.bottom_dialog_title;
            TextView bottomDialogTitle = (TextView) rootView.findViewById(id);
            if (bottomDialogTitle == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            Button cancelButton = (Button) rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.ok_button;
            Button okButton = (Button) rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

            return new BottomDialogBinding((LinearLayout) rootView, root, bottomDialogTitle, cancelButton, okButton);
        }
        // Reached only through a break, with id still set to the lookup that returned null; for
        // example a missing cancel button reports cancel_button, not ok_button, because the search
        // stops there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
