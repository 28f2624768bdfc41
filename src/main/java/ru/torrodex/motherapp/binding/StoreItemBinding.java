/*
 * Checks a store row in a LinearLayoutCompat and exposes its distance, address and title text
 * views. bind needs four children, the icon included, found in a fixed order, plus the root cast
 * to LinearLayoutCompat. It throws on the first missing child with that ID's resource name. It
 * asks for the same views as StoreDetailsBinding except the distance label.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import ru.torrodex.motherapp.R;

public final class StoreItemBinding {
  @NonNull
  public final TextView distanceToStore;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final TextView titleStore;

  private StoreItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView distanceToStore, @NonNull ImageView icon,
      @NonNull LinearLayoutCompat linearLayout, @NonNull TextView storeAddress,
      @NonNull TextView titleStore) {
    this.distanceToStore = distanceToStore;
    this.storeAddress = storeAddress;
    this.titleStore = titleStore;
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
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

      // The root is reused as linearLayout, so this step never breaks out. A wrong root type
      // throws ClassCastException once distanceToStore and icon have been found.
      LinearLayoutCompat linearLayout = (LinearLayoutCompat) rootView;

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

      return new StoreItemBinding((LinearLayoutCompat) rootView, distanceToStore, icon,
          linearLayout, storeAddress, titleStore);
    }
    // With no label lookup here, the only IDs the message can name are distanceToStore, icon,
    // store_address and titleStore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
