/*
 * Binds a selectable sports row in a ConstraintLayout: a checkbox, an image and a title text view.
 * bind casts the root, finds the three children in that order, and builds the binding or throws
 * naming the first child not found. getRoot hands the root view back to the caller.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class SportsItemBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox sportsChecked;

  @NonNull
  public final ImageView sportsImage;

  @NonNull
  public final TextView titleSports;

  private SportsItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull CheckBox sportsChecked,
      @NonNull ImageView sportsImage, @NonNull TextView titleSports) {
    this.rootView = rootView;
    this.sportsChecked = sportsChecked;
    this.sportsImage = sportsImage;
    this.titleSports = titleSports;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportsItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // root and rootView are the same object. Both go to the constructor, which keeps only
      // rootView for getRoot.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sports_checked;
      CheckBox sportsChecked = rootView.findViewById(id);
      if (sportsChecked == null) {
        break missingId;
      }

      id = R.id.sportsImage;
      ImageView sportsImage = rootView.findViewById(id);
      if (sportsImage == null) {
        break missingId;
      }

      id = R.id.titleSports;
      TextView titleSports = rootView.findViewById(id);
      if (titleSports == null) {
        break missingId;
      }

      return new SportsItemBinding2((ConstraintLayout) rootView, root, sportsChecked, sportsImage,
          titleSports);
    }
    // The message names the first missing child. For example, it names sportsImage when only the
    // image is absent, since the checkbox lookup before it passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
