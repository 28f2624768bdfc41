/*
 * Binds a filter list item: a LinearLayout root holding one checkbox with id uiItemFilter. bind
 * throws NullPointerException naming that id when the checkbox is absent, otherwise wraps both
 * views.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ru.torrodex.motherapp.R;

public final class FilterItemBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CheckBox filterCheckBox;

    private FilterItemBinding(@NonNull LinearLayout root, @NonNull CheckBox filterCheckBox) {
        this.root = root;
        this.filterCheckBox = filterCheckBox;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FilterItemBinding bind(@NonNull View rootView) {
        // With only one lookup there is no labelled block; the id is used directly in the error
        // message.
        CheckBox filterCheckBox = (CheckBox) rootView.findViewById(R.id.uiItemFilter);
        if (filterCheckBox == null) {
            String missingId =
                    rootView.getResources().getResourceName(R.id.uiItemFilter);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast follows the child check, so a missing checkbox is reported before a wrong
        // root type would be.
        return new FilterItemBinding((LinearLayout) rootView, filterCheckBox);
    }
}
