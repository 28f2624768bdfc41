/*
 * Wraps the activity_main layout. inflate turns the layout resource into a view tree and hands the
 * root to bind. bind finds the bottom navigation view and builds an instance that holds it
 * together with the root CoordinatorLayout. A missing view ends in a NullPointerException that
 * names the resource id, and a root of another type fails the cast with ClassCastException.
 */
package ru.torrodex.motherapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.torrodex.motherapp.R;

public final class ActivityMainBinding {
  private final CoordinatorLayout rootView;

  public final BottomNavigationView bottomMenu;

  private ActivityMainBinding(CoordinatorLayout rootView, BottomNavigationView bottomMenu,
      CoordinatorLayout root) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any view group.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false to inflate and adds the view by hand afterwards. This way inflate returns the
    // layout's own root rather than the parent, and bind receives the view it expects to cast to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.main_bottom_menu;
      BottomNavigationView bottomMenu = rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomMenu,
          (CoordinatorLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
