/*
 * Binds a LinearLayout-rooted sorting screen to an included toolbar and a ListView. The view found
 * under incMainToolbar is wrapped through AppBarMainBinding.bind, so the toolbar field holds a
 * nested binding rather than a view. Neither the root nor the raw toolbar view is stored.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import ru.torrodex.motherapp.R;

public final class SortingBinding {
  @NonNull
  public final AppBarMainBinding toolbar;

  @NonNull
  public final ListView uiSortingListView;

  private SortingBinding(@NonNull LinearLayout rootView, @NonNull AppBarMainBinding toolbar,
      @NonNull ListView uiSortingListView) {
    this.toolbar = toolbar;
    this.uiSortingListView = uiSortingListView;
  }

  @NonNull
  public static SortingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.incMainToolbar;
      View incMainToolbar = rootView.findViewById(id);
      if (incMainToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the ListView lookup, so any exception it throws propagates and
      // uiSortingListView is never checked.
      AppBarMainBinding toolbar = AppBarMainBinding.bind(incMainToolbar);

      id = R.id.uiSortingListView;
      ListView uiSortingListView = rootView.findViewById(id);
      if (uiSortingListView == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed.
      return new SortingBinding((LinearLayout) rootView, toolbar, uiSortingListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
