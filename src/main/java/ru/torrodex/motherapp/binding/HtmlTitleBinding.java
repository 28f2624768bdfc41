/*
 * Binds a layout whose ConstraintLayout root holds one text view with the id htmlTilteH5, exposed
 * under the same name. If the view is absent, bind throws a NullPointerException carrying the
 * resource name. A root of another type fails the cast after the lookup succeeds.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class HtmlTitleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView htmlTilteH5;

  private HtmlTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView htmlTilteH5) {
    this.rootView = rootView;
    this.htmlTilteH5 = htmlTilteH5;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.htmlTilteH5;
      TextView htmlTilteH5 = rootView.findViewById(id);
      if (htmlTilteH5 == null) {
        break missingId;
      }

      return new HtmlTitleBinding((ConstraintLayout) rootView, htmlTilteH5);
    }
    // Reached only by break, so id holds R.id.htmlTilteH5, the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
