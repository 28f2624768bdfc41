/*
 * Wraps a ConstraintLayout root containing a single TextView under R.id.htmlText. bind throws a
 * NullPointerException naming that ID when the text view is absent.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class HtmlTextBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView htmlText;

  private HtmlTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView htmlText) {
    this.rootView = rootView;
    this.htmlText = htmlText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.htmlText;
      TextView htmlText = (TextView) rootView.findViewById(id);
      if (htmlText == null) {
        break missingId;
      }

      // The root is cast only after the text view is found, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new HtmlTextBinding((ConstraintLayout) rootView, htmlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
