/*
 * Binds the product details screen. bind finds the toolbar include and binds it through
 * ToolbarAppBarBinding, then checks each remaining required id one after another, including an
 * image pager, several RecyclerViews and the section rows with their arrows. Only the toolbar
 * binding is kept; every other view passed to the constructor is required for bind to succeed but
 * is not stored. The first absent id in lookup order is the one named in the thrown exception, and
 * the root must be a CoordinatorLayout.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;
import ru.torrodex.motherapp.utils.ModLib.SaveViewPager;

public final class ProductDetailsBinding {
  /**
   * The only field the constructor sets; it wraps the view found under inc_main_toolbar.
   */
  @NonNull
  public final ToolbarAppBarBinding toolbarInclude;

  /**
   * Parameters are positional and must stay in step with the argument list at the end of bind. All
   * except toolbarInclude are accepted only to be discarded.
   */
  private ProductDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarAppBarBinding toolbarInclude, @NonNull RecyclerView articlesList,
      @NonNull MaterialButton basketButton, @NonNull TextView brandText,
      @NonNull MaterialButton compareButton, @NonNull TextView designedForText,
      @NonNull TextView digitalRateText, @NonNull ImageView goToAdvicesArrow,
      @NonNull LinearLayoutCompat goToAdvicesLayout, @NonNull ImageView goToBenefitArrow,
      @NonNull LinearLayoutCompat goToBenefitLayout, @NonNull ImageView goToReviewsArrow,
      @NonNull LinearLayoutCompat goToReviewsLayout, @NonNull ImageView goToTechspecArrow,
      @NonNull LinearLayoutCompat goToTechspecLayout,
      @NonNull LinearLayoutCompat guaranteeLayout, @NonNull TextView guaranteeText,
      @NonNull TextView imageNumberText, @NonNull SaveViewPager imagePager,
      @NonNull RecyclerView buyWithProductList, @NonNull RecyclerView youLikeList,
      @NonNull ContentLoadingProgressBar loadingProgressBar,
      @NonNull CoordinatorLayout productDetailsLayout, @NonNull TextView productCardName,
      @NonNull TextView productNotFoundText, @NonNull AppCompatImageView ratingBarImage,
      @NonNull MaterialButton saveButton, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout sizeInfoLayout, @NonNull LinearLayoutCompat suggestionsLayout,
      @NonNull LinearLayoutCompat testLayout, @NonNull TextView testText,
      @NonNull TextView titleListBuyWithProduct, @NonNull TextView titleListYouLike,
      @NonNull FrameLayout viewPagerFrameLayout) {
    this.toolbarInclude = toolbarInclude;
  }

  @NonNull
  public static ProductDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The block makes 34 lookups. If ui_scroll_view is absent, every lookup before it has run, id
    // holds R.id.ui_scroll_view at the break, and the exception names that id. Later ids such as
    // ui_size_info_layout are never checked, so only the first missing view is reported.
    missingId: {
      id = R.id.inc_main_toolbar;
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The nested binding is built as soon as its include is found, before any later id is
      // checked. If a later lookup fails, this binding is simply dropped along with the rest.
      ToolbarAppBarBinding binding_toolbarInclude = ToolbarAppBarBinding.bind(toolbarInclude);

      id = R.id.ui_articles_list_recycler_view;
      RecyclerView articlesList = rootView.findViewById(id);
      if (articlesList == null) {
        break missingId;
      }

      id = R.id.ui_basket_button;
      MaterialButton basketButton = rootView.findViewById(id);
      if (basketButton == null) {
        break missingId;
      }

      id = R.id.ui_brand_text_view;
      TextView brandText = rootView.findViewById(id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.ui_compare_button;
      MaterialButton compareButton = rootView.findViewById(id);
      if (compareButton == null) {
        break missingId;
      }

      id = R.id.ui_designed_for_text_view;
      TextView designedForText = rootView.findViewById(id);
      if (designedForText == null) {
        break missingId;
      }

      id = R.id.ui_digital_rate_text_view;
      TextView digitalRateText = rootView.findViewById(id);
      if (digitalRateText == null) {
        break missingId;
      }

      id = R.id.ui_go_to_advices_arrow_image_view;
      ImageView goToAdvicesArrow = rootView.findViewById(id);
      if (goToAdvicesArrow == null) {
        break missingId;
      }

      id = R.id.ui_go_to_advices_linear_layout;
      LinearLayoutCompat goToAdvicesLayout = rootView.findViewById(id);
      if (goToAdvicesLayout == null) {
        break missingId;
      }

      id = R.id.ui_go_to_benefit_arrow_image_view;
      ImageView goToBenefitArrow = rootView.findViewById(id);
      if (goToBenefitArrow == null) {
        break missingId;
      }

      id = R.id.ui_go_to_benefit_linear_layout;
      LinearLayoutCompat goToBenefitLayout = rootView.findViewById(id);
      if (goToBenefitLayout == null) {
        break missingId;
      }

      id = R.id.ui_go_to_reviews_arrow_image_view;
      ImageView goToReviewsArrow = rootView.findViewById(id);
      if (goToReviewsArrow == null) {
        break missingId;
      }

      id = R.id.ui_go_to_reviews_linear_layout;
      LinearLayoutCompat goToReviewsLayout = rootView.findViewById(id);
      if (goToReviewsLayout == null) {
        break missingId;
      }

      id = R.id.ui_go_to_techspec_arrow_image_view;
      ImageView goToTechspecArrow = rootView.findViewById(id);
      if (goToTechspecArrow == null) {
        break missingId;
      }

      id = R.id.ui_go_to_techspec_linear_layout;
      LinearLayoutCompat goToTechspecLayout = rootView.findViewById(id);
      if (goToTechspecLayout == null) {
        break missingId;
      }

      id = R.id.ui_guarantee_linear_layout;
      LinearLayoutCompat guaranteeLayout = rootView.findViewById(id);
      if (guaranteeLayout == null) {
        break missingId;
      }

      id = R.id.ui_guarantee_text_view;
      TextView guaranteeText = rootView.findViewById(id);
      if (guaranteeText == null) {
        break missingId;
      }

      id = R.id.ui_image_number_text_view;
      TextView imageNumberText = rootView.findViewById(id);
      if (imageNumberText == null) {
        break missingId;
      }

      // findViewById's generic return is cast to SaveViewPager on assignment, so a view of another
      // class under this id raises ClassCastException rather than reaching the null check.
      id = R.id.ui_image_view_pager;
      SaveViewPager imagePager = rootView.findViewById(id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.ui_list_buy_with_product_recycler_view;
      RecyclerView buyWithProductList = rootView.findViewById(id);
      if (buyWithProductList == null) {
        break missingId;
      }

      id = R.id.ui_list_you_like_recycler_view;
      RecyclerView youLikeList = rootView.findViewById(id);
      if (youLikeList == null) {
        break missingId;
      }

      id = R.id.ui_loading_progress_bar;
      ContentLoadingProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Not looked up: the root doubles as this layout, so this step cannot trigger the missing-id
      // branch.
      CoordinatorLayout productDetailsLayout = (CoordinatorLayout) rootView;

      id = R.id.ui_product_card_name_text_view;
      TextView productCardName = rootView.findViewById(id);
      if (productCardName == null) {
        break missingId;
      }

      id = R.id.ui_product_not_found_text_view;
      TextView productNotFoundText = rootView.findViewById(id);
      if (productNotFoundText == null) {
        break missingId;
      }

      id = R.id.ui_rating_bar_image_view;
      AppCompatImageView ratingBarImage = rootView.findViewById(id);
      if (ratingBarImage == null) {
        break missingId;
      }

      id = R.id.ui_save_button;
      MaterialButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // This NestedScrollView is a descendant found inside the CoordinatorLayout root, not the
      // root itself.
      id = R.id.ui_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ui_size_info_layout;
      LinearLayout sizeInfoLayout = rootView.findViewById(id);
      if (sizeInfoLayout == null) {
        break missingId;
      }

      // This id is written in camel case, unlike its snake_case neighbours, and must match the
      // layout exactly as spelled here.
      id = R.id.uiSuggestionsLayout;
      LinearLayoutCompat suggestionsLayout = rootView.findViewById(id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.ui_test_linear_layout;
      LinearLayoutCompat testLayout = rootView.findViewById(id);
      if (testLayout == null) {
        break missingId;
      }

      id = R.id.ui_test_text_view;
      TextView testText = rootView.findViewById(id);
      if (testText == null) {
        break missingId;
      }

      id = R.id.ui_title_list_buy_with_product_text_view;
      TextView titleListBuyWithProduct = rootView.findViewById(id);
      if (titleListBuyWithProduct == null) {
        break missingId;
      }

      id = R.id.ui_title_list_you_like_text_view;
      TextView titleListYouLike = rootView.findViewById(id);
      if (titleListYouLike == null) {
        break missingId;
      }

      id = R.id.ui_view_pager_frame_layout;
      FrameLayout viewPagerFrameLayout = rootView.findViewById(id);
      if (viewPagerFrameLayout == null) {
        break missingId;
      }

      // Many adjacent arguments share a type (ImageView and LinearLayoutCompat pairs, runs of
      // TextViews and RecyclerViews), so reordering them would still compile while binding the
      // wrong views.
      return new ProductDetailsBinding((CoordinatorLayout) rootView, binding_toolbarInclude,
          articlesList, basketButton, brandText, compareButton, designedForText, digitalRateText,
          goToAdvicesArrow, goToAdvicesLayout, goToBenefitArrow, goToBenefitLayout,
          goToReviewsArrow, goToReviewsLayout, goToTechspecArrow, goToTechspecLayout,
          guaranteeLayout, guaranteeText, imageNumberText, imagePager, buyWithProductList,
          youLikeList, loadingProgressBar, productDetailsLayout, productCardName,
          productNotFoundText, ratingBarImage, saveButton, scrollView, sizeInfoLayout,
          suggestionsLayout, testLayout, testText, titleListBuyWithProduct, titleListYouLike,
          viewPagerFrameLayout);
    }
    // Reached only by break. getResourceName renders the failed id as a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
