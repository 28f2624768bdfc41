/*
 * Checks that a home screen layout holds seventeen required views under a CoordinatorLayout root,
 * in a fixed order. It throws a NullPointerException naming the first id it cannot find. Each
 * lookup is cast to the declared widget type, so a view of another class under a checked id fails
 * with ClassCastException instead. A successful bind returns a HomeBinding, but its constructor
 * stores none of the views it is given, so no view can be read back through the object and the
 * result only confirms the layout's shape.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import ru.torrodex.motherapp.R;
import ru.torrodex.motherapp.utils.ModLib.SaveViewPager;

/**
 * Has no fields and no getRoot, so an instance carries no state.
 */
public final class HomeBinding {
  /**
   * Takes the root, every looked-up view and the root again as viewFlipper, nineteen arguments in
   * all, and discards them; the body is empty.
   */
  private HomeBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView textView3,
      @NonNull SaveViewPager uiBannersPager, @NonNull RecyclerView uiBestOffersRecyclerView,
      @NonNull SaveViewPager uiCategoriesPager, @NonNull MaterialCardView uiCategoriesSection,
      @NonNull LinearLayout uiDotsLayout, @NonNull MaterialButton uiEcoButton,
      @NonNull ContentLoadingProgressBar uiLoadingProgressBar,
      @NonNull CoordinatorLayout viewFlipper, @NonNull MaterialButton uiSaleButton,
      @NonNull NestedScrollView uiScrollView, @NonNull ImageButton uiSearchButton,
      @NonNull AppCompatTextView uiSearchCatalog, @NonNull RelativeLayout uiSearchLayout,
      @NonNull RecyclerView uiSeasonalOffersRecyclerView, @NonNull TextView uiShowAllSports,
      @NonNull RecyclerView uiSportsRecyclerView, @NonNull TabLayout uiTabsLayout) {
  }

  /**
   * Runs the lookups in the order written and stops at the first miss, so later ids are never
   * checked: if ui_dots_layout and ui_tabs_layout are both absent, only ui_dots_layout is
   * reported.
   */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup so that, after a break, it still names the view that
    // failed.
    int id;
    // Every break leaves this block and skips the return, landing on the exception code below;
    // control cannot fall out of the block normally because it ends in a return.
    missingId: {
      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(R.id.textView3);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.ui_banners_pager;
      SaveViewPager uiBannersPager = rootView.findViewById(R.id.ui_banners_pager);
      if (uiBannersPager == null) {
        break missingId;
      }

      id = R.id.ui_best_offers_recycler_view;
      RecyclerView uiBestOffersRecyclerView = rootView.findViewById(R.id.ui_best_offers_recycler_view);
      if (uiBestOffersRecyclerView == null) {
        break missingId;
      }

      id = R.id.ui_categories_pager;
      SaveViewPager uiCategoriesPager = rootView.findViewById(R.id.ui_categories_pager);
      if (uiCategoriesPager == null) {
        break missingId;
      }

      id = R.id.ui_categories_section;
      MaterialCardView uiCategoriesSection = rootView.findViewById(R.id.ui_categories_section);
      if (uiCategoriesSection == null) {
        break missingId;
      }

      id = R.id.ui_dots_layout;
      LinearLayout uiDotsLayout = rootView.findViewById(R.id.ui_dots_layout);
      if (uiDotsLayout == null) {
        break missingId;
      }

      id = R.id.ui_eco_button;
      MaterialButton uiEcoButton = rootView.findViewById(R.id.ui_eco_button);
      if (uiEcoButton == null) {
        break missingId;
      }

      id = R.id.ui_loading_progress_bar;
      ContentLoadingProgressBar uiLoadingProgressBar = rootView.findViewById(R.id.ui_loading_progress_bar);
      if (uiLoadingProgressBar == null) {
        break missingId;
      }

      // The root cast happens after the first eight lookups: a root that is not a
      // CoordinatorLayout throws ClassCastException here, before ui_sale_button and the later ids
      // are checked, even if one of those is also missing.
      CoordinatorLayout viewFlipper = (CoordinatorLayout) rootView;

      id = R.id.ui_sale_button;
      MaterialButton uiSaleButton = rootView.findViewById(R.id.ui_sale_button);
      if (uiSaleButton == null) {
        break missingId;
      }

      id = R.id.ui_scroll_view;
      NestedScrollView uiScrollView = rootView.findViewById(R.id.ui_scroll_view);
      if (uiScrollView == null) {
        break missingId;
      }

      // ui_search_button is also looked up by SearchResultsBinding; each lookup only searches the
      // tree under the root passed in, so the two do not interfere.
      id = R.id.ui_search_button;
      ImageButton uiSearchButton = rootView.findViewById(R.id.ui_search_button);
      if (uiSearchButton == null) {
        break missingId;
      }

      id = R.id.ui_search_catalog;
      AppCompatTextView uiSearchCatalog = rootView.findViewById(R.id.ui_search_catalog);
      if (uiSearchCatalog == null) {
        break missingId;
      }

      id = R.id.ui_search_layout;
      RelativeLayout uiSearchLayout = rootView.findViewById(R.id.ui_search_layout);
      if (uiSearchLayout == null) {
        break missingId;
      }

      id = R.id.ui_seasonal_offers_recycler_view;
      RecyclerView uiSeasonalOffersRecyclerView = rootView.findViewById(R.id.ui_seasonal_offers_recycler_view);
      if (uiSeasonalOffersRecyclerView == null) {
        break missingId;
      }

      id = R.id.ui_show_all_sports;
      TextView uiShowAllSports = rootView.findViewById(R.id.ui_show_all_sports);
      if (uiShowAllSports == null) {
        break missingId;
      }

      id = R.id.ui_sports_recycler_view;
      RecyclerView uiSportsRecyclerView = rootView.findViewById(R.id.ui_sports_recycler_view);
      if (uiSportsRecyclerView == null) {
        break missingId;
      }

      id = R.id.ui_tabs_layout;
      TabLayout uiTabsLayout = rootView.findViewById(R.id.ui_tabs_layout);
      if (uiTabsLayout == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through the earlier cast, as viewFlipper.
      return new HomeBinding((CoordinatorLayout) rootView, textView3, uiBannersPager,
          uiBestOffersRecyclerView, uiCategoriesPager, uiCategoriesSection,
          uiDotsLayout, uiEcoButton, uiLoadingProgressBar, viewFlipper, uiSaleButton,
          uiScrollView, uiSearchButton, uiSearchCatalog, uiSearchLayout,
          uiSeasonalOffersRecyclerView, uiShowAllSports, uiSportsRecyclerView,
          uiTabsLayout);
    }
    // The message carries the full resource name of the failing id, for example
    // "ru.torrodex.motherapp:id/ui_tabs_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
