/*
 * Binds a purchases screen whose CoordinatorLayout root holds a progress bar and two included
 * sub-layouts. Each included view is handed to its own binding's bind method, and only the two
 * resulting nested bindings are kept as fields. The progress bar must exist for bind to succeed
 * but is not exposed.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import ru.torrodex.motherapp.R;

public final class PurchasesScreenBinding {

  @NonNull
  public final PurchasesListBinding layoutPurchases;

  @NonNull
  public final EmptyPurchasesBinding layoutPurchasesEmpty;

  /**
   * rootView and contentProgressBar are received but not stored.
   */
  private PurchasesScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentLoadingProgressBar contentProgressBar,
      @NonNull PurchasesListBinding purchaseList, @NonNull EmptyPurchasesBinding purchaseEmpty) {
    this.layoutPurchases = purchaseList;
    this.layoutPurchasesEmpty = purchaseEmpty;
  }

  @NonNull
  public static PurchasesScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_progress_bar;
      ContentLoadingProgressBar contentProgressBar = rootView.findViewById(id);
      if (contentProgressBar == null) {
        break missingId;
      }

      // Here the lookup returns a plain View, because the typed access comes from the nested
      // binding built from it.
      id = R.id.layout_purchases;
      View purchaseList = rootView.findViewById(id);
      if (purchaseList == null) {
        break missingId;
      }
      // This nested bind runs before layout_purchases_empty is looked up. Anything it throws
      // propagates out of this method uncaught, and in that case the empty-state lookup never
      // happens.
      PurchasesListBinding purchaseListBinding = PurchasesListBinding.bind(purchaseList);

      id = R.id.layout_purchases_empty;
      View purchaseEmpty = rootView.findViewById(id);
      if (purchaseEmpty == null) {
        break missingId;
      }
      EmptyPurchasesBinding purchaseEmptyBinding = EmptyPurchasesBinding.bind(purchaseEmpty);

      return new PurchasesScreenBinding((CoordinatorLayout) rootView, contentProgressBar,
          purchaseListBinding, purchaseEmptyBinding);
    }
    // Covers only the three IDs looked up directly here; failures inside a nested bind reach the
    // caller as whatever that call throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
