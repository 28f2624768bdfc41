/*
 * Wraps a purchase row rooted at a LinearLayoutCompat. bind finds the date, price, image and
 * store-name views and keeps them, with the root, in public fields. getRoot returns the private
 * rootView, which is the same object as the public root field, since both come from the one view
 * passed to bind.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import ru.torrodex.motherapp.R;

public final class PurchaseItemBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dataPurchase;

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView purchaseImage;

  @NonNull
  public final TextView storeName;

  private PurchaseItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView dataPurchase, @NonNull LinearLayoutCompat root, @NonNull TextView price,
      @NonNull ImageView purchaseImage, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.dataPurchase = dataPurchase;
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
  public static PurchaseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dataPurchase;
      TextView dataPurchase = rootView.findViewById(id);
      if (dataPurchase == null) {
        break missingId;
      }

      // The cast sits between lookups. With a wrong root type, dataPurchase is still checked
      // first, and a missing dataPurchase is reported before any ClassCastException.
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

      return new PurchaseItemBinding((LinearLayoutCompat) rootView, dataPurchase, root, price,
          purchaseImage, storeName);
    }
    // Reports the first missing ID in lookup order: dataPurchase, price, purchaseImage, then
    // storeName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
