/*
 * Shows a support form whose trimmed message is passed to supportListener, plus icons that open
 * external social pages. The caller gets the fragment from create() and assigns supportListener
 * before showing it. Every listener call is skipped while it is null. Sending does not close the
 * dialog, and any dismissal, including the back arrow, is reported through onDismiss.
 */
package ru.torrodex.motherapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.BugReportBinding2
import ru.torrodex.motherapp.util.ExternalLinkLauncher

class SupportDialog : DialogFragment() {

    var supportListener: BugReportListener? = null

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_user_support, null)
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogFragmentTheme)
        builder.setView(contentView)
        val bind = BugReportBinding2.bind(contentView)
        bind.toolbar.title = "Написать в колл-центр"
        bind.toolbar.setNavigationIcon(R.drawable.ic_back_button)
        bind.toolbar.setNavigationOnClickListener { dismiss() }
        bind.sendButton.setOnClickListener {
            // Trimming drops each leading and trailing char up to ' ' (spaces, tabs, newlines), so
            // "  hi\n" is sent as "hi" and spaces-only input sends nothing.
            if (bind.messageInput.text.toString().trim { it <= ' ' }.isNotBlank()) {
                supportListener?.sendReport(bind.messageInput.text.toString().trim { it <= ' ' })
            }
        }
        bind.facebookImage.setOnClickListener { ExternalLinkLauncher.openFacebook(requireContext()) }
        bind.vkImage.setOnClickListener { ExternalLinkLauncher.openVk(requireContext()) }
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        supportListener?.onDismiss()
    }

    companion object {
        fun create() = SupportDialog()
    }
}
