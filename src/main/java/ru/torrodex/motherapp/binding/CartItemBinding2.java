/*
 * Binds an inflated cart item card, whose root must be a CardView, to typed fields for its
 * discount, brand, old price, image, name, price, rating bar and delete icon. Callers build it
 * only through the static bind method, which checks nine child ids in a fixed order and stops at
 * the first one the layout lacks by throwing a NullPointerException that names it. On success the
 * card root is exposed twice, as the public cardView field and through getRoot, and both refer to
 * the same object.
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

public final class CartItemBinding2 {
    /**
     * Same object as root: bind casts the root view once and passes it in both places.
     */
    @NonNull
    public final CardView cardView;

    /**
     * Read through getRoot, which hands back the same CardView that was passed to bind.
     */
    @NonNull
    private final CardView root;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView goodsBrandText;

    @NonNull
    public final TextView oldPriceText;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView productNameText;

    @NonNull
    public final TextView productPriceText;

    @NonNull
    public final ScaleRatingBar ratingBar;

    @NonNull
    public final ImageView deleteItemImage;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private CartItemBinding2(
            @NonNull CardView root,
            @NonNull CardView cardView,
            @NonNull TextView discountText,
            @NonNull TextView goodsBrandText,
            @NonNull LinearLayoutCompat goodsLayout,
            @NonNull TextView oldPriceText,
            @NonNull ImageView productImage,
            @NonNull TextView productNameText,
            @NonNull TextView productPriceText,
            @NonNull ScaleRatingBar ratingBar,
            @NonNull ImageView deleteItemImage
    ) {
        this.root = root;
        this.cardView = cardView;
        this.discountText = discountText;
        this.goodsBrandText = goodsBrandText;
        this.oldPriceText = oldPriceText;
        this.productImage = productImage;
        this.productNameText = productNameText;
        this.productPriceText = productPriceText;
        this.ratingBar = ratingBar;
        this.deleteItemImage = deleteItemImage;
    }

    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CartItemBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CardView fails with
            // ClassCastException instead of the missing-view message.
            CardView cardView = (CardView) rootView;
            id = R.id.discount;
            TextView discountText = (TextView) rootView.findViewById(id);
            if (discountText == null) {
                break missingId;
            }

            id = R.id.goods_brand;
            TextView goodsBrandText = (TextView) rootView.findViewById(id);
            if (goodsBrandText == null) {
                break missingId;
            }

            // The card must contain goods_layout; without it bind fails here, after the discount
            // and brand views were already found, and the message names goods_layout.
            id = R.id.goods_layout;
            LinearLayoutCompat goodsLayout = (LinearLayoutCompat) rootView.findViewById(id);
            if (goodsLayout == null) {
                break missingId;
            }

            id = R.id.old_price;
            TextView oldPriceText = (TextView) rootView.findViewById(id);
            if (oldPriceText == null) {
                break missingId;
            }

            id = R.id.product_image;
            ImageView productImage = (ImageView) rootView.findViewById(id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.product_name;
            TextView productNameText = (TextView) rootView.findViewById(id);
            if (productNameText == null) {
                break missingId;
            }

            id = R.id.product_price_text;
            TextView productPriceText = (TextView) rootView.findViewById(id);
            if (productPriceText == null) {
                break missingId;
            }

            // ScaleRatingBar comes from a third-party rating-bar library, so the view with id
            // ratingBar must be that class or a subclass, or this cast throws ClassCastException.
            id = R.id.ratingBar;
            ScaleRatingBar ratingBar = (ScaleRatingBar) rootView.findViewById(id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.ui_delete_item;
            ImageView deleteItemImage = (ImageView) rootView.findViewById(id);
            if (deleteItemImage == null) {
                break missingId;
            }

            // Both the first and second arguments are the root view; this line is reached only
            // when all nine lookups returned non-null.
            return new CartItemBinding2(
                    (CardView) rootView,
                    cardView,
                    discountText,
                    goodsBrandText,
                    goodsLayout,
                    oldPriceText,
                    productImage,
                    productNameText,
                    productPriceText,
                    ratingBar,
                    deleteItemImage
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the first view the layout lacks, for example "Missing required view
        // with ID: ru.torrodex.motherapp:id/discount".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
