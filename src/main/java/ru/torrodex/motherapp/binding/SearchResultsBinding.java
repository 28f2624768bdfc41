/*
 * Binds a search screen under a CoordinatorLayout root. Its views are a search field, back,
 * search, sort and filter buttons, the result list and count, and layouts for results, an empty
 * result and search history with its chips. bind looks up thirteen ids in a fixed order and throws
 * a NullPointerException naming the first absent one. Eleven views become public fields and the
 * root is kept for getRoot; the layout and loadingPb views are required but not stored.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import ru.torrodex.motherapp.R;

public final class SearchResultsBinding {
  /**
   * Set from the same cast view as the constructor's root argument, so getRoot returns the view
   * passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton filterMbt;

  @NonNull
  public final RecyclerView listProducts;

  /**
   * Typed as the framework android.widget.SearchView; a view under searchViewGlobal that is not of
   * this class makes bind throw ClassCastException.
   */
  @NonNull
  public final SearchView searchViewGlobal;

  @NonNull
  public final TextView uiFoundQuantity;

  @NonNull
  public final LinearLayout uiNothingFoundLayout;

  @NonNull
  public final ImageButton uiSearchButton;

  @NonNull
  public final ChipGroup uiSearchHistoryChips;

  @NonNull
  public final LinearLayout uiSearchHistoryLayout;

  @NonNull
  public final LinearLayout uiSearchResultsLayout;

  @NonNull
  public final ImageView uiSortButton;

  /**
   * Fifteen arguments with the root given twice, as rootView and root; layout, loadingPb and root
   * are accepted but not assigned.
   */
  private SearchResultsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton backButton,
      @NonNull MaterialButton filterMbt, @NonNull RelativeLayout layout,
      @NonNull RecyclerView listProducts, @NonNull ContentLoadingProgressBar loadingPb,
      @NonNull CoordinatorLayout root, @NonNull SearchView searchViewGlobal,
      @NonNull TextView uiFoundQuantity, @NonNull LinearLayout uiNothingFoundLayout,
      @NonNull ImageButton uiSearchButton, @NonNull ChipGroup uiSearchHistoryChips,
      @NonNull LinearLayout uiSearchHistoryLayout, @NonNull LinearLayout uiSearchResultsLayout,
      @NonNull ImageView uiSortButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.filterMbt = filterMbt;
    this.listProducts = listProducts;
    this.searchViewGlobal = searchViewGlobal;
    this.uiFoundQuantity = uiFoundQuantity;
    this.uiNothingFoundLayout = uiNothingFoundLayout;
    this.uiSearchButton = uiSearchButton;
    this.uiSearchHistoryChips = uiSearchHistoryChips;
    this.uiSearchHistoryLayout = uiSearchHistoryLayout;
    this.uiSearchResultsLayout = uiSearchResultsLayout;
    this.uiSortButton = uiSortButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Runs the lookups in written order and stops at the first miss, so with both filterMbt and
   * uiSortButton absent only filterMbt is reported.
   */
  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Holds the id being checked so the throw after the block names it.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(R.id.backButton);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filterMbt;
      MaterialButton filterMbt = rootView.findViewById(R.id.filterMbt);
      if (filterMbt == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(R.id.layout);
      if (layout == null) {
        break missingId;
      }

      id = R.id.listProducts;
      RecyclerView listProducts = rootView.findViewById(R.id.listProducts);
      if (listProducts == null) {
        break missingId;
      }

      // loadingPb must exist for bind to succeed, though no field keeps it.
      id = R.id.loadingPb;
      ContentLoadingProgressBar loadingPb = rootView.findViewById(R.id.loadingPb);
      if (loadingPb == null) {
        break missingId;
      }

      // Cast after five lookups succeed; a root of another type throws ClassCastException here,
      // before searchViewGlobal and the seven later ids are checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.searchViewGlobal;
      SearchView searchViewGlobal = rootView.findViewById(R.id.searchViewGlobal);
      if (searchViewGlobal == null) {
        break missingId;
      }

      id = R.id.uiFoundQuantity;
      TextView uiFoundQuantity = rootView.findViewById(R.id.uiFoundQuantity);
      if (uiFoundQuantity == null) {
        break missingId;
      }

      id = R.id.uiNothingFoundLayout;
      LinearLayout uiNothingFoundLayout = rootView.findViewById(R.id.uiNothingFoundLayout);
      if (uiNothingFoundLayout == null) {
        break missingId;
      }

      // This id is snake case, unlike its neighbours, and is the same R.id.ui_search_button
      // constant HomeBinding looks up; the search is limited to this root's tree.
      id = R.id.ui_search_button;
      ImageButton uiSearchButton = rootView.findViewById(R.id.ui_search_button);
      if (uiSearchButton == null) {
        break missingId;
      }

      id = R.id.uiSearchHistoryChips;
      ChipGroup uiSearchHistoryChips = rootView.findViewById(R.id.uiSearchHistoryChips);
      if (uiSearchHistoryChips == null) {
        break missingId;
      }

      id = R.id.uiSearchHistoryLayout;
      LinearLayout uiSearchHistoryLayout = rootView.findViewById(R.id.uiSearchHistoryLayout);
      if (uiSearchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.uiSearchResultsLayout;
      LinearLayout uiSearchResultsLayout = rootView.findViewById(R.id.uiSearchResultsLayout);
      if (uiSearchResultsLayout == null) {
        break missingId;
      }

      id = R.id.uiSortButton;
      ImageView uiSortButton = rootView.findViewById(R.id.uiSortButton);
      if (uiSortButton == null) {
        break missingId;
      }

      // rootView and root are the same cast view; only the first is stored.
      return new SearchResultsBinding((CoordinatorLayout) rootView, backButton, filterMbt,
          layout, listProducts, loadingPb, root, searchViewGlobal, uiFoundQuantity,
          uiNothingFoundLayout, uiSearchButton, uiSearchHistoryChips,
          uiSearchHistoryLayout, uiSearchResultsLayout, uiSortButton);
    }
    // The message carries the full resource name of the first missing id, for example
    // "ru.torrodex.motherapp:id/backButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
