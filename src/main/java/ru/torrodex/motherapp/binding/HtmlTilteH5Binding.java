/*
 * Binds a ConstraintLayout root holding one TextView with id htmlTilteH5, keeping the root for
 * getRoot and the text view as a field. The text view is looked up before the root is cast, so an
 * absent id yields a NullPointerException naming htmlTilteH5 rather than a ClassCastException.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class HtmlTilteH5Binding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView htmlTilteH5;

    private HtmlTilteH5Binding(@NonNull ConstraintLayout rootView, @NonNull TextView htmlTilteH5) {
        this.rootView = rootView;
        this.htmlTilteH5 = htmlTilteH5;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object that was passed to bind, now typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static HtmlTilteH5Binding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.htmlTilteH5;
            TextView htmlTilteH5 = rootView.findViewById(id);
            if (htmlTilteH5 == null) {
                break missingId;
            }

            return new HtmlTilteH5Binding((ConstraintLayout) rootView, htmlTilteH5);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
