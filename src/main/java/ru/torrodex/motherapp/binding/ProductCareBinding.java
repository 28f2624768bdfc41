/*
 * Binds a product care screen under a CoordinatorLayout root. It covers text pairs for care,
 * storage, usage constraints and legal notice, lists of composition parts and laundry advice, the
 * product's image and name, a progress bar, and the included toolbar. bind checks eighteen ids in
 * a fixed order and throws a NullPointerException naming the first one it cannot find. The
 * constructor keeps fourteen views as public fields. The care advice title and text,
 * product_not_found, the scroll view and the root are required by bind but not kept.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class ProductCareBinding {
  @NonNull
  public final RecyclerView compositionPartsList;

  @NonNull
  public final TextView compositionPartsTitle;

  @NonNull
  public final ContentLoadingProgressBar contentProgressBar;

  /**
   * Wraps the include at inc_main_toolbar, so toolbar views are reached through this object rather
   * than as direct fields.
   */
  @NonNull
  public final ToolbarBinding incMainToolbar;

  /**
   * Both lists are RecyclerViews; the binding only hands them over and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView laundryAdvicesList;

  @NonNull
  public final TextView laundryAdvicesTitle;

  @NonNull
  public final TextView legalNoticeText;

  @NonNull
  public final TextView legalNoticeTitle;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView storageAdviceText;

  @NonNull
  public final TextView storageAdviceTitle;

  @NonNull
  public final TextView usageConstraintsText;

  @NonNull
  public final TextView usageConstraintsTitle;

  /**
   * Takes twenty arguments, with the root given twice as rootView and rootLayout. The assignments
   * are not in parameter order, so a new view needs both its parameter and its this-assignment
   * added; otherwise the final field stays unassigned and the class no longer compiles.
   */
  private ProductCareBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView careAdviceText,
      @NonNull TextView careAdviceTitle, @NonNull RecyclerView compositionPartsList,
      @NonNull TextView compositionPartsTitle, @NonNull ContentLoadingProgressBar contentProgressBar,
      @NonNull ToolbarBinding incMainToolbar, @NonNull RecyclerView laundryAdvicesList,
      @NonNull TextView laundryAdvicesTitle, @NonNull TextView legalNoticeText,
      @NonNull TextView legalNoticeTitle, @NonNull CoordinatorLayout rootLayout,
      @NonNull ImageView productImage, @NonNull TextView productName, @NonNull TextView productNotFound,
      @NonNull TextView storageAdviceText, @NonNull TextView storageAdviceTitle,
      @NonNull NestedScrollView uiScrollView, @NonNull TextView usageConstraintsText,
      @NonNull TextView usageConstraintsTitle) {
    this.contentProgressBar = contentProgressBar;
    this.laundryAdvicesList = laundryAdvicesList;
    this.usageConstraintsTitle = usageConstraintsTitle;
    this.legalNoticeTitle = legalNoticeTitle;
    this.storageAdviceTitle = storageAdviceTitle;
    this.compositionPartsList = compositionPartsList;
    this.compositionPartsTitle = compositionPartsTitle;
    this.productName = productName;
    this.incMainToolbar = incMainToolbar;
    this.productImage = productImage;
    this.legalNoticeText = legalNoticeText;
    this.storageAdviceText = storageAdviceText;
    this.laundryAdvicesTitle = laundryAdvicesTitle;
    this.usageConstraintsText = usageConstraintsText;
  }

  /**
   * Runs the lookups in the order written, one labelled block for all of them, so the first absent
   * id wins: with both storage_advice_title and usage_constraints_text missing, only
   * storage_advice_title is reported.
   */
  @NonNull
  public static ProductCareBinding bind(@NonNull View rootView) {
    // Updated before every lookup; it is the only state that reaches the throw.
    int id;
    missingId: {
      // care_advice_text is looked up first and fails first, yet neither it nor care_advice_title
      // is kept after construction.
      id = R.id.care_advice_text;
      TextView careAdviceText = rootView.findViewById(R.id.care_advice_text);
      if (careAdviceText == null) {
        break missingId;
      }

      id = R.id.care_advice_title;
      TextView careAdviceTitle = rootView.findViewById(R.id.care_advice_title);
      if (careAdviceTitle == null) {
        break missingId;
      }

      id = R.id.composition_parts_list;
      RecyclerView compositionPartsList = rootView.findViewById(R.id.composition_parts_list);
      if (compositionPartsList == null) {
        break missingId;
      }

      id = R.id.composition_parts_title;
      TextView compositionPartsTitle = rootView.findViewById(R.id.composition_parts_title);
      if (compositionPartsTitle == null) {
        break missingId;
      }

      id = R.id.content_progress_bar;
      ContentLoadingProgressBar contentProgressBar = rootView.findViewById(R.id.content_progress_bar);
      if (contentProgressBar == null) {
        break missingId;
      }

      id = R.id.inc_main_toolbar;
      View incMainToolbar = rootView.findViewById(R.id.inc_main_toolbar);
      if (incMainToolbar == null) {
        break missingId;
      }
      // Runs only after the include is found, so ToolbarBinding.bind gets a non-null view.
      ToolbarBinding binding_incMainToolbar = ToolbarBinding.bind(incMainToolbar);

      id = R.id.laundry_advices_list;
      RecyclerView laundryAdvicesList = rootView.findViewById(R.id.laundry_advices_list);
      if (laundryAdvicesList == null) {
        break missingId;
      }

      id = R.id.laundry_advices_title;
      TextView laundryAdvicesTitle = rootView.findViewById(R.id.laundry_advices_title);
      if (laundryAdvicesTitle == null) {
        break missingId;
      }

      id = R.id.legal_notice_text;
      TextView legalNoticeText = rootView.findViewById(R.id.legal_notice_text);
      if (legalNoticeText == null) {
        break missingId;
      }

      id = R.id.legal_notice_title;
      TextView legalNoticeTitle = rootView.findViewById(R.id.legal_notice_title);
      if (legalNoticeTitle == null) {
        break missingId;
      }

      // Cast after ten lookups succeed: a root that is not a CoordinatorLayout throws
      // ClassCastException here, so product_image and the seven ids after it go unchecked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.product_image;
      ImageView productImage = rootView.findViewById(R.id.product_image);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = rootView.findViewById(R.id.product_name);
      if (productName == null) {
        break missingId;
      }

      // product_not_found must be present even though it is not stored; removing it from the
      // layout makes bind throw.
      id = R.id.product_not_found;
      TextView productNotFound = rootView.findViewById(R.id.product_not_found);
      if (productNotFound == null) {
        break missingId;
      }

      id = R.id.storage_advice_text;
      TextView storageAdviceText = rootView.findViewById(R.id.storage_advice_text);
      if (storageAdviceText == null) {
        break missingId;
      }

      id = R.id.storage_advice_title;
      TextView storageAdviceTitle = rootView.findViewById(R.id.storage_advice_title);
      if (storageAdviceTitle == null) {
        break missingId;
      }

      // ui_scroll_view is also required by ProductBenefitsBinding and HomeBinding under their own
      // roots.
      id = R.id.ui_scroll_view;
      NestedScrollView uiScrollView = rootView.findViewById(R.id.ui_scroll_view);
      if (uiScrollView == null) {
        break missingId;
      }

      id = R.id.usage_constraints_text;
      TextView usageConstraintsText = rootView.findViewById(R.id.usage_constraints_text);
      if (usageConstraintsText == null) {
        break missingId;
      }

      id = R.id.usage_constraints_title;
      TextView usageConstraintsTitle = rootView.findViewById(R.id.usage_constraints_title);
      if (usageConstraintsTitle == null) {
        break missingId;
      }

      // rootView and rootLayout refer to the same object, both cast from the view passed in.
      return new ProductCareBinding((CoordinatorLayout) rootView, careAdviceText, careAdviceTitle,
          compositionPartsList, compositionPartsTitle, contentProgressBar,
          binding_incMainToolbar, laundryAdvicesList, laundryAdvicesTitle,
          legalNoticeText, legalNoticeTitle, rootLayout, productImage, productName,
          productNotFound, storageAdviceText, storageAdviceTitle, uiScrollView,
          usageConstraintsText, usageConstraintsTitle);
    }
    // getResourceName gives the full name, for example
    // "ru.torrodex.motherapp:id/care_advice_text". The message then reads "Missing required view
    // with ID: ru.torrodex.motherapp:id/care_advice_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
