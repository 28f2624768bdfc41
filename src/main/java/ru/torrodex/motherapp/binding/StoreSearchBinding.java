/*
 * Binds a store search screen whose CoordinatorLayout root holds a back ImageButton, a progress
 * bar, a RelativeLayout, a results RecyclerView, an empty-result text and a SearchView. bind looks
 * up six IDs in order and throws a NullPointerException naming the first absent one. The instance
 * exposes the progress bar, the results list and the search view. The constructor parameters carry
 * names that differ from the IDs, so the mapping is noted at each lookup.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class StoreSearchBinding {
  /**
   * Found under R.id.content_progress_bar.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Results list found under R.id.listStores.
   */
  @NonNull
  public final RecyclerView storesList;

  /**
   * Platform SearchView found under R.id.searchViewStores.
   */
  @NonNull
  public final SearchView searchView;

  private StoreSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton storeSearchClose,
      @NonNull ContentLoadingProgressBar storeSearchProgressBar,
      @NonNull RelativeLayout storeSearchProgress,
      @NonNull RecyclerView storeSearchResults,
      @NonNull CoordinatorLayout storeSearchResultProgresss,
      @NonNull TextView storeSearchEmptyText, @NonNull SearchView storeSeacrhView) {
    this.progressBar = storeSearchProgressBar;
    this.storesList = storeSearchResults;
    this.searchView = storeSeacrhView;
  }

  @NonNull
  public static StoreSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back control is found under R.id.backIbt and reaches the constructor as
      // storeSearchClose.
      id = R.id.backIbt;
      ImageButton storeSearchClose = (ImageButton) rootView.findViewById(id);
      if (storeSearchClose == null) {
        break missingId;
      }
      id = R.id.content_progress_bar;
      ContentLoadingProgressBar storeSearchProgressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (storeSearchProgressBar == null) {
        break missingId;
      }
      // The view under R.id.layout must be a RelativeLayout; a view of any other type fails the
      // cast with ClassCastException.
      id = R.id.layout;
      RelativeLayout storeSearchProgress = (RelativeLayout) rootView.findViewById(id);
      if (storeSearchProgress == null) {
        break missingId;
      }
      id = R.id.listStores;
      RecyclerView storeSearchResults = (RecyclerView) rootView.findViewById(id);
      if (storeSearchResults == null) {
        break missingId;
      }
      // The root itself is cast before the last two lookups. It is passed both as rootView and as
      // the storeSearchResultProgresss argument.
      CoordinatorLayout storeSearchResultProgresss = (CoordinatorLayout) rootView;
      id = R.id.searchEmpty;
      TextView storeSearchEmptyText = (TextView) rootView.findViewById(id);
      if (storeSearchEmptyText == null) {
        break missingId;
      }
      id = R.id.searchViewStores;
      SearchView storeSeacrhView = (SearchView) rootView.findViewById(id);
      if (storeSeacrhView == null) {
        break missingId;
      }

      return new StoreSearchBinding(storeSearchResultProgresss, storeSearchClose,
          storeSearchProgressBar, storeSearchProgress, storeSearchResults,
          storeSearchResultProgresss, storeSearchEmptyText, storeSeacrhView);
    }
    // For example, a layout without the empty-result text produces a message ending in
    // id/searchEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
