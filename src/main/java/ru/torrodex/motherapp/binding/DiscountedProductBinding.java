/*
 * Binds an inflated discounted-product card, rooted in a CardView, to typed fields for its close
 * icon, discount, old price, image, name and price. The static bind method checks seven child ids
 * in order, throwing a NullPointerException that names the first missing one, and otherwise builds
 * the binding. The root appears both as the public cardView field and through getRoot, and the two
 * are the same object.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import ru.torrodex.motherapp.R;

public final class DiscountedProductBinding {

    /**
     * Identical reference to root, since bind passes the cast root view for both.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    private final CardView root;

    @NonNull
    public final ImageView closeItemImage;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView oldPriceText;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView productNameText;

    @NonNull
    public final TextView productPriceText;

    /**
     * Only bind calls this, after each view has been checked for null.
     */
    private DiscountedProductBinding(
            @NonNull CardView root,
            @NonNull CardView cardView,
            @NonNull ImageView closeItemImage,
            @NonNull TextView discountText,
            @NonNull LinearLayoutCompat goodsLayout,
            @NonNull TextView oldPriceText,
            @NonNull ImageView productImage,
            @NonNull TextView productNameText,
            @NonNull TextView productPriceText
    ) {
        this.root = root;
        this.cardView = cardView;
        this.closeItemImage = closeItemImage;
        this.discountText = discountText;
        this.oldPriceText = oldPriceText;
        this.productImage = productImage;
        this.productNameText = productNameText;
        this.productPriceText = productPriceText;
    }

    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static DiscountedProductBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // Cast first, so a root that is not a CardView throws ClassCastException before any id
            // is checked.
            CardView cardView = (CardView) rootView;
            // The order of lookups decides which id the error names: a layout missing both
            // close_item and discount reports close_item.
            id = R.id.close_item;
            ImageView closeItemImage = (ImageView) rootView.findViewById(id);
            if (closeItemImage == null) {
                break missingId;
            }

            id = R.id.discount;
            TextView discountText = (TextView) rootView.findViewById(id);
            if (discountText == null) {
                break missingId;
            }

            // goods_layout must be present for bind to succeed; a card lacking it fails here with
            // goods_layout in the message.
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

            // Reached only when all seven lookups returned non-null.
            return new DiscountedProductBinding(
                    (CardView) rootView,
                    cardView,
                    closeItemImage,
                    discountText,
                    goodsLayout,
                    oldPriceText,
                    productImage,
                    productNameText,
                    productPriceText
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
