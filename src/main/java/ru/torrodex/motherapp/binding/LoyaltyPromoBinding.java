/*
 * Binds a layout rooted at a ScrollView. bind checks six ids in order, nests a ToolbarBinding for
 * the included toolbar, and exposes four results as fields. The ImageView under dots and the
 * ViewPager under loyalty_promo_swipe are only required to exist.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import ru.torrodex.motherapp.R;

public final class LoyaltyPromoBinding {
    @NonNull
    public final LinearLayout containerLoyaltyInfo;

    /**
     * Built by ToolbarBinding.bind from the view with id inc_main_toolbar, the same id
     * LoyaltyBalanceBinding uses for its toolbar.
     */
    @NonNull
    public final ToolbarBinding incMainToolbar;

    @NonNull
    public final ImageView loyaltyLogo;

    @NonNull
    public final TextView loyaltySecondary;

    private LoyaltyPromoBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout containerLoyaltyInfo, @NonNull ImageView dots,
            @NonNull ToolbarBinding incMainToolbar, @NonNull ImageView loyaltyLogo,
            @NonNull ViewPager loyaltyPromoSwipe, @NonNull TextView loyaltySecondary) {
        this.containerLoyaltyInfo = containerLoyaltyInfo;
        this.incMainToolbar = incMainToolbar;
        this.loyaltyLogo = loyaltyLogo;
        this.loyaltySecondary = loyaltySecondary;
    }

    @NonNull
    public static LoyaltyPromoBinding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.container_loyalty_info;
            LinearLayout containerLoyaltyInfo = rootView.findViewById(id);
            if (containerLoyaltyInfo == null) {
                break missingId;
            }

            // dots must exist even though no field keeps it; a layout without it makes every bind
            // call throw.
            id = R.id.dots;
            ImageView dots = rootView.findViewById(id);
            if (dots == null) {
                break missingId;
            }

            id = R.id.inc_main_toolbar;
            View incMainToolbar = rootView.findViewById(id);
            if (incMainToolbar == null) {
                break missingId;
            }
            // A missing ui_toolbar inside the include throws from here with that id, skipping the
            // loyalty_logo, loyalty_promo_swipe and loyalty_secondary checks.
            ToolbarBinding binding_incMainToolbar = ToolbarBinding.bind(incMainToolbar);

            id = R.id.loyalty_logo;
            ImageView loyaltyLogo = rootView.findViewById(id);
            if (loyaltyLogo == null) {
                break missingId;
            }

            id = R.id.loyalty_promo_swipe;
            ViewPager loyaltyPromoSwipe = rootView.findViewById(id);
            if (loyaltyPromoSwipe == null) {
                break missingId;
            }

            id = R.id.loyalty_secondary;
            TextView loyaltySecondary = rootView.findViewById(id);
            if (loyaltySecondary == null) {
                break missingId;
            }

            // The ScrollView cast is the last step, so a wrong root type surfaces as
            // ClassCastException only when all views are present.
            return new LoyaltyPromoBinding((ScrollView) rootView, containerLoyaltyInfo,
                    dots, binding_incMainToolbar, loyaltyLogo, loyaltyPromoSwipe,
                    loyaltySecondary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
