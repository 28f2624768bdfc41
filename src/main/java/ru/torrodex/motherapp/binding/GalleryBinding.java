/*
 * Binds an image gallery screen under a CoordinatorLayout root: previous and next image buttons, a
 * page-number text, a toolbar include and a SaveViewPager. bind finds these in order and either
 * returns an instance with all five public references set or throws a NullPointerException naming
 * the first absent ID. The constructor maps the layout-based parameter names onto shorter public
 * field names such as buttonNext and pager.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.torrodex.motherapp.R;
import ru.torrodex.motherapp.utils.ModLib.SaveViewPager;

public final class GalleryBinding {
  @NonNull
  public final ImageView buttonNext;

  @NonNull
  public final ImageView buttonPrev;

  /**
   * Text view found under R.id.imageNoTextView.
   */
  @NonNull
  public final TextView imageNo;

  /**
   * Built from the view under R.id.inc_image_details_toolbar with AppBarToolbarBinding, not
   * MainToolbarBinding.
   */
  @NonNull
  public final AppBarToolbarBinding detailsToolbar;

  /**
   * Found under R.id.ui_gallery_pager. The layout must declare a SaveViewPager there, or the cast
   * in bind fails.
   */
  @NonNull
  public final SaveViewPager pager;

  private GalleryBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView galleryNext,
      @NonNull ImageView galleryPrev, @NonNull TextView galleryPageNo,
      @NonNull AppBarToolbarBinding detailsToolbar, @NonNull SaveViewPager uiGalleryPager,
      @NonNull CoordinatorLayout uiLayout) {
    this.buttonNext = galleryNext;
    this.buttonPrev = galleryPrev;
    this.imageNo = galleryPageNo;
    this.detailsToolbar = detailsToolbar;
    this.pager = uiGalleryPager;
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error path below can name the ID that was not found.
    int id;
    missingId: {
      id = R.id.buttonNext;
      ImageView galleryNext = (ImageView) rootView.findViewById(id);
      if (galleryNext == null) {
        break missingId;
      }
      id = R.id.buttonPrev;
      ImageView galleryPrev = (ImageView) rootView.findViewById(id);
      if (galleryPrev == null) {
        break missingId;
      }
      id = R.id.imageNoTextView;
      TextView galleryPageNo = (TextView) rootView.findViewById(id);
      if (galleryPageNo == null) {
        break missingId;
      }
      id = R.id.inc_image_details_toolbar;
      View detailsToolbar = rootView.findViewById(id);
      if (detailsToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_detailsToolbar = AppBarToolbarBinding.bind(detailsToolbar);
      id = R.id.ui_gallery_pager;
      SaveViewPager uiGalleryPager = (SaveViewPager) rootView.findViewById(id);
      if (uiGalleryPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. It fills both the rootView and uiLayout
      // parameters.
      CoordinatorLayout uiLayout = (CoordinatorLayout) rootView;
      return new GalleryBinding(uiLayout, galleryNext, galleryPrev,
          galleryPageNo, binding_detailsToolbar, uiGalleryPager, uiLayout);
    }
    // Reached only by a break. The message ends with the resource name, for example id/buttonPrev
    // when that image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
