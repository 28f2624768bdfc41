/*
 * Shows the privacy policy as a web page in a full-screen dialog, with a back button that closes
 * it.
 */
package ru.torrodex.motherapp.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import androidx.fragment.app.DialogFragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.WebViewScreenBinding
import ru.torrodex.motherapp.di.NetworkModule

class PolicyDialogFragment : DialogFragment() {

    private lateinit var binding: WebViewScreenBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_login_policy, null)

        val dialogBuilder = AlertDialog.Builder(activity, R.style.FullScreenDialog)
            .setView(view)

        // Bound before the click handler and setupWebView, which both use it.
        binding = WebViewScreenBinding.bind(view)

        binding.backButton.setOnClickListener {
            dismiss()
        }

        setupWebView()

        return dialogBuilder.create()
    }

    private fun setupWebView() {
        binding.webView.webChromeClient = WebChromeClient()
        // The constant is passed through NetworkModule.serverUrl before loading. With no
        // WebViewClient set, links tapped on the page leave the WebView for an external app.
        binding.webView.loadUrl(NetworkModule.serverUrl(PRIVACY_POLICY_URL))
    }

    companion object {
        private const val PRIVACY_POLICY_URL =
            "https://api.stadivo.example//mobilepreferences/api/shop/v2/user/privacy-policy"
    }
}
