/*
 * Binds a product details screen under a CoordinatorLayout root. The root holds a progress bar, a
 * toolbar include, a product image and name, a not-found text, a tech-spec list and a scroll view.
 * bind checks all of these in order and throws a NullPointerException naming the first absent ID.
 * The instance exposes five of them (progress bar, toolbar, image, name and list) under names
 * shorter than their IDs.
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

public final class ProductDetailsBinding2 {
  /**
   * Found under R.id.content_progress_bar.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final MainToolbarBinding toolbar;

  /**
   * Found under R.id.product_image.
   */
  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  /**
   * RecyclerView found under R.id.techspec_list.
   */
  @NonNull
  public final RecyclerView techspecList;

  private ProductDetailsBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull ContentLoadingProgressBar contentProgressBar, @NonNull MainToolbarBinding toolbar,
      @NonNull CoordinatorLayout uiLayout, @NonNull ImageView uiProductImage,
      @NonNull TextView uiProductName, @NonNull TextView uiProductNotFound,
      @NonNull RecyclerView uiTechspecList, @NonNull NestedScrollView uiScrollView) {
    this.progressBar = contentProgressBar;
    this.toolbar = toolbar;
    this.productImage = uiProductImage;
    this.productName = uiProductName;
    this.techspecList = uiTechspecList;
  }

  @NonNull
  public static ProductDetailsBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so a break leaves id pointing at the view that could not be
    // found.
    missingId: {
      id = R.id.content_progress_bar;
      ContentLoadingProgressBar contentProgressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (contentProgressBar == null) {
        break missingId;
      }
      id = R.id.inc_main_toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped immediately after its null check. Anything MainToolbarBinding.bind throws
      // propagates before the later lookups.
      MainToolbarBinding binding_toolbar = MainToolbarBinding.bind(toolbar);
      // The root is cast before the image lookup, so a non-CoordinatorLayout root fails with
      // ClassCastException even if later views are also absent.
      CoordinatorLayout uiLayout = (CoordinatorLayout) rootView;
      id = R.id.product_image;
      ImageView uiProductImage = (ImageView) rootView.findViewById(id);
      if (uiProductImage == null) {
        break missingId;
      }
      id = R.id.product_name;
      TextView uiProductName = (TextView) rootView.findViewById(id);
      if (uiProductName == null) {
        break missingId;
      }
      // R.id.product_not_found and R.id.ui_scroll_view are both required: if either is absent,
      // bind throws.
      id = R.id.product_not_found;
      TextView uiProductNotFound = (TextView) rootView.findViewById(id);
      if (uiProductNotFound == null) {
        break missingId;
      }
      id = R.id.techspec_list;
      RecyclerView uiTechspecList = (RecyclerView) rootView.findViewById(id);
      if (uiTechspecList == null) {
        break missingId;
      }
      id = R.id.ui_scroll_view;
      NestedScrollView uiScrollView = (NestedScrollView) rootView.findViewById(id);
      if (uiScrollView == null) {
        break missingId;
      }

      // The cast root fills both the rootView and uiLayout parameters.
      return new ProductDetailsBinding2(uiLayout, contentProgressBar,
          binding_toolbar, uiLayout, uiProductImage, uiProductName, uiProductNotFound,
          uiTechspecList, uiScrollView);
    }
    // For example, a missing scroll view gives a message ending in id/ui_scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
