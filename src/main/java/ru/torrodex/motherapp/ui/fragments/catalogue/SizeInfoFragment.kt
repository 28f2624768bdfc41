/*
 * Shows a size chart page in a WebView. onCreateView inflates and binds the layout and reads the
 * "url" argument. onViewCreated then installs the toolbar as the action bar with an up arrow and a
 * fixed title, attaches the clients and loads the page. Either the given url or a fixed fallback
 * goes through NetworkModule.serverUrl before loading, and after each page finishes the client
 * runs jQuery scripts that hide parts of it.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.WebViewBinding
import ru.torrodex.motherapp.di.NetworkModule

class SizeInfoFragment : HiltSizeInfoFragment() {

    /**
     * Assigned in onCreateView; setupWebView reads its toolbar, so it must not run before
     * onCreateView.
     */
    private lateinit var binding: WebViewBinding
    private var sizeInfoUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_size_info, container, false)
        binding =
            WebViewBinding.bind(view)
        // Stays null when the fragment is opened without a "url" argument, which selects the
        // fallback page in setupWebView.
        sizeInfoUrl = arguments?.getString("url")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    /**
     * Uses requireView, so it is only valid from onViewCreated onward, once the fragment's view
     * exists.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected fun setupWebView() {

        (activity as AppCompatActivity).let { appCompatActivity ->
            appCompatActivity.setSupportActionBar(binding.toolbar.toolbar)
            appCompatActivity.supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)

            }
            appCompatActivity.supportActionBar?.let {
                it.setTitle("Таблицы размеров")
            }
        }

        val webView = requireView().findViewById<WebView>(R.id.ui_webview)
        webView.setWebViewClient(SizeInfoWebViewClient())
        webView.setWebChromeClient(SizeInfoWebChromeClient())

        // Both branches pass through serverUrl, so the url argument and the fallback are treated
        // alike before loading.
        sizeInfoUrl?.let { url ->
            webView.loadUrl(NetworkModule.serverUrl(url))
        } ?: run {
            webView.loadUrl(NetworkModule.serverUrl("https://www.sizes.example/size.html"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class SizeInfoWebViewClient() : WebViewClient() {

        // Hides the page header, footer and chat widget after loading
        override fun onPageFinished(view: WebView, url: String) {
            // These scripts call jQuery from the loaded page, and each javascript: URL runs its
            // code in the page currently shown.
            view.loadUrl("javascript:(function() {" +
                    "jQuery(document).ready(function(){" +
                    "  jQuery('#header').hide(); jQuery('#footer').hide();" +
                    "jQuery('span.pushRight').find('.alert-button').hide();" +
                    "});" +
                    "})()")

            view.loadUrl(
                "javascript:(function() { "
                        + "jQuery('header').hide();"
                        + "})()"
            )

            // The interval keeps hiding the dropdown once a second for as long as the page stays
            // open, which also catches elements added after loading finished.
            view.loadUrl(
                "javascript:(function() { "
                        + "setInterval(function(){jQuery('.webim-dropdown-mobile').hide(); }, 1000);"
                        + "})()"
            )
        }

    }

    class SizeInfoWebChromeClient : WebChromeClient() {

    }

    companion object {
        private val TAG = SizeInfoFragment::class.simpleName
    }
}
