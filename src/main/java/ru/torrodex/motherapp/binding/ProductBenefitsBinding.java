/*
 * Binds a product benefits screen under a CoordinatorLayout root: a benefits list, a progress bar,
 * the included toolbar wrapped in ToolbarBinding, and the product's image and name. bind checks
 * seven ids in order and throws a NullPointerException naming the first absent one.
 * product_not_found and ui_scroll_view must exist but are not kept, and neither is the root.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class ProductBenefitsBinding {
  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final ContentLoadingProgressBar contentProgressBar;

  @NonNull
  public final ToolbarBinding incMainToolbar;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  /**
   * Receives the root twice, as rootView and rootLayout, plus two views that only need to have
   * been found; just five arguments are stored.
   */
  private ProductBenefitsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView benefitsList, @NonNull ContentLoadingProgressBar contentProgressBar,
      @NonNull ToolbarBinding incMainToolbar, @NonNull CoordinatorLayout rootLayout,
      @NonNull ImageView productImage, @NonNull TextView productName,
      @NonNull TextView productNotFound, @NonNull NestedScrollView uiScrollView) {
    this.benefitsList = benefitsList;
    this.contentProgressBar = contentProgressBar;
    this.incMainToolbar = incMainToolbar;
    this.productImage = productImage;
    this.productName = productName;
  }

  @NonNull
  public static ProductBenefitsBinding bind(@NonNull View rootView) {
    // Holds the id under test so the throw after the labelled block can name it.
    int id;
    missingId: {
      id = R.id.benefits_list;
      RecyclerView benefitsList = rootView.findViewById(R.id.benefits_list);
      if (benefitsList == null) {
        break missingId;
      }

      // content_progress_bar and inc_main_toolbar are the same id constants used by
      // BasketScreenBinding and ProductCareBinding; each lookup is limited to the tree under this
      // root.
      id = R.id.content_progress_bar;
      ContentLoadingProgressBar contentProgressBar = rootView.findViewById(R.id.content_progress_bar);
      if (contentProgressBar == null) {
        break missingId;
      }

      id = R.id.inc_main_toolbar;
      View incMainToolbar = rootView.findViewById(R.id.inc_main_toolbar);
      if (incMainToolbar == null) {
        break missingId;
      }
      // Reached only after the null check above, so ToolbarBinding.bind always gets a found view.
      ToolbarBinding binding_incMainToolbar = ToolbarBinding.bind(incMainToolbar);

      // Cast after three lookups succeed: a root of another type throws ClassCastException here,
      // before product_image and the later ids are checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.product_image;
      ImageView productImage = rootView.findViewById(R.id.product_image);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = rootView.findViewById(R.id.product_name);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_not_found;
      TextView productNotFound = rootView.findViewById(R.id.product_not_found);
      if (productNotFound == null) {
        break missingId;
      }

      id = R.id.ui_scroll_view;
      NestedScrollView uiScrollView = rootView.findViewById(R.id.ui_scroll_view);
      if (uiScrollView == null) {
        break missingId;
      }

      return new ProductBenefitsBinding((CoordinatorLayout) rootView, benefitsList,
          contentProgressBar, binding_incMainToolbar, rootLayout, productImage,
          productName, productNotFound, uiScrollView);
    }
    // getResourceName turns the failed id into its full name, for example
    // "ru.torrodex.motherapp:id/benefits_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
