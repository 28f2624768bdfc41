/*
 * Binds the catalog screen: a CoordinatorLayout root with a toolbar, filter button, sort icon,
 * subcategory chip group, title, product count, loading indicator and product list. bind checks
 * ten child ids in a fixed order and throws NullPointerException naming the first one missing. The
 * included toolbar is handed to MainToolbarBinding.bind, so its own children are checked by that
 * nested call. The horizontal scroll container and the main linear layout must be present for bind
 * to succeed, but only eight references are exposed as fields.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import ru.torrodex.motherapp.R;

public final class CatalogBinding {
    @NonNull
    public final MaterialButton filterButton;

    /**
     * A nested binding rather than a View; the toolbar's views are reached through
     * MainToolbarBinding's own members.
     */
    @NonNull
    public final MainToolbarBinding toolbar;

    @NonNull
    public final ContentLoadingProgressBar loadingProgress;

    @NonNull
    public final TextView mainTitle;

    @NonNull
    public final TextView productCount;

    @NonNull
    public final RecyclerView productsList;

    @NonNull
    public final ImageView sortIcon;

    /**
     * Filled from subcategoriesCg; chips are added to or read from this group, which sits inside
     * the chipsHsv scroll container that bind also requires.
     */
    @NonNull
    public final ChipGroup subcategoryChips;

    private CatalogBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull HorizontalScrollView chipsHsv,
            @NonNull MaterialButton filterMbt,
            @NonNull MainToolbarBinding incMainToolbar,
            @NonNull ContentLoadingProgressBar loadingPb,
            @NonNull CoordinatorLayout root,
            @NonNull TextView mainTitleTv,
            @NonNull TextView productCountTv,
            @NonNull RecyclerView productsRv,
            @NonNull ImageView sortIv,
            @NonNull ChipGroup subcategoriesCg,
            @NonNull LinearLayout uiMainLayout) {
        this.filterButton = filterMbt;
        this.toolbar = incMainToolbar;
        this.loadingProgress = loadingPb;
        this.mainTitle = mainTitleTv;
        this.productCount = productCountTv;
        this.productsList = productsRv;
        this.sortIcon = sortIv;
        this.subcategoryChips = subcategoriesCg;
    }

    @NonNull
    public static CatalogBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.chipsHsv;
            HorizontalScrollView chipsHsv = (HorizontalScrollView) rootView.findViewById(id);
            if (chipsHsv == null) {
                break missingId;
            }

            id = R.id.filterMbt;
            MaterialButton filterMbt = (MaterialButton) rootView.findViewById(id);
            if (filterMbt == null) {
                break missingId;
            }

            id = R.id.incMainToolbar;
            // Fetched as a plain View because the include's root type is set by the included
            // layout; only its presence is checked here.
            View incMainToolbar = rootView.findViewById(id);
            if (incMainToolbar == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception from the nested bind propagates
            // out before loadingPb and later ids are checked.
            MainToolbarBinding binding_incMainToolbar = MainToolbarBinding.bind(incMainToolbar);

            id = R.id.loadingPb;
            ContentLoadingProgressBar loadingPb = (ContentLoadingProgressBar) rootView.findViewById(id);
            if (loadingPb == null) {
                break missingId;
            }

            // The cast sits midway through the checks, so a root that is not a CoordinatorLayout
            // throws ClassCastException only after the first four lookups succeed.
            CoordinatorLayout root = (CoordinatorLayout) rootView;

            id = R.id.mainTitleTv;
            TextView mainTitleTv = (TextView) rootView.findViewById(id);
            if (mainTitleTv == null) {
                break missingId;
            }

            id = R.id.productCountTv;
            TextView productCountTv = (TextView) rootView.findViewById(id);
            if (productCountTv == null) {
                break missingId;
            }

            id = R.id.productsRv;
            RecyclerView productsRv = (RecyclerView) rootView.findViewById(id);
            if (productsRv == null) {
                break missingId;
            }

            id = R.id.sortIv;
            ImageView sortIv = (ImageView) rootView.findViewById(id);
            if (sortIv == null) {
                break missingId;
            }

            id = R.id.subcategoriesCg;
            ChipGroup subcategoriesCg = (ChipGroup) rootView.findViewById(id);
            if (subcategoriesCg == null) {
                break missingId;
            }

            // ui_main_layout is the last lookup, so if it and an earlier view are both missing,
            // the error names the earlier one.
            id = R.id.ui_main_layout;
            LinearLayout uiMainLayout = (LinearLayout) rootView.findViewById(id);
            if (uiMainLayout == null) {
                break missingId;
            }

            // rootView is cast again here; it is the same object as root, passed twice.
            return new CatalogBinding((CoordinatorLayout) rootView, chipsHsv, filterMbt,
                    binding_incMainToolbar, loadingPb, root, mainTitleTv, productCountTv, productsRv,
                    sortIv, subcategoriesCg, uiMainLayout);
        }
        // Reached only after a break, with id holding the failed lookup; a missing productsRv, for
        // example, reports productsRv even if sortIv is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
