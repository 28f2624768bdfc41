/*
 * Wraps a CardView root that contains a ContentLoadingProgressBar under R.id.content_progress_bar.
 * bind requires the bar and throws a NullPointerException naming that ID when it is absent. The
 * instance exposes only the root card, through getRoot.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import ru.torrodex.motherapp.R;

public final class ProgressCardBinding {
  private final CardView rootView;

  private ProgressCardBinding(@NonNull CardView rootView, @NonNull CardView root,
      @NonNull ContentLoadingProgressBar contentProgressBar) {
    this.rootView = rootView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a CardView throws
    // ClassCastException even when the progress bar is present.
    CardView root = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.content_progress_bar;
      ContentLoadingProgressBar contentProgressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (contentProgressBar == null) {
        break missingId;
      }

      // The same card fills both the rootView and root parameters.
      return new ProgressCardBinding(root, root, contentProgressBar);
    }
    // Reached only when the progress bar is absent; the message then ends in
    // id/content_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
