/*
 * Wraps an inflated view whose root is a LinearLayout, resolving its one required MaterialButton
 * once in bind so callers get typed access to the button and to the root. bind either returns a
 * complete binding or throws, so no instance ever holds a missing button.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

public final class ArticleButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton article;

  private ArticleButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton article,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.article = article;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleButtonBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants; if the button is absent, the exception
    // message carries the resource name of this ID so the mismatched layout can be identified.
    int id = R.id.article;
    MaterialButton article = rootView.findViewById(id);
    if (article == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException unless the passed view is itself a LinearLayout; this check runs
    // only after the button was found.
    LinearLayout root = (LinearLayout) rootView;

    return new ArticleButtonBinding((LinearLayout) rootView, article, root);
  }
}
