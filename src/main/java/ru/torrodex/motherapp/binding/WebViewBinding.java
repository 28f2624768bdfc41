/*
 * Binds a CoordinatorLayout root holding a toolbar include and a WebView under R.id.ui_webview.
 * bind checks both and throws a NullPointerException naming the first absent ID. The instance
 * exposes the toolbar binding.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.torrodex.motherapp.R;

public final class WebViewBinding {
  @NonNull
  public final MainToolbarBinding toolbar;

  private WebViewBinding(@NonNull CoordinatorLayout rootView, @NonNull MainToolbarBinding toolbar,
      @NonNull CoordinatorLayout uiLayout, @NonNull WebView uiWebview) {
    this.toolbar = toolbar;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inc_main_toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped right after its null check. Exceptions from MainToolbarBinding.bind propagate
      // before the WebView is looked up.
      MainToolbarBinding binding_toolbar = MainToolbarBinding.bind(toolbar);
      // The root is cast before the WebView lookup, so a non-CoordinatorLayout root throws
      // ClassCastException even when the WebView is absent.
      CoordinatorLayout uiLayout = (CoordinatorLayout) rootView;
      id = R.id.ui_webview;
      WebView uiWebview = (WebView) rootView.findViewById(id);
      if (uiWebview == null) {
        break missingId;
      }

      // The cast root fills both the rootView and uiLayout parameters.
      return new WebViewBinding(uiLayout, binding_toolbar, uiLayout, uiWebview);
    }
    // For example, an absent WebView gives a message ending in id/ui_webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
