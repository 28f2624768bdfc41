/*
 * Binds a purchases screen: a NestedScrollView root holding a RecyclerView with id purchases_list.
 * bind casts the root, then checks for the list and throws NullPointerException naming
 * purchases_list when it is absent.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class PurchasesBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView purchasesList;

    private PurchasesBinding(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView purchasesList) {
        this.rootView = rootView;
        this.purchasesList = purchasesList;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PurchasesBinding bind(@NonNull View rootView) {
        // The cast runs first, so a root of another type fails with ClassCastException before the
        // list is even checked.
        NestedScrollView root = (NestedScrollView) rootView;

        // With a single lookup there is no labelled block; the id is used directly in the error
        // message.
        RecyclerView purchasesList = (RecyclerView) rootView.findViewById(R.id.purchases_list);
        if (purchasesList == null) {
            String missingId =
                    rootView.getResources().getResourceName(R.id.purchases_list);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The binding holds the same root that was passed in, and getRoot returns it.
        return new PurchasesBinding(root, purchasesList);
    }
}
