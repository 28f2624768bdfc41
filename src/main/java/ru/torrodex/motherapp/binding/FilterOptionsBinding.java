/*
 * Binds a filter section, rooted in a LinearLayout, to its options RecyclerView and title text.
 * The bind method requires both ids, throws a NullPointerException naming the first one absent,
 * and otherwise returns a binding whose getRoot is the passed-in view.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class FilterOptionsBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView optionsList;

    @NonNull
    public final TextView titleFilter;

    /**
     * Of the two LinearLayout arguments only root is stored; the titleFilter field is filled from
     * titleFilter2, the TextView.
     */
    private FilterOptionsBinding(
            @NonNull LinearLayout root,
            @NonNull RecyclerView optionsList,
            @NonNull LinearLayout titleFilter,
            @NonNull TextView titleFilter2
    ) {
        this.root = root;
        this.optionsList = optionsList;
        this.titleFilter = titleFilter2;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FilterOptionsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // optionsList is checked before titleFilter, so a section missing both reports
        // optionsList.
        missingId: {
            id = R.id.optionsList;
            RecyclerView optionsList = (RecyclerView) rootView.findViewById(id);
            if (optionsList == null) {
                break missingId;
            }

            id = R.id.titleFilter;
            TextView titleFilter = (TextView) rootView.findViewById(id);
            if (titleFilter == null) {
                break missingId;
            }


            // The root view is cast and passed twice, so a root that is not a LinearLayout throws
            // ClassCastException on the first cast.
            return new FilterOptionsBinding((LinearLayout) rootView, optionsList,
                    (LinearLayout) rootView, titleFilter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
