package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

/**
 * Binds a ConstraintLayout root holding one TextView with id htmlTitleH2, keeping the root for
 * getRoot and the text view as a field. bind searches for the text view first and casts the root
 * only once it is found, so a missing view is named in a NullPointerException before the root type
 * is checked.
 */
public final class HtmlTitleH2Binding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView htmlTitleH2;

    private HtmlTitleH2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView htmlTitleH2) {
        this.rootView = rootView;
        this.htmlTitleH2 = htmlTitleH2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HtmlTitleH2Binding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.htmlTitleH2;
            TextView htmlTitleH2 = rootView.findViewById(id);
            if (htmlTitleH2 == null) {
                break missingId;
            }

            // Reaching this line means findViewById returned a non-null TextView; only the root
            // cast can still fail, with ClassCastException.
            return new HtmlTitleH2Binding((ConstraintLayout) rootView, htmlTitleH2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
