/*
 * Binds a filter screen whose root is a RelativeLayout and keeps four of its views: a progress
 * bar, a button, a list and the search app bar, which is wrapped in SearchAppBarBinding. bind
 * checks ids one by one and throws a NullPointerException naming the first absent one. The bottom
 * bar and the root are checked but not stored.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

public final class FilterBinding {
  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final SearchAppBarBinding incMainToolbar;

  /**
   * uiViewFlipper is the root itself, cast in bind; it and uiBottomBarLayout are accepted but not
   * assigned to any field.
   */
  private FilterBinding(@NonNull RelativeLayout rootView, @NonNull SearchAppBarBinding incMainToolbar,
      @NonNull LinearLayout uiBottomBarLayout, @NonNull RelativeLayout uiViewFlipper,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull MaterialButton filterButton, @NonNull RecyclerView filterList) {
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.filterButton = filterButton;
    this.filterList = filterList;
    this.incMainToolbar = incMainToolbar;
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception after the labelled block reports exactly which view
    // was missing.
    int id;
    missingId: {
      id = R.id.incMainToolbar;
      View incMainToolbar = rootView.findViewById(R.id.incMainToolbar);
      if (incMainToolbar == null) {
        break missingId;
      }
      // Only reached with a non-null view, since the include's presence was checked just above.
      SearchAppBarBinding binding_incMainToolbar = SearchAppBarBinding.bind(incMainToolbar);

      id = R.id.uiBottomBarLayout;
      LinearLayout uiBottomBarLayout = rootView.findViewById(R.id.uiBottomBarLayout);
      if (uiBottomBarLayout == null) {
        break missingId;
      }

      // This root cast sits between lookups: a root that is not a RelativeLayout throws
      // ClassCastException here, after incMainToolbar and uiBottomBarLayout were found but before
      // the last three ids are checked.
      RelativeLayout uiViewFlipper = (RelativeLayout) rootView;

      id = R.id.uiContentLoadingProgressBar;
      ContentLoadingProgressBar contentLoadingProgressBar = rootView.findViewById(R.id.uiContentLoadingProgressBar);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.uiFilterButton;
      MaterialButton filterButton = rootView.findViewById(R.id.uiFilterButton);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.uiFilterList;
      RecyclerView filterList = rootView.findViewById(R.id.uiFilterList);
      if (filterList == null) {
        break missingId;
      }

      return new FilterBinding((RelativeLayout) rootView, binding_incMainToolbar, uiBottomBarLayout,
          uiViewFlipper, contentLoadingProgressBar, filterButton, filterList);
    }
    // If uiFilterButton is absent while the earlier views exist, id is still R.id.uiFilterButton
    // at the break, so the message ends in id/uiFilterButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
