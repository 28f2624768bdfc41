/*
 * Binds an app bar that holds a platform SearchView and a Toolbar, exposing both while the
 * AppBarLayout root is cast but not stored. bind checks uiSearchView first and uiToolbar second,
 * so when both are absent the exception names uiSearchView.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import ru.torrodex.motherapp.R;

public final class SearchAppBarBinding {
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  private SearchAppBarBinding(@NonNull AppBarLayout rootView, @NonNull SearchView searchView,
      @NonNull Toolbar toolbar) {
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SearchAppBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.uiSearchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // This is the same uiToolbar id that AppBarMainBinding looks up.
      id = R.id.uiToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to AppBarLayout runs only after both views were found, so a wrong root type
      // surfaces as ClassCastException rather than the missing-id exception.
      return new SearchAppBarBinding((AppBarLayout) rootView, searchView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
