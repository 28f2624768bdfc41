/*
 * Binds one technical-spec entry: a title and a text view inside a LinearLayoutCompat root
 * returned by getRoot. bind finds the text first, then the title, and throws naming the first one
 * missing.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import ru.torrodex.motherapp.R;

public final class TechSpecBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView techspecText;

  @NonNull
  public final TextView techspecTitle;

  private TechSpecBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView techspecText,
      @NonNull TextView techspecTitle) {
    this.rootView = rootView;
    this.techspecText = techspecText;
    this.techspecTitle = techspecTitle;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TechSpecBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.techspec_text;
      TextView techspecText = rootView.findViewById(id);
      if (techspecText == null) {
        break missingId;
      }

      id = R.id.techspec_title;
      TextView techspecTitle = rootView.findViewById(id);
      if (techspecTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a missing child is reported even if the
      // root type is also wrong.
      return new TechSpecBinding((LinearLayoutCompat) rootView, techspecText, techspecTitle);
    }
    // For example, with techspec_text absent the message names techspec_text, and the title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
