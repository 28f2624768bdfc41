/*
 * Binds a layout rooted at a LinearLayout holding two balance texts, three Chip views, a
 * ChipGroup, a RecyclerView, another LinearLayout and further texts. bind looks up eleven ids in
 * order, breaking out at the first missing one to throw a NullPointerException naming it. The
 * included toolbar is handled differently: its root is found as a plain View and handed to
 * ToolbarBinding.bind, which finds the toolbar inside. The object therefore holds a nested
 * ToolbarBinding rather than a view.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ru.torrodex.motherapp.R;

public final class LoyaltyBalanceBinding {
    @NonNull
    public final TextView balanceCount;

    @NonNull
    public final TextView balanceLabel;

    @NonNull
    public final Chip inactivePoints;

    /**
     * A nested binding, so the Toolbar itself is reached as incMainToolbar.toolbar.
     */
    @NonNull
    public final ToolbarBinding incMainToolbar;

    @NonNull
    public final TextView linkLoyaltyInfo;

    @NonNull
    public final LinearLayout loyaltyBalanceLayout;

    @NonNull
    public final ChipGroup loyaltyFilterGroup;

    @NonNull
    public final RecyclerView loyaltyHistoryList;

    @NonNull
    public final TextView loyaltyMain;

    @NonNull
    public final Chip negativePoints;

    @NonNull
    public final Chip positivePoints;

    private LoyaltyBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceCount,
            @NonNull TextView balanceLabel, @NonNull Chip inactivePoints,
            @NonNull ToolbarBinding incMainToolbar, @NonNull TextView linkLoyaltyInfo,
            @NonNull LinearLayout loyaltyBalanceLayout, @NonNull ChipGroup loyaltyFilterGroup,
            @NonNull RecyclerView loyaltyHistoryList, @NonNull TextView loyaltyMain,
            @NonNull Chip negativePoints, @NonNull Chip positivePoints) {
        this.balanceCount = balanceCount;
        this.balanceLabel = balanceLabel;
        this.inactivePoints = inactivePoints;
        this.incMainToolbar = incMainToolbar;
        this.linkLoyaltyInfo = linkLoyaltyInfo;
        this.loyaltyBalanceLayout = loyaltyBalanceLayout;
        this.loyaltyFilterGroup = loyaltyFilterGroup;
        this.loyaltyHistoryList = loyaltyHistoryList;
        this.loyaltyMain = loyaltyMain;
        this.negativePoints = negativePoints;
        this.positivePoints = positivePoints;
    }

    @NonNull
    public static LoyaltyBalanceBinding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.balance_count;
            TextView balanceCount = rootView.findViewById(id);
            if (balanceCount == null) {
                break missingId;
            }

            id = R.id.balance_label;
            TextView balanceLabel = rootView.findViewById(id);
            if (balanceLabel == null) {
                break missingId;
            }

            id = R.id.inactive_points;
            Chip inactivePoints = rootView.findViewById(id);
            if (inactivePoints == null) {
                break missingId;
            }

            id = R.id.inc_main_toolbar;
            // Found as a plain View; the type check happens inside ToolbarBinding.bind, whose cast
            // to AppBarLayout throws ClassCastException if the included root is something else.
            View incMainToolbar = rootView.findViewById(id);
            if (incMainToolbar == null) {
                break missingId;
            }
            // Failures inside this call do not go through missingId: a missing ui_toolbar throws
            // from ToolbarBinding.bind with that id's name, and the lookups after this point never
            // run. The nested lookup searches only under the included root, so a ui_toolbar
            // elsewhere on the screen does not satisfy it.
            ToolbarBinding binding_incMainToolbar = ToolbarBinding.bind(incMainToolbar);

            id = R.id.link_loyalty_info;
            TextView linkLoyaltyInfo = rootView.findViewById(id);
            if (linkLoyaltyInfo == null) {
                break missingId;
            }

            // A separate lookup by id, distinct from the root, which is cast to LinearLayout only
            // at the return.
            id = R.id.loyalty_balance_layout;
            LinearLayout loyaltyBalanceLayout = rootView.findViewById(id);
            if (loyaltyBalanceLayout == null) {
                break missingId;
            }

            id = R.id.loyalty_filter_group;
            ChipGroup loyaltyFilterGroup = rootView.findViewById(id);
            if (loyaltyFilterGroup == null) {
                break missingId;
            }

            id = R.id.loyaltyHistoryList;
            RecyclerView loyaltyHistoryList = rootView.findViewById(id);
            if (loyaltyHistoryList == null) {
                break missingId;
            }

            id = R.id.loyalty_main;
            TextView loyaltyMain = rootView.findViewById(id);
            if (loyaltyMain == null) {
                break missingId;
            }

            id = R.id.negative_points;
            Chip negativePoints = rootView.findViewById(id);
            if (negativePoints == null) {
                break missingId;
            }

            id = R.id.positive_points;
            Chip positivePoints = rootView.findViewById(id);
            if (positivePoints == null) {
                break missingId;
            }

            // The root cast comes last, after all eleven lookups and the nested binding have
            // succeeded.
            return new LoyaltyBalanceBinding((LinearLayout) rootView, balanceCount, balanceLabel,
                    inactivePoints, binding_incMainToolbar, linkLoyaltyInfo, loyaltyBalanceLayout,
                    loyaltyFilterGroup, loyaltyHistoryList, loyaltyMain, negativePoints,
                    positivePoints);
        }
        // id holds whichever lookup broke out; for example, R.id.positive_points gives a message
        // ending in id/positive_points.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
