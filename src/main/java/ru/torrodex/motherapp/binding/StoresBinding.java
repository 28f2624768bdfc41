/*
 * Binds a stores list screen: a CoordinatorLayout root holding a toolbar include, a progress bar
 * and a RecyclerView. bind looks these up in that order and throws a NullPointerException naming
 * the first absent ID. Otherwise it returns an instance exposing the toolbar binding.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class StoresBinding {
  /**
   * Built by bind from the view under R.id.inc_main_toolbar.
   */
  @NonNull
  public final MainToolbarBinding toolbar;

  private StoresBinding(@NonNull CoordinatorLayout rootView, @NonNull MainToolbarBinding toolbar,
      @NonNull ContentLoadingProgressBar uiProgressBar,
      @NonNull RecyclerView uiStoresRecyclerView) {
    this.toolbar = toolbar;
  }

  @NonNull
  public static StoresBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inc_main_toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped right after its null check. Anything MainToolbarBinding.bind throws propagates
      // before the progress bar and list are checked.
      MainToolbarBinding binding_toolbar = MainToolbarBinding.bind(toolbar);
      id = R.id.ui_progress_bar;
      ContentLoadingProgressBar uiProgressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (uiProgressBar == null) {
        break missingId;
      }
      id = R.id.ui_stores_recycler_view;
      RecyclerView uiStoresRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (uiStoresRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type raises
      // ClassCastException here.
      return new StoresBinding((CoordinatorLayout) rootView, binding_toolbar, uiProgressBar,
          uiStoresRecyclerView);
    }
    // For example, a missing list gives a message ending in id/ui_stores_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
