/*
 * Checks that a scrolling root view holds the list and the catalog button a best-offers screen
 * relies on, by looking each up by ID in a fixed order. bind is the only way to get an instance,
 * so one exists only after both lookups succeed.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

public final class BestOffersBinding3 {
  private BestOffersBinding3(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton uiGoToCatalogButton) {
  }

  @NonNull
  public static BestOffersBinding3 bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.ui_best_offers_recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ui_go_to_catalog_button;
      MaterialButton uiGoToCatalogButton = rootView.findViewById(id);
      if (uiGoToCatalogButton == null) {
        break missingId;
      }

      return new BestOffersBinding3((NestedScrollView) rootView, recyclerView, uiGoToCatalogButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
