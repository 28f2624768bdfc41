/*
 * Looks up the toolbar inside an app bar layout and exposes it as the only field, while the
 * AppBarLayout root is cast but not stored. If the uiToolbar id is absent, bind throws a
 * NullPointerException built from that id's resource name.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import ru.torrodex.motherapp.R;

public final class AppBarMainBinding {
  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.uiToolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root passed in is not an AppBarLayout,
      // even after the toolbar was found.
      return new AppBarMainBinding((AppBarLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
