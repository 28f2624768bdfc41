/*
 * Checks and collects the views of a product-reviews screen whose root is a CoordinatorLayout.
 * bind looks up an included toolbar, three sorting chips and their group, the title and
 * overall-score texts, five progress bars, a loading indicator, the reviews list, a rating bar and
 * a thumbnail. It stops at the first view not found and reports it by resource name. The included
 * toolbar goes to MainToolbarBinding.bind, and its result is reachable through incMainToolbar.
 * Every other view must be present for bind to return, though only the toolbar binding is kept as
 * a field.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.willy.ratingbar.ScaleRatingBar;

import ru.torrodex.motherapp.R;

public final class ProductReviewsBinding {
  /**
   * Binding for the included toolbar, made by MainToolbarBinding.bind from the view with ID
   * inc_main_toolbar.
   */
  @NonNull
  public final MainToolbarBinding incMainToolbar;

  private ProductReviewsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MainToolbarBinding incMainToolbar, @NonNull Chip uiByDateChip,
      @NonNull Chip uiByRatingChip, @NonNull Chip uiByUsefulChip,
      @NonNull CoordinatorLayout uiContentLayout, @NonNull TextView uiModelTitleTextView,
      @NonNull LinearLayoutCompat uiNoContentLayout, @NonNull TextView uiOverallNumTextView,
      @NonNull TextView uiOverallTextView, @NonNull ProgressBar uiProgress1,
      @NonNull ProgressBar uiProgress2, @NonNull ProgressBar uiProgress3,
      @NonNull ProgressBar uiProgress4, @NonNull ProgressBar uiProgress5,
      @NonNull ContentLoadingProgressBar uiProgressBar,
      @NonNull RecyclerView uiReviewsRecyclerView, @NonNull ScaleRatingBar uiScoreRatingBar,
      @NonNull ChipGroup uiSortingChipGroup, @NonNull ImageView uiThumbnailImage,
      @NonNull TextView uiTotalRatingTextView) {
    this.incMainToolbar = incMainToolbar;
  }

  @NonNull
  public static ProductReviewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inc_main_toolbar;
      // The include is looked up as a plain View. What it must contain is up to
      // MainToolbarBinding.bind, which runs next.
      View incMainToolbar = rootView.findViewById(id);
      if (incMainToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the chips are checked, so any exception it throws surfaces
      // before a missing chip would be reported.
      MainToolbarBinding binding_incMainToolbar = MainToolbarBinding.bind(incMainToolbar);

      id = R.id.ui_by_date_chip;
      Chip uiByDateChip = rootView.findViewById(id);
      if (uiByDateChip == null) {
        break missingId;
      }

      id = R.id.ui_by_rating_chip;
      Chip uiByRatingChip = rootView.findViewById(id);
      if (uiByRatingChip == null) {
        break missingId;
      }

      id = R.id.ui_by_useful_chip;
      Chip uiByUsefulChip = rootView.findViewById(id);
      if (uiByUsefulChip == null) {
        break missingId;
      }

      // uiContentLayout is the root itself, cast without a lookup, so it is never reported
      // missing. A root of another type throws ClassCastException here, after the toolbar and
      // chips have been checked.
      CoordinatorLayout uiContentLayout = (CoordinatorLayout) rootView;

      id = R.id.ui_model_title_text_view;
      TextView uiModelTitleTextView = rootView.findViewById(id);
      if (uiModelTitleTextView == null) {
        break missingId;
      }

      id = R.id.ui_no_content_layout;
      LinearLayoutCompat uiNoContentLayout = rootView.findViewById(id);
      if (uiNoContentLayout == null) {
        break missingId;
      }

      id = R.id.ui_overall_num_text_view;
      TextView uiOverallNumTextView = rootView.findViewById(id);
      if (uiOverallNumTextView == null) {
        break missingId;
      }

      id = R.id.ui_overall_text_view;
      TextView uiOverallTextView = rootView.findViewById(id);
      if (uiOverallTextView == null) {
        break missingId;
      }

      // The five progress bars are checked in order from 1 to 5. If both 3 and 5 are absent, only
      // ui_progress3 is reported, because the block exits at the first failure.
      id = R.id.ui_progress1;
      ProgressBar uiProgress1 = rootView.findViewById(id);
      if (uiProgress1 == null) {
        break missingId;
      }

      id = R.id.ui_progress2;
      ProgressBar uiProgress2 = rootView.findViewById(id);
      if (uiProgress2 == null) {
        break missingId;
      }

      id = R.id.ui_progress3;
      ProgressBar uiProgress3 = rootView.findViewById(id);
      if (uiProgress3 == null) {
        break missingId;
      }

      id = R.id.ui_progress4;
      ProgressBar uiProgress4 = rootView.findViewById(id);
      if (uiProgress4 == null) {
        break missingId;
      }

      id = R.id.ui_progress5;
      ProgressBar uiProgress5 = rootView.findViewById(id);
      if (uiProgress5 == null) {
        break missingId;
      }

      id = R.id.ui_progress_bar;
      ContentLoadingProgressBar uiProgressBar = rootView.findViewById(id);
      if (uiProgressBar == null) {
        break missingId;
      }

      id = R.id.ui_reviews_recycler_view;
      RecyclerView uiReviewsRecyclerView = rootView.findViewById(id);
      if (uiReviewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.ui_score_rating_bar;
      ScaleRatingBar uiScoreRatingBar = rootView.findViewById(id);
      if (uiScoreRatingBar == null) {
        break missingId;
      }

      id = R.id.ui_sorting_chip_group;
      ChipGroup uiSortingChipGroup = rootView.findViewById(id);
      if (uiSortingChipGroup == null) {
        break missingId;
      }

      id = R.id.ui_thumbnail_image;
      ImageView uiThumbnailImage = rootView.findViewById(id);
      if (uiThumbnailImage == null) {
        break missingId;
      }

      id = R.id.ui_total_rating_text_view;
      TextView uiTotalRatingTextView = rootView.findViewById(id);
      if (uiTotalRatingTextView == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object as uiContentLayout, so both constructor
      // arguments refer to one view.
      return new ProductReviewsBinding((CoordinatorLayout) rootView, binding_incMainToolbar,
          uiByDateChip, uiByRatingChip, uiByUsefulChip, uiContentLayout, uiModelTitleTextView,
          uiNoContentLayout, uiOverallNumTextView, uiOverallTextView, uiProgress1, uiProgress2,
          uiProgress3, uiProgress4, uiProgress5, uiProgressBar, uiReviewsRecyclerView,
          uiScoreRatingBar, uiSortingChipGroup, uiThumbnailImage, uiTotalRatingTextView);
    }
    // id holds the ID of the failed lookup, and its resource name becomes the message. A missing
    // rating bar, for example, yields a name ending in id/ui_score_rating_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
