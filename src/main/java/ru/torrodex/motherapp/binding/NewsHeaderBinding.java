/*
 * Wraps a ConstraintLayout root for a news header that holds a header image, a views text and an
 * icon. bind requires all three, throwing a NullPointerException that names the first absent ID.
 * The instance exposes headerImage and views along with the root.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class NewsHeaderBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView views;

  private NewsHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerImage,
      @NonNull TextView views, @NonNull ImageView viewsImage) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.views = views;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static NewsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerImage;
      ImageView headerImage = (ImageView) rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.views;
      TextView views = (TextView) rootView.findViewById(id);
      if (views == null) {
        break missingId;
      }
      // R.id.viewsImage must also be present: without it bind throws here, although no public
      // field holds the view.
      id = R.id.viewsImage;
      ImageView viewsImage = (ImageView) rootView.findViewById(id);
      if (viewsImage == null) {
        break missingId;
      }

      // The root is cast after all three lookups, so a non-ConstraintLayout root throws
      // ClassCastException rather than the missing-view error.
      return new NewsHeaderBinding((ConstraintLayout) rootView, headerImage, views, viewsImage);
    }
    // For example, an absent header image gives a message ending in id/headerImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
