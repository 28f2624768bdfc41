/*
 * Binds a composition-part row, rooted in a LinearLayoutCompat, to its text and title views. The
 * static bind method looks up the text first and the title second, throws a NullPointerException
 * naming the first absent id, and otherwise returns a binding whose getRoot yields the same view
 * that was passed in.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import ru.torrodex.motherapp.R;

public final class CompositionPartBinding {

    @NonNull
    private final LinearLayoutCompat root;
    @NonNull
    public final TextView compositionPartText;

    @NonNull
    public final TextView compositionPartTitle;


    /**
     * Private; bind is the only caller, and it passes both text views after checking them for
     * null.
     */
    private CompositionPartBinding(
            @NonNull LinearLayoutCompat root,
            @NonNull TextView compositionPartText,
            @NonNull TextView compositionPartTitle
    ) {
        this.root = root;
        this.compositionPartText = compositionPartText;
        this.compositionPartTitle = compositionPartTitle;
    }

    @NonNull
    public static CompositionPartBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Either lookup failing jumps past the return to the error path after this block; a row
        // missing both views reports composition_part_text, the one checked first.
        missingId: {
            id = R.id.composition_part_text;
            TextView compositionPartText = (TextView) rootView.findViewById(id);
            if (compositionPartText == null) {
                break missingId;
            }

            id = R.id.composition_part_title;
            TextView compositionPartTitle = (TextView) rootView.findViewById(id);
            if (compositionPartTitle == null) {
                break missingId;
            }

           // Casting to LinearLayoutCompat here means a root of any other type throws
           // ClassCastException, but only after both children were found.
           return new CompositionPartBinding(
                    (LinearLayoutCompat) rootView,
                    compositionPartText,
                    compositionPartTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
