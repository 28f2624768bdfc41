/*
 * Binds a layout whose root is a ConstraintLayout holding one TextView with id htmlTilteH4,
 * keeping the root for getRoot and the text view as a public field. bind finds the text view first
 * and then casts the root, so a missing id is reported by name before any ClassCastException.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class HtmlTilteH4Binding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView htmlTilteH4;

    private HtmlTilteH4Binding(@NonNull ConstraintLayout rootView, @NonNull TextView htmlTilteH4) {
        this.rootView = rootView;
        this.htmlTilteH4 = htmlTilteH4;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HtmlTilteH4Binding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.htmlTilteH4;
            TextView htmlTilteH4 = rootView.findViewById(id);
            if (htmlTilteH4 == null) {
                break missingId;
            }

            return new HtmlTilteH4Binding((ConstraintLayout) rootView, htmlTilteH4);
        }
        // id can only be R.id.htmlTilteH4 here, the single id this method tries, so the message
        // always names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
