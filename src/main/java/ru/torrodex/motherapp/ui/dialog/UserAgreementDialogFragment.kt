/*
 * Shows the user agreement page in a full-screen WebView dialog that the back button dismisses. It
 * is built the same way as the privacy policy dialog, but with its own layout, binding and
 * address.
 */
package ru.torrodex.motherapp.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import androidx.fragment.app.viewModels
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.WebPageBinding2
import ru.torrodex.motherapp.di.NetworkModule
import ru.torrodex.motherapp.ui.fragments.profile.ProfileViewModel

class UserAgreementDialogFragment : HiltDialogFragment() {

    private val viewModel: ProfileViewModel by viewModels()

    private lateinit var binding: WebPageBinding2

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_login_agreement, null)

        val dialogBuilder = AlertDialog.Builder(activity, R.style.FullScreenDialog)
            .setView(view)

        // The binding must exist before the back button handler and setupWebView run.
        binding = WebPageBinding2.bind(view)

        binding.backButton.setOnClickListener {
            dismiss()
        }

        setupWebView()

        return dialogBuilder.create()
    }

    private fun setupWebView() {
        binding.webView.webChromeClient = WebChromeClient()
        // The address goes through NetworkModule.serverUrl before loading. JavaScript stays at
        // WebView's default of off, so the page is shown without running scripts.
        binding.webView.loadUrl(NetworkModule.serverUrl(USER_AGREEMENT_URL))
    }

    companion object {
        private const val USER_AGREEMENT_URL =
            "https://api.stadivo.example//mobilepreferences/api/shop/v2/user/user-agreement"
    }
}
