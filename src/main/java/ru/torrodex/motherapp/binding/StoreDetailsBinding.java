/*
 * Checks a store-details block in a LinearLayoutCompat and exposes its distance, distance-label,
 * address and store-title text views. bind looks up five children, including an icon, in a fixed
 * order and fails on the first missing one with that view's resource name. The icon, and the root
 * passed again as linearLayout, are required by bind but not kept in fields.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import ru.torrodex.motherapp.R;

public final class StoreDetailsBinding {
  @NonNull
  public final TextView distanceToStore;

  @NonNull
  public final TextView labelDistance;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final TextView titleStore;

  private StoreDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView distanceToStore, @NonNull ImageView icon,
      @NonNull LinearLayoutCompat linearLayout, @NonNull TextView labelDistance,
      @NonNull TextView storeAddress, @NonNull TextView titleStore) {
    this.distanceToStore = distanceToStore;
    this.labelDistance = labelDistance;
    this.storeAddress = storeAddress;
    this.titleStore = titleStore;
  }

  @NonNull
  public static StoreDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.distanceToStore;
      TextView distanceToStore = rootView.findViewById(id);
      if (distanceToStore == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // linearLayout is the root itself. The cast falls between lookups, so distanceToStore and
      // icon are checked before a wrong root type throws ClassCastException.
      LinearLayoutCompat linearLayout = (LinearLayoutCompat) rootView;

      // This lookup is the only one StoreItemBinding lacks. Here label_distance must also exist,
      // so a layout without it cannot be bound by this class.
      id = R.id.label_distance;
      TextView labelDistance = rootView.findViewById(id);
      if (labelDistance == null) {
        break missingId;
      }

      id = R.id.store_address;
      TextView storeAddress = rootView.findViewById(id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.titleStore;
      TextView titleStore = rootView.findViewById(id);
      if (titleStore == null) {
        break missingId;
      }

      return new StoreDetailsBinding((LinearLayoutCompat) rootView, distanceToStore, icon,
          linearLayout, labelDistance, storeAddress, titleStore);
    }
    // The message carries the failed ID, for example store_address when the address is the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
