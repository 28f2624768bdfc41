/*
 * Binds a CardView-rooted cart row to twelve child views: product image, name, article, size,
 * count and three price texts, a promo-price container, two frame controls and a cross icon. bind
 * resolves the twelve IDs in a fixed order inside a labelled block and builds the binding only
 * when all of them exist; otherwise it throws, naming the first missing ID. Every field is final
 * and set once in the private constructor, so a binding always points at the views of the one row
 * it was bound to.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import ru.torrodex.motherapp.R;

public final class CartItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView crossIcon;

  /**
   * minusButton and plusButton are FrameLayouts, not Button widgets, so click listeners go on the
   * frames themselves.
   */
  @NonNull
  public final FrameLayout minusButton;

  @NonNull
  public final FrameLayout plusButton;

  /**
   * Filled from the view whose ID is productArticul, so the field name and the layout ID differ in
   * spelling.
   */
  @NonNull
  public final TextView productArticle;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final TextView productCurrentPrice;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  /**
   * productPriceDiscount, productPriceNoDiscount and productCurrentPrice are three separate
   * TextViews, and each must exist in the layout even if a row shows only some of them.
   */
  @NonNull
  public final TextView productPriceDiscount;

  @NonNull
  public final TextView productPriceNoDiscount;

  @NonNull
  public final TextView productSize;

  /**
   * promoPriceLl is a container rather than a text view, which lets the promo-price group be
   * handled as one unit.
   */
  @NonNull
  public final LinearLayout promoPriceLl;

  private CartItemBinding(@NonNull CardView rootView, @NonNull ImageView crossIcon,
      @NonNull FrameLayout minusButton, @NonNull FrameLayout plusButton,
      @NonNull TextView productArticle, @NonNull TextView productCount,
      @NonNull TextView productCurrentPrice, @NonNull ImageView productImage,
      @NonNull TextView productName, @NonNull TextView productPriceDiscount,
      @NonNull TextView productPriceNoDiscount, @NonNull TextView productSize,
      @NonNull LinearLayout promoPriceLl) {
    this.rootView = rootView;
    this.crossIcon = crossIcon;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.productArticle = productArticle;
    this.productCount = productCount;
    this.productCurrentPrice = productCurrentPrice;
    this.productImage = productImage;
    this.productName = productName;
    this.productPriceDiscount = productPriceDiscount;
    this.productPriceNoDiscount = productPriceNoDiscount;
    this.productSize = productSize;
    this.promoPriceLl = promoPriceLl;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried. For example, if
    // productCount is missing, id equals R.id.productCount when the break fires and the message
    // ends in productCount; the lookups after it are skipped.
    missingId: {
      // The IDs cross, minus and plus are shorter than the field names crossIcon, minusButton and
      // plusButton, so a search of the layout by field name will not find them.
      id = R.id.cross;
      ImageView crossIcon = rootView.findViewById(id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.minus;
      FrameLayout minusButton = rootView.findViewById(id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.plus;
      FrameLayout plusButton = rootView.findViewById(id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.productArticul;
      TextView productArticle = rootView.findViewById(id);
      if (productArticle == null) {
        break missingId;
      }

      id = R.id.productCount;
      TextView productCount = rootView.findViewById(id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productCurrentPrice;
      TextView productCurrentPrice = rootView.findViewById(id);
      if (productCurrentPrice == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productPriceDiscount;
      TextView productPriceDiscount = rootView.findViewById(id);
      if (productPriceDiscount == null) {
        break missingId;
      }

      id = R.id.productPriceNoDiscount;
      TextView productPriceNoDiscount = rootView.findViewById(id);
      if (productPriceNoDiscount == null) {
        break missingId;
      }

      id = R.id.productSize;
      TextView productSize = rootView.findViewById(id);
      if (productSize == null) {
        break missingId;
      }

      id = R.id.promoPriceLl;
      LinearLayout promoPriceLl = rootView.findViewById(id);
      if (promoPriceLl == null) {
        break missingId;
      }

      // The CardView cast runs only after all twelve lookups succeed; a root of any other type
      // then throws ClassCastException instead of the missing-view error.
      return new CartItemBinding((CardView) rootView, crossIcon, minusButton, plusButton,
          productArticle, productCount, productCurrentPrice, productImage, productName,
          productPriceDiscount, productPriceNoDiscount, productSize, promoPriceLl);
    }
    // The numeric ID becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
