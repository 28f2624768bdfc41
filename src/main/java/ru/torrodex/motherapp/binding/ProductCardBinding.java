/*
 * Binds a product card, rooted in a CardView, to typed fields for its close icon, product image,
 * name and price. The static bind method looks up five child ids in order and throws a
 * NullPointerException naming the first one absent; otherwise it returns a binding whose cardView
 * field and getRoot both refer to the view passed in.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import ru.torrodex.motherapp.R;

public final class ProductCardBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView closeItemImage;

    /**
     * The cast in bind requires the product_image view to be an AppCompatImageView or a subclass
     * at run time, unlike the close icon, which only needs to be an ImageView.
     */
    @NonNull
    public final AppCompatImageView productImage;

    @NonNull
    public final TextView productNameText;

    @NonNull
    public final TextView productPriceText;

    /**
     * Private, so instances come only from bind with every argument already checked for null.
     */
    private ProductCardBinding(
            @NonNull CardView root,
            @NonNull CardView cardView,
            @NonNull ImageView closeItemImage,
            @NonNull LinearLayoutCompat goodsLayout,
            @NonNull AppCompatImageView productImage,
            @NonNull TextView productNameText,
            @NonNull TextView productPriceText
    ) {
        this.root = root;
        this.cardView = cardView;
        this.closeItemImage = closeItemImage;
        this.productImage = productImage;
        this.productNameText = productNameText;
        this.productPriceText = productPriceText;
    }

    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ProductCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // Cast before any lookup: a root of another type fails with ClassCastException and no
            // id is reported.
            CardView cardView = (CardView) rootView;
            id = R.id.close_item;
            ImageView closeItem = (ImageView) rootView.findViewById(id);
            if (closeItem == null) {
                break missingId;
            }

            // goods_layout is checked second, so a card that has close_item but lacks goods_layout
            // fails here with goods_layout in the message.
            id = R.id.goods_layout;
            LinearLayoutCompat goodsLayout = (LinearLayoutCompat) rootView.findViewById(id);
            if (goodsLayout == null) {
                break missingId;
            }

            id = R.id.product_image;
            AppCompatImageView productImage = (AppCompatImageView) rootView.findViewById(id);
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


            // Reached only if all five lookups succeeded; the root is cast again for the root
            // argument.
            return new ProductCardBinding(
                    (CardView) rootView,
                    cardView,
                    closeItem,
                    goodsLayout,
                    productImage,
                    productNameText,
                    productPriceText
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
