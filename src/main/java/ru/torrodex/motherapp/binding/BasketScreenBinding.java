/*
 * Looks up the views of a basket screen under a CoordinatorLayout root and holds them as final
 * fields, so callers reach each view without repeating findViewById. bind is the only way to build
 * an instance. It checks five ids in a fixed order and wraps the three included layouts in their
 * own binding classes. It then either returns a complete object or throws a NullPointerException
 * naming the first id it cannot find. Only the five public fields survive construction, and the
 * root is not kept.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import ru.torrodex.motherapp.R;

public final class BasketScreenBinding {
  @NonNull
  public final WebView basketbview;

  @NonNull
  public final BasketBinding layoutBasketFull;

  @NonNull
  public final BestOffersBinding layoutBasketEmpty;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * rootView and rootLayout are the same object, both cast from the view given to bind, and
   * neither is stored.
   */
  private BasketScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull WebView basketbview,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ToolbarBinding toolbar,
      @NonNull BestOffersBinding layoutBasketEmpty, @NonNull BasketBinding layoutBasketFull,
      @NonNull CoordinatorLayout rootLayout) {
    this.basketbview = basketbview;
    this.layoutBasketFull = layoutBasketFull;
    this.layoutBasketEmpty = layoutBasketEmpty;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static BasketScreenBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so when a lookup fails and control breaks out of the
    // labelled block, the throw below can name that id.
    int id;
    missingId: {
      id = R.id.basketbview;
      WebView basketbview = rootView.findViewById(R.id.basketbview);
      if (basketbview == null) {
        break missingId;
      }

      id = R.id.content_progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(R.id.content_progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.inc_main_toolbar;
      View incMainToolbar = rootView.findViewById(R.id.inc_main_toolbar);
      if (incMainToolbar == null) {
        break missingId;
      }
      // The include's root is null-checked first, so ToolbarBinding.bind only receives a found
      // view; the two basket layouts below follow the same pattern.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(incMainToolbar);

      id = R.id.layout_basket_empty;
      View layoutBasketEmpty = rootView.findViewById(R.id.layout_basket_empty);
      if (layoutBasketEmpty == null) {
        break missingId;
      }
      BestOffersBinding binding_layoutBasketEmpty = BestOffersBinding.bind(layoutBasketEmpty);

      id = R.id.layout_basket_full;
      View layoutBasketFull = rootView.findViewById(R.id.layout_basket_full);
      if (layoutBasketFull == null) {
        break missingId;
      }
      BasketBinding binding_layoutBasketFull = BasketBinding.bind(layoutBasketFull);

      // The root is cast only after all five lookups pass, so a missing view is reported before a
      // wrong root type would raise ClassCastException.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      return new BasketScreenBinding((CoordinatorLayout) rootView, basketbview, progressBar,
          binding_toolbar, binding_layoutBasketEmpty, binding_layoutBasketFull, rootLayout);
    }
    // For example, with basketbview, the progress bar and the toolbar found but
    // layout_basket_empty absent, the break leaves id at R.id.layout_basket_empty and the message
    // names id/layout_basket_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
