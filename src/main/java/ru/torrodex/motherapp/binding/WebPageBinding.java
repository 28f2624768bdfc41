/*
 * Binds a page that pairs a WebView with a back button, a loading indicator and five
 * social-network icons inside a LinearLayout root. bind looks up ten children in a fixed order and
 * throws naming the first one absent. On success the binding exposes the button, the progress bar,
 * the icons and the web view as public fields. The two FrameLayouts with IDs content and content2
 * must be present for bind to succeed, but no field holds them.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import ru.torrodex.motherapp.R;

public final class WebPageBinding {
  /**
   * Found under the backIbt ID, not backButton, so a missing-view message for it names backIbt.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * The icon fields come from short IDs: fbIv, instaIv, okIv, vkIv and youtubeIv, in that lookup
   * order.
   */
  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final ImageView odnoklassnikiIcon;

  @NonNull
  public final ImageView vkIcon;

  /**
   * Found under the all-lowercase ID webview.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView youtubeIcon;

  private WebPageBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull FrameLayout content, @NonNull FrameLayout content2,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ImageView facebookIcon,
      @NonNull ImageView instagramIcon, @NonNull ImageView odnoklassnikiIcon,
      @NonNull ImageView vkIcon, @NonNull WebView webView, @NonNull ImageView youtubeIcon) {
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.facebookIcon = facebookIcon;
    this.instagramIcon = instagramIcon;
    this.odnoklassnikiIcon = odnoklassnikiIcon;
    this.vkIcon = vkIcon;
    this.webView = webView;
    this.youtubeIcon = youtubeIcon;
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backIbt;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content2;
      FrameLayout content2 = rootView.findViewById(id);
      if (content2 == null) {
        break missingId;
      }

      // The progress bar uses the content_progress_bar ID, the same ID the login form binds for
      // its loading bar.
      id = R.id.content_progress_bar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.fbIv;
      ImageView facebookIcon = rootView.findViewById(id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.instaIv;
      ImageView instagramIcon = rootView.findViewById(id);
      if (instagramIcon == null) {
        break missingId;
      }

      id = R.id.okIv;
      ImageView odnoklassnikiIcon = rootView.findViewById(id);
      if (odnoklassnikiIcon == null) {
        break missingId;
      }

      id = R.id.vkIv;
      ImageView vkIcon = rootView.findViewById(id);
      if (vkIcon == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.youtubeIv;
      ImageView youtubeIcon = rootView.findViewById(id);
      if (youtubeIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups succeed, so a wrong root type
      // throws ClassCastException rather than the missing-view exception.
      return new WebPageBinding((LinearLayout) rootView, backButton, content, content2,
          progressBar, facebookIcon, instagramIcon, odnoklassnikiIcon, vkIcon, webView,
          youtubeIcon);
    }
    // Lookups run backIbt, content, content2, content_progress_bar, then the icons and webview. A
    // layout missing only youtubeIv therefore fails after the other nine are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
