/*
 * Binds a ConstraintLayout-rooted item view to one image view and two text views, each found by ID
 * under the root. bind performs all three lookups before constructing anything, so an instance
 * exists only when every view was found, and getRoot returns the same root that was passed to
 * bind.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class BenefitItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView benefitIcon;

  @NonNull
  public final TextView benefitText;

  @NonNull
  public final TextView benefitTitle;

  private BenefitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView benefitIcon, @NonNull TextView benefitText,
      @NonNull TextView benefitTitle) {
    this.rootView = rootView;
    this.benefitIcon = benefitIcon;
    this.benefitText = benefitText;
    this.benefitTitle = benefitTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. id still holds the
    // last ID tried, so the message names the first missing view in lookup order: with the icon
    // present and the text missing, it names benefit_text.
    missingId: {
      id = R.id.benefit_icon;
      AppCompatImageView benefitIcon = rootView.findViewById(id);
      if (benefitIcon == null) {
        break missingId;
      }

      id = R.id.benefit_text;
      TextView benefitText = rootView.findViewById(id);
      if (benefitText == null) {
        break missingId;
      }

      id = R.id.benefit_title;
      TextView benefitTitle = rootView.findViewById(id);
      if (benefitTitle == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a missing child is reported before a root
      // of the wrong type.
      return new BenefitItemBinding((ConstraintLayout) rootView, benefitIcon, benefitText,
          benefitTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
