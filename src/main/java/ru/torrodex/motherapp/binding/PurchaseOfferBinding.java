/*
 * Wraps an offer row that has the same price, image and store-name views as a purchase row but no
 * date view. bind casts the root first, then looks up the three children in order, and throws with
 * the resource name of the first one not found. On success, both root and getRoot() return the
 * view given to bind.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import ru.torrodex.motherapp.R;

public final class PurchaseOfferBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView purchaseImage;

  @NonNull
  public final TextView storeName;

  private PurchaseOfferBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat root, @NonNull TextView price,
      @NonNull ImageView purchaseImage, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.root = root;
    this.price = price;
    this.purchaseImage = purchaseImage;
    this.storeName = storeName;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup makes a root of the wrong type fail with ClassCastException even
      // when all children exist.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.purchaseImage;
      ImageView purchaseImage = rootView.findViewById(id);
      if (purchaseImage == null) {
        break missingId;
      }

      id = R.id.storeName;
      TextView storeName = rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      return new PurchaseOfferBinding((LinearLayoutCompat) rootView, root, price, purchaseImage,
          storeName);
    }
    // A row missing both the image and the store name reports only purchaseImage, since the block
    // exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
