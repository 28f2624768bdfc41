/*
 * Binds a list item with an icon and a label under a RelativeLayout root, keeping the root for
 * getRoot; bind throws a NullPointerException naming the first of the two ids it cannot find.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.torrodex.motherapp.R;

public final class LaundryItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView laundryIcon;

  @NonNull
  public final TextView laundryText;

  private LaundryItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView laundryIcon,
      @NonNull TextView laundryText) {
    this.rootView = rootView;
    this.laundryIcon = laundryIcon;
    this.laundryText = laundryText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * If laundry_icon is present but laundry_text is not, id is still R.id.laundry_text at the
   * break, so the message names id/laundry_text. The root is cast only after both lookups pass.
   */
  @NonNull
  public static LaundryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.laundry_icon;
      ImageView laundryIcon = rootView.findViewById(R.id.laundry_icon);
      if (laundryIcon == null) {
        break missingId;
      }

      id = R.id.laundry_text;
      TextView laundryText = rootView.findViewById(R.id.laundry_text);
      if (laundryText == null) {
        break missingId;
      }

      return new LaundryItemBinding((RelativeLayout) rootView, laundryIcon, laundryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
