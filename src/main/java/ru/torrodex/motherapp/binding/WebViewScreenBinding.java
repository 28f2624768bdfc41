/*
 * Binds a layout rooted at a LinearLayout that holds an AppBarLayout, a title TextView, an
 * ImageButton and a WebView. bind requires all four by id in that order and keeps only the button
 * and the WebView as fields.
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

public final class WebViewScreenBinding {
    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final WebView webView;

    private WebViewScreenBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull TextView appBarTitle, @NonNull ImageButton backButton,
            @NonNull WebView webView) {
        this.backButton = backButton;
        this.webView = webView;
    }

    @NonNull
    public static WebViewScreenBinding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            // The AppBarLayout here is a child found by id, not the root as in ToolbarBinding.
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.app_bar_title;
            TextView appBarTitle = rootView.findViewById(id);
            if (appBarTitle == null) {
                break missingId;
            }

            // The id is back_ibt, not backButton as in AuthFormBinding and OnboardingBinding,
            // although the field is still named backButton.
            id = R.id.back_ibt;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new WebViewScreenBinding((LinearLayout) rootView, appBarLayout, appBarTitle,
                    backButton, webView);
        }
        // id holds the first failing lookup; for example, it is R.id.webview when only the WebView
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
