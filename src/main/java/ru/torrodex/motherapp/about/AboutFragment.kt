/*
 * Shows an about screen from the fragment_about layout: a WebView with JavaScript enabled that
 * loads a fixed embedded page, a row of social-network icons that each hand a fixed web address to
 * whatever app handles ACTION_VIEW, and a back button that navigates up. All wiring happens in
 * onViewCreated, after onCreateView has inflated the layout, because each setup step finds its
 * views through requireView().
 */
package ru.torrodex.motherapp.about

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.widget.ContentLoadingProgressBar
import ru.torrodex.motherapp.R

class AboutFragment : HiltBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        setupSocialLinks()
        // Registers this fragment to receive options menu callbacks from its host.
        setHasOptionsMenu(true)
    }

    protected fun setupSocialLinks() {
        requireView().findViewById<ImageView>(R.id.okIcon).setOnClickListener {
            openUrl("https://ok.ru/group/10000000000000")
        }
        requireView().findViewById<ImageView>(R.id.vkIcon).setOnClickListener {
            openUrl("https://vk.com/sportshop")
        }
        requireView().findViewById<ImageView>(R.id.facebookIcon).setOnClickListener {
            openUrl("https://facebook.com/sportshopofficial/")
        }
        requireView().findViewById<ImageView>(R.id.instagramIcon).setOnClickListener {
            openUrl("https://instagram.com/sportshopofficial/")
        }
        requireView().findViewById<ImageView>(R.id.youtubeIcon).setOnClickListener {
            openUrl("https://youtube.com/channel/UC0000000000000000000000/feed")
        }
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener { navController.navigateUp() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens the address in another app through an implicit ACTION_VIEW intent; if starting the
     * activity throws, for example when no installed app handles the intent, the error is logged
     * and the tap does nothing.
     */
    private fun openUrl(url: String) {
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
        } catch (ex: Exception) {
            Log.e(TAG, "Error parsing url", ex)
        }
    }

    /**
     * Enables JavaScript for the page and keeps links the page follows inside the same WebView,
     * showing the progress bar while a followed page loads and hiding it when loading finishes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        requireView().findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                // the fragment's view may already be gone when the page finishes
                if (this@AboutFragment.view?.findViewById<ContentLoadingProgressBar>(R.id.progressBar) != null) {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                }

                super.onPageFinished(view, url)
            }

            // Returning true tells the WebView not to handle the navigation itself; the address is
            // instead loaded into this same WebView with the progress bar shown, so followed links
            // open here rather than in another app.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                Log.d(TAG + "общие ссылки URL:", request.url.toString())
                requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
                val url = request.url
                requireView().findViewById<WebView>(R.id.webview).loadUrl(url.toString())
                return true
            }
        }
        requireView().findViewById<WebView>(R.id.webview).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(R.id.webview)
            .loadUrl("https://www.youtube.com/embed/aaaaaaaaaaa")
    }

    companion object {
        /**
         * Log tag; the debug line in shouldOverrideUrlLoading appends a suffix to it.
         */
        private val TAG = AboutFragment::class.java.simpleName
    }
}
