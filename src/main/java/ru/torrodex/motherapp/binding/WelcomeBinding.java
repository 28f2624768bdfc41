/*
 * Builds or binds a welcome screen whose root is a NestedScrollView holding a content layout and a
 * row for page dots. inflate creates it from fragment_screen_welcome and passes the result to
 * bind. bind checks for content and ui_dots_layout and keeps the dots layout and the root.
 */
package ru.torrodex.motherapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import ru.torrodex.motherapp.R;

public final class WelcomeBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout dotsLayout;

  private WelcomeBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout content,
      @NonNull LinearLayout dotsLayout, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.dotsLayout = dotsLayout;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the scroll view itself for bind. The view is added
    // to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_screen_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ui_dots_layout;
      LinearLayout dotsLayout = rootView.findViewById(id);
      if (dotsLayout == null) {
        break missingId;
      }

      NestedScrollView scrollView = (NestedScrollView) rootView;

      // The same scroll view is passed as both rootView and scrollView.
      return new WelcomeBinding(scrollView, content, dotsLayout, scrollView);
    }
    // A missing content or ui_dots_layout is reported by resource name. The cast above runs only
    // after both are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
