/*
 * Binds a favorites screen whose CoordinatorLayout root holds a toolbar include, two included
 * sub-layouts for the empty and full states, and a progress bar. bind resolves these in order and
 * wraps each of the three includes with its own binding class. It throws a NullPointerException
 * naming the first ID it cannot find, and the resulting object exposes only the toolbar binding.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import ru.torrodex.motherapp.R;

public final class FavoritesBinding2 {
  @NonNull
  public final MainToolbarBinding toolbar;

  private FavoritesBinding2(@NonNull CoordinatorLayout rootView, @NonNull MainToolbarBinding toolbar,
      @NonNull BestOffersBinding3 uiIncludeFavoriteEmpty,
      @NonNull FavoritesBinding uiIncludeFavoriteFull, @NonNull CoordinatorLayout uiLayout,
      @NonNull ContentLoadingProgressBar uiProgressBar) {
    this.toolbar = toolbar;
  }

  @NonNull
  public static FavoritesBinding2 bind(@NonNull View rootView) {
    int id;
    // On any break, the id variable still holds the ID whose lookup returned null, and the code
    // after the block reports it.
    missingId: {
      id = R.id.inc_main_toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      MainToolbarBinding binding_toolbar = MainToolbarBinding.bind(toolbar);
      id = R.id.ui_include_favorite_empty;
      View uiIncludeFavoriteEmpty = rootView.findViewById(id);
      if (uiIncludeFavoriteEmpty == null) {
        break missingId;
      }
      // The empty-state include is wrapped by BestOffersBinding3 and the full-state include by
      // FavoritesBinding, each right after its own null check.
      BestOffersBinding3 binding_uiIncludeFavoriteEmpty = BestOffersBinding3.bind(uiIncludeFavoriteEmpty);
      id = R.id.ui_include_favorite_full;
      View uiIncludeFavoriteFull = rootView.findViewById(id);
      if (uiIncludeFavoriteFull == null) {
        break missingId;
      }
      FavoritesBinding binding_uiIncludeFavoriteFull = FavoritesBinding.bind(uiIncludeFavoriteFull);
      // The root is cast before the progress-bar lookup, so a root that is not a CoordinatorLayout
      // throws ClassCastException even when ui_progress_bar is also absent.
      CoordinatorLayout uiLayout = (CoordinatorLayout) rootView;
      id = R.id.ui_progress_bar;
      ContentLoadingProgressBar uiProgressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (uiProgressBar == null) {
        break missingId;
      }

      return new FavoritesBinding2(uiLayout, binding_toolbar,
          binding_uiIncludeFavoriteEmpty, binding_uiIncludeFavoriteFull, uiLayout, uiProgressBar);
    }
    // Converts the failing ID to its resource name, for example an absent progress bar yields a
    // message ending in id/ui_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
