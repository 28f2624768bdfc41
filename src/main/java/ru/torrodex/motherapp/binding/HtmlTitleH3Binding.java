package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

/**
 * Binds a ConstraintLayout root holding one TextView with id htmlTitleH3, keeping the root for
 * getRoot and the text view as a public field. A missing text view is detected first and reported
 * by resource name; a root of another type is caught afterwards by the cast at construction.
 */
public final class HtmlTitleH3Binding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView htmlTitleH3;

    private HtmlTitleH3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView htmlTitleH3) {
        this.rootView = rootView;
        this.htmlTitleH3 = htmlTitleH3;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HtmlTitleH3Binding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.htmlTitleH3;
            TextView htmlTitleH3 = rootView.findViewById(id);
            if (htmlTitleH3 == null) {
                break missingId;
            }

            return new HtmlTitleH3Binding((ConstraintLayout) rootView, htmlTitleH3);
        }
        // With a single lookup, id is always R.id.htmlTitleH3 when this line runs, giving a
        // message ending in id/htmlTitleH3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
