/*
 * Wraps an inflated purchases-list view: bind casts the root, finds the list under it by id, and
 * throws at once if the list is absent, so a built binding never holds a null view.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

/**
 * Binding for the purchases list include: a NestedScrollView root holding one required list.
 */
public final class PurchasesListBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView purchasesList;

    private PurchasesListBinding(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView purchasesList) {
        this.rootView = rootView;
        this.purchasesList = purchasesList;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchasesListBinding bind(@NonNull View rootView) {
        // A root that is not a NestedScrollView fails here with ClassCastException.
        NestedScrollView root = (NestedScrollView) rootView;

        RecyclerView purchasesList = (RecyclerView) rootView.findViewById(R.id.purchases_list);
        if (purchasesList == null) {
            // The id's full resource name goes into the message, so the error names the missing
            // view rather than a bare number.
            String missingId =
                    rootView.getResources().getResourceName(R.id.purchases_list);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PurchasesListBinding(root, purchasesList);
    }
}
