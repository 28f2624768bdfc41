/*
 * Binds a purchases screen, rooted in a CoordinatorLayout, to a content progress bar and two
 * nested bindings: one for the purchases list layout and one for the empty-state layout. The bind
 * method finds each part by id in order, binds each nested layout through its own bind method as
 * soon as it is found, and throws a NullPointerException naming the first id that is absent.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import ru.torrodex.motherapp.R;

public final class PurchasesBinding2 {
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * Built by PurchasesBinding.bind from the view with id layout_purchases.
     */
    @NonNull
    public final PurchasesBinding purchasesList;

    /**
     * Built by BestOffersBinding2.bind from the view with id layout_purchases_empty.
     */
    @NonNull
    public final BestOffersBinding2 emptyPurchases;


    @NonNull
    public static PurchasesBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.content_progress_bar;
            ContentLoadingProgressBar contentProgressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
            if (contentProgressBar == null) {
                break missingId;
            }

            id = R.id.layout_purchases;
            View layoutPurchases = rootView.findViewById(id);
            if (layoutPurchases == null) {
                break missingId;
            }
            // Bound before the empty-state view is looked up; if this call throws,
            // layout_purchases_empty is never checked.
            PurchasesBinding purchasesBinding = PurchasesBinding.bind(layoutPurchases);

            id = R.id.layout_purchases_empty;
            View layoutPurchasesEmpty = rootView.findViewById(id);
            if (layoutPurchasesEmpty == null) {
                break missingId;
            }
            BestOffersBinding2 bestOffersBinding = BestOffersBinding2.bind(layoutPurchasesEmpty);

            // The root is cast twice, for root and for layoutPurchases; a root that is not a
            // CoordinatorLayout throws ClassCastException.
            return new PurchasesBinding2(
                    (CoordinatorLayout) rootView,
                    contentProgressBar,
                    purchasesBinding,
                    bestOffersBinding,
                    (CoordinatorLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Private; only bind creates instances, after both nested bindings have been made.
     */
    private PurchasesBinding2(
            @NonNull CoordinatorLayout root,
            @NonNull ContentLoadingProgressBar contentProgressBar,
            @NonNull PurchasesBinding purchasesBinding,
            @NonNull BestOffersBinding2 bestOffersBinding,
            @NonNull CoordinatorLayout layoutPurchases
    ) {
        this.progressBar = contentProgressBar;
        this.purchasesList = purchasesBinding;
        this.emptyPurchases = bestOffersBinding;
    }
}
