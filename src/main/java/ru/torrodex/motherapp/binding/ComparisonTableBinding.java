/*
 * Collects the views of a comparison-table screen whose root is a CoordinatorLayout. The static
 * bind method is the only way to build an instance. It searches the root for each required ID in a
 * fixed order, wraps the included toolbar with MainToolbarBinding.bind, and throws a
 * NullPointerException naming the first ID it cannot find. The resulting object exposes just the
 * toolbar binding.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

public final class ComparisonTableBinding {
  /**
   * Built by bind from the view under R.id.inc_main_toolbar before the constructor runs, so it is
   * never null on a constructed instance.
   */
  @NonNull
  public final MainToolbarBinding toolbar;

  private ComparisonTableBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TableLayout comparsionTable, @NonNull TableLayout comparsionTableBody,
      @NonNull TableRow comparsionTableHeader, @NonNull NestedScrollView comparsionTableScrollView,
      @NonNull ContentLoadingProgressBar contentProgressBar,
      @NonNull MaterialButton goToCatalogButton, @NonNull MainToolbarBinding toolbar,
      @NonNull NestedScrollView nothingToCompareLayout, @NonNull TextView textView14,
      @NonNull RecyclerView uiBestOffersRecyclerView, @NonNull CoordinatorLayout uiLayout) {
    this.toolbar = toolbar;
  }

  @NonNull
  public static ComparisonTableBinding bind(@NonNull View rootView) {
    // Set to each ID just before that ID's lookup, so after a break it still holds the ID that was
    // not found.
    int id;
    // Labeled block: success returns from inside it and every failed lookup breaks out, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.comparsion_table;
      // findViewById searches rootView and its descendants. A view of another type under this ID
      // fails the cast with ClassCastException, not the missing-view error.
      TableLayout comparsionTable = (TableLayout) rootView.findViewById(id);
      if (comparsionTable == null) {
        break missingId;
      }
      id = R.id.comparsion_table_body;
      TableLayout comparsionTableBody = (TableLayout) rootView.findViewById(id);
      if (comparsionTableBody == null) {
        break missingId;
      }
      id = R.id.comparsion_table_header;
      TableRow comparsionTableHeader = (TableRow) rootView.findViewById(id);
      if (comparsionTableHeader == null) {
        break missingId;
      }
      id = R.id.comparsion_table_scroll_view;
      NestedScrollView comparsionTableScrollView = (NestedScrollView) rootView.findViewById(id);
      if (comparsionTableScrollView == null) {
        break missingId;
      }
      id = R.id.content_progress_bar;
      ContentLoadingProgressBar contentProgressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (contentProgressBar == null) {
        break missingId;
      }
      id = R.id.go_to_catalog_button;
      MaterialButton goToCatalogButton = (MaterialButton) rootView.findViewById(id);
      if (goToCatalogButton == null) {
        break missingId;
      }
      id = R.id.inc_main_toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar right after its null check. Anything MainToolbarBinding.bind throws
      // propagates before the remaining lookups run.
      MainToolbarBinding binding_toolbar = MainToolbarBinding.bind(toolbar);
      id = R.id.nothing_to_compare_layout;
      NestedScrollView nothingToCompareLayout = (NestedScrollView) rootView.findViewById(id);
      if (nothingToCompareLayout == null) {
        break missingId;
      }
      id = R.id.textView14;
      TextView textView14 = (TextView) rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }
      id = R.id.ui_best_offers_recycler_view;
      RecyclerView uiBestOffersRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (uiBestOffersRecyclerView == null) {
        break missingId;
      }

      // The root itself is cast and passed twice, as rootView and as uiLayout. A root that is not
      // a CoordinatorLayout fails here, after every lookup has succeeded.
      CoordinatorLayout uiLayout = (CoordinatorLayout) rootView;
      return new ComparisonTableBinding(uiLayout, comparsionTable,
          comparsionTableBody, comparsionTableHeader, comparsionTableScrollView,
          contentProgressBar, goToCatalogButton, binding_toolbar, nothingToCompareLayout, textView14,
          uiBestOffersRecyclerView, uiLayout);
    }
    // getResourceName turns the stored ID into package:type/entry form, so a missing body table
    // gives a message ending in id/comparsion_table_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
