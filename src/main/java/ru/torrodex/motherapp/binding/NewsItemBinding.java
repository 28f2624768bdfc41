/*
 * Wraps a ConstraintLayout root for one news entry: a CardView, an image, a title text, a views
 * text and a views icon. bind finds all five in order and throws a NullPointerException naming the
 * first absent ID. The instance exposes the card, image, title and views text along with the root.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.torrodex.motherapp.R;

public final class NewsItemBinding {
  private final ConstraintLayout rootView;

  /**
   * CardView found under R.id.item inside the root.
   */
  @NonNull
  public final CardView item;

  @NonNull
  public final ImageView newsImage;

  /**
   * Bound to R.id.titleNews, so the layout must use that ID rather than one named title.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView views;

  private NewsItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView item,
      @NonNull ImageView newsImage, @NonNull TextView title, @NonNull TextView views,
      @NonNull ImageView viewsImage) {
    this.rootView = rootView;
    this.item = item;
    this.newsImage = newsImage;
    this.title = title;
    this.views = views;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item;
      CardView item = (CardView) rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }
      id = R.id.newsImage;
      ImageView newsImage = (ImageView) rootView.findViewById(id);
      if (newsImage == null) {
        break missingId;
      }
      id = R.id.titleNews;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.views;
      TextView views = (TextView) rootView.findViewById(id);
      if (views == null) {
        break missingId;
      }
      // The icon is required as well: if R.id.viewsImage is absent, bind throws even though every
      // exposed view was found.
      id = R.id.viewsImage;
      ImageView viewsImage = (ImageView) rootView.findViewById(id);
      if (viewsImage == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a ConstraintLayout throws ClassCastException at
      // this point.
      return new NewsItemBinding((ConstraintLayout) rootView, item, newsImage, title, views, viewsImage);
    }
    // For example, a missing title yields a message ending in id/titleNews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
