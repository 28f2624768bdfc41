/*
 * Shows a full-screen dialog with an embedded video page in a WebView, plus icons that open social
 * network pages in other apps. onCreateDialog inflates the layout and binds it, then configures
 * the WebView and click handlers, so the binding must be set before either runs. Links tapped
 * inside the page load in the same WebView. A progress bar shows on each navigation and hides when
 * the page finishes.
 */
package ru.torrodex.motherapp.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.WebPageBinding

class AboutDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateDialog; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: WebPageBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_about, null)

        val dialogBuilder = AlertDialog.Builder(activity, R.style.FullScreenDialog)
            .setView(view)

        binding = WebPageBinding.bind(view)



        setupWebView()

        setupClickListeners()

        return dialogBuilder.create()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // JavaScript is turned on for the loaded pages, since WebView disables it by default.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressBar.hide()
                super.onPageFinished(view, url)
            }

            // Loading the URL here and returning true keeps every link inside this WebView rather
            // than handing it to a browser. The progress bar stays visible until onPageFinished
            // hides it.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                Log.d(TAG+" общие ссылки URL:", request.url.toString())
                binding.progressBar.show()
                binding.webView.loadUrl(request.url.toString())
                return true
            }
        }
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.loadUrl(YOUTUBE_URL)
    }

    /**
     * Any failure to start the view intent, such as no installed app handling the link, is logged
     * rather than crashing the dialog.
     */
    private fun openUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing url", e)
        }
    }

    /**
     * The back button only dismisses; each icon opens its own fixed page through openUrl.
     */
    fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            dismiss()
        }
        binding.youtubeIcon.setOnClickListener {
            openUrl(YOUTUBE_CHANNEL_URL)
        }
        binding.facebookIcon.setOnClickListener {
            openUrl(FACEBOOK_URL)
        }
        binding.instagramIcon.setOnClickListener {
            openUrl(INSTAGRAM_URL)
        }
        binding.vkIcon.setOnClickListener {
            openUrl(VK_URL)
        }
        binding.odnoklassnikiIcon.setOnClickListener {
            openUrl(OK_URL)
        }
    }

    companion object {
        private val TAG = AboutDialogFragment::class.java.simpleName
        private const val YOUTUBE_URL = "https://www.youtube.com/embed/stadivoVideo"
        private const val YOUTUBE_CHANNEL_URL = "https://youtube.com/channel/stadivo/feed"
        private const val FACEBOOK_URL = "https://facebook.com/stadivo/"
        private const val INSTAGRAM_URL = "https://instagram.com/stadivo/"
        private const val VK_URL = "https://vk.com/stadivo"
        private const val OK_URL = "https://ok.ru/group/stadivo"
    }
}
