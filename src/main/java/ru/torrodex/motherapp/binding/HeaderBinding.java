/*
 * Binds a header layout rooted at a ConstraintLayout and exposes its title text view and the root.
 * bind looks up headerTitle once. If that view is missing, bind throws a NullPointerException
 * naming the resource id. A root of another type fails the cast instead.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class HeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTitle;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.headerTitle;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      return new HeaderBinding((ConstraintLayout) rootView, headerTitle);
    }
    // At this point id can only be R.id.headerTitle, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
