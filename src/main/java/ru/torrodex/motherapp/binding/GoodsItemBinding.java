/*
 * Binds a CardView-rooted goods card to its brand, name, price and size texts, the product image,
 * a rating bar and a delete icon. bind casts the root first and then resolves eight IDs in a fixed
 * order, building the binding only when all are found and otherwise throwing with the first
 * missing ID. goods_layout must be present for bind to succeed, but the constructor receives it
 * without storing it. The cardView field is the root itself.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.willy.ratingbar.ScaleRatingBar;

import ru.torrodex.motherapp.R;

public final class GoodsItemBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Assigned from the root cast in bind, so cardView and getRoot() return the same instance.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView goodsBrand;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPriceText;

  /**
   * The widget type comes from the com.willy.ratingbar library, so the layout must declare a
   * ScaleRatingBar under this ID or the assignment in bind fails.
   */
  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final ImageView uiDeleteItem;

  @NonNull
  public final TextView uiProductSizeTextView;

  private GoodsItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView goodsBrand, @NonNull LinearLayoutCompat goodsLayout,
      @NonNull ImageView productImage, @NonNull TextView productName,
      @NonNull TextView productPriceText, @NonNull ScaleRatingBar ratingBar,
      @NonNull ImageView uiDeleteItem, @NonNull TextView uiProductSizeTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.goodsBrand = goodsBrand;
    this.productImage = productImage;
    this.productName = productName;
    this.productPriceText = productPriceText;
    this.ratingBar = ratingBar;
    this.uiDeleteItem = uiDeleteItem;
    this.uiProductSizeTextView = uiProductSizeTextView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because this cast comes before the first lookup, a root that is not a CardView fails with
      // ClassCastException before any missing-ID check runs.
      CardView cardView = (CardView) rootView;

      id = R.id.goods_brand;
      TextView goodsBrand = rootView.findViewById(id);
      if (goodsBrand == null) {
        break missingId;
      }

      // Required by bind although no field exposes it; removing goods_layout from the layout makes
      // every bind throw.
      id = R.id.goods_layout;
      LinearLayoutCompat goodsLayout = rootView.findViewById(id);
      if (goodsLayout == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price_text;
      TextView productPriceText = rootView.findViewById(id);
      if (productPriceText == null) {
        break missingId;
      }

      // The ratingBar ID is camelCase, unlike the snake_case IDs around it, so an ID rename must
      // keep this exact spelling.
      id = R.id.ratingBar;
      ScaleRatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ui_delete_item;
      ImageView uiDeleteItem = rootView.findViewById(id);
      if (uiDeleteItem == null) {
        break missingId;
      }

      id = R.id.ui_product_size_text_view;
      TextView uiProductSizeTextView = rootView.findViewById(id);
      if (uiProductSizeTextView == null) {
        break missingId;
      }

      // The root is cast again here and passed twice, once as the root and once as cardView.
      return new GoodsItemBinding((CardView) rootView, cardView, goodsBrand, goodsLayout,
          productImage, productName, productPriceText, ratingBar, uiDeleteItem,
          uiProductSizeTextView);
    }
    // id holds the first ID whose lookup returned null, and it is converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
