/*
 * Binds a ConstraintLayout-rooted sports item to its image and title text. containerLayout is the
 * root itself, so containerLayout and getRoot() refer to the same object. bind fails with the
 * first missing ID instead of returning a partial binding.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class SportsItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView sportsImage;

  @NonNull
  public final TextView titleSports;

  private SportsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView sportsImage,
      @NonNull TextView titleSports) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.sportsImage = sportsImage;
    this.titleSports = titleSports;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before either lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-ID check.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.sportsImage;
      ImageView sportsImage = rootView.findViewById(id);
      if (sportsImage == null) {
        break missingId;
      }

      // Reached only when sportsImage was found; if the title is missing, id still holds
      // titleSports for the message.
      id = R.id.titleSports;
      TextView titleSports = rootView.findViewById(id);
      if (titleSports == null) {
        break missingId;
      }

      return new SportsItemBinding((ConstraintLayout) rootView, containerLayout, sportsImage,
          titleSports);
    }
    // The numeric ID is turned into its resource name so the missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
