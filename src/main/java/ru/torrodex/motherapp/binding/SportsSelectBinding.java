/*
 * Binds a sports selection screen under a CoordinatorLayout root: a done button, a toolbar
 * include, a SearchView, a RecyclerView and an unselect text. bind finds these in order and throws
 * a NullPointerException naming the first absent ID. The result exposes the toolbar binding.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class SportsSelectBinding {
  @NonNull
  public final MainToolbarBinding toolbar;

  private SportsSelectBinding(@NonNull CoordinatorLayout rootView, @NonNull Button donebtID,
      @NonNull MainToolbarBinding toolbar, @NonNull SearchView searchView,
      @NonNull RecyclerView rvID, @NonNull TextView unselectTV) {
    this.toolbar = toolbar;
  }

  @NonNull
  public static SportsSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doneBtn;
      Button donebtID = (Button) rootView.findViewById(id);
      if (donebtID == null) {
        break missingId;
      }
      // This screen uses the camelCase ID R.id.incMainToolbar, not inc_main_toolbar as the other
      // toolbar lookups do, so the layout must declare this exact spelling.
      id = R.id.incMainToolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      MainToolbarBinding binding_toolbar = MainToolbarBinding.bind(toolbar);
      id = R.id.searchSportSv;
      // The cast targets the platform android.widget.SearchView, so the view under
      // R.id.searchSportSv must be of that class.
      SearchView searchView = (SearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.sportsRv;
      RecyclerView rvID = (RecyclerView) rootView.findViewById(id);
      if (rvID == null) {
        break missingId;
      }
      id = R.id.unselectTv;
      TextView unselectTV = (TextView) rootView.findViewById(id);
      if (unselectTV == null) {
        break missingId;
      }

      // The root is cast after every lookup. A non-CoordinatorLayout root throws
      // ClassCastException here.
      return new SportsSelectBinding((CoordinatorLayout) rootView, donebtID, binding_toolbar,
          searchView, rvID, unselectTV);
    }
    // For example, a missing done button yields a message ending in id/doneBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
