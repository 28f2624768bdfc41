/*
 * Binds a rating dialog: a LinearLayout root with an ask-later button, a title text and a rating
 * bar. bind checks the three children in a fixed order and throws NullPointerException naming the
 * first one missing. Only the button and the rating bar are exposed, and there is no getRoot, so
 * callers keep the View they passed in.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.torrodex.motherapp.R;

public final class RatingDialogBinding {
    @NonNull
    public final Button askLaterButton;

    @NonNull
    public final RatingBar ratingBar;

    private RatingDialogBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button askLaterButton,
            @NonNull LinearLayout root,
            @NonNull TextView bottomDialogRatingTitle,
            @NonNull RatingBar ratingBar) {
        this.askLaterButton = askLaterButton;
        this.ratingBar = ratingBar;
    }

    @NonNull
    public static RatingDialogBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.askLaterButton;
            Button askLaterButton = (Button) rootView.findViewById(id);
            if (askLaterButton == null) {
                break missingId;
            }

            // The cast follows the button lookup, so a root that is not a LinearLayout throws
            // ClassCastException only after askLaterButton is found.
            LinearLayout root = (LinearLayout) rootView;

            // The title must be present for bind to succeed, though no field keeps it.
            id = R.id.bottom_dialog_rating_title;
            TextView bottomDialogRatingTitle = (TextView) rootView.findViewById(id);
            if (bottomDialogRatingTitle == null) {
                break missingId;
            }

            id = R.id.rating_bar;
            RatingBar ratingBar = (RatingBar) rootView.findViewById(id);
            if (ratingBar == null) {
                break missingId;
            }

            // rootView and root are the same object, passed twice.
            return new RatingDialogBinding((LinearLayout) rootView, askLaterButton, root,
                    bottomDialogRatingTitle, ratingBar);
        }
        // For example, if rating_bar is missing, the message names rating_bar, and the button and
        // title were already found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
