/*
 * Binds a promo screen: a ScrollView root holding a close image, a login button, a skip button and
 * a promo_main_title image. bind checks the four children in a fixed order and throws
 * NullPointerException naming the first one missing. The root is exposed as the public root field
 * rather than through getRoot.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import ru.torrodex.motherapp.R;

public final class PromoBinding {
    @NonNull
    public final ImageView closePromo;

    @NonNull
    public final Button loginPromo;

    /**
     * The same ScrollView object that was passed to bind, not a child found by id.
     */
    @NonNull
    public final ScrollView root;

    @NonNull
    public final Button skipPromo;

    private PromoBinding(
            @NonNull ScrollView rootView,
            @NonNull ImageView closePromo,
            @NonNull Button loginPromo,
            @NonNull ImageView promoMainTitle,
            @NonNull ScrollView root,
            @NonNull Button skipPromo) {
        this.closePromo = closePromo;
        this.loginPromo = loginPromo;
        this.root = root;
        this.skipPromo = skipPromo;
    }

    @NonNull
    public static PromoBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.close_promo;
            ImageView closePromo = (ImageView) rootView.findViewById(id);
            if (closePromo == null) {
                break missingId;
            }

            id = R.id.login_promo;
            Button loginPromo = (Button) rootView.findViewById(id);
            if (loginPromo == null) {
                break missingId;
            }

            id = R.id.promo_main_title;
            // Must be an ImageView with this id; the layout has to contain it for bind to succeed,
            // though no field exposes it.
            ImageView promoMainTitle = (ImageView) rootView.findViewById(id);
            if (promoMainTitle == null) {
                break missingId;
            }

            // The cast follows three lookups, so a root that is not a ScrollView throws
            // ClassCastException only once those succeed.
            ScrollView root = (ScrollView) rootView;

            id = R.id.skip_promo;
            Button skipPromo = (Button) rootView.findViewById(id);
            if (skipPromo == null) {
                break missingId;
            }

            // rootView and root are the same object; the constructor stores only root.
            return new PromoBinding((ScrollView) rootView, closePromo, loginPromo, promoMainTitle,
                    root, skipPromo);
        }
        // Reached only after a break; for example, a missing skip_promo is named only if
        // close_promo, login_promo and promo_main_title were all found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
