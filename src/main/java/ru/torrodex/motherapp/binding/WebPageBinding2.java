/*
 * Binds a web page screen whose LinearLayout root holds an AppBarLayout, a title text, a back
 * ImageButton and a WebView. bind checks all four IDs in order and throws a NullPointerException
 * naming the first absent one. The instance exposes the back button and the WebView.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

import ru.torrodex.motherapp.R;

public final class WebPageBinding2 {
  /**
   * Found under R.id.back_ibt.
   */
  @NonNull
  public final ImageButton backButton;

  /**
   * Found under R.id.webview.
   */
  @NonNull
  public final WebView webView;

  private WebPageBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView appBarTitle, @NonNull ImageButton backBackIbt,
      @NonNull WebView webview) {
    this.backButton = backBackIbt;
    this.webView = webview;
  }

  @NonNull
  public static WebPageBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.app_bar_title;
      TextView appBarTitle = (TextView) rootView.findViewById(id);
      if (appBarTitle == null) {
        break missingId;
      }
      id = R.id.back_ibt;
      ImageButton backBackIbt = (ImageButton) rootView.findViewById(id);
      if (backBackIbt == null) {
        break missingId;
      }
      id = R.id.webview;
      WebView webview = (WebView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout rather than a CoordinatorLayout. Any other type throws
      // ClassCastException after all four lookups succeed.
      return new WebPageBinding2((LinearLayout) rootView, appBarLayout, appBarTitle, backBackIbt,
          webview);
    }
    // For example, a missing title gives a message ending in id/app_bar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
