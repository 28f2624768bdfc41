/*
 * Shows a custom-layout alert that confirms a mail was sent and forwards events to an optional
 * BugReportListener. The ok button calls onClose but does not dismiss the dialog itself. Any
 * dismissal, by any route, calls onDismiss.
 */
package ru.torrodex.motherapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.MailSentBinding

class MailSentDialog : DialogFragment() {


    /**
     * When it is null, the ok button does nothing and dismissal notifies no one.
     */
    private var listener: BugReportListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_mail_sent, null)

        val builder = AlertDialog.Builder(requireContext(), R.style.DialogFragmentTheme)
        builder.setView(view)
        val binding = MailSentBinding.bind(view)
        // No dismiss() here, so tapping ok leaves the dialog open unless onClose closes it.
        binding.okButton.setOnClickListener {
            listener?.onClose()
        }

        val dialog = builder.create()
        return dialog
    }

    fun setListener(listener: BugReportListener?) {
        this.listener = listener
    }

    companion object MailSentDialogFactory {
        fun newInstance(): MailSentDialog {
            return MailSentDialog()
        }
    }

    /**
     * Runs after super, whether the dialog closed by back, by an outside tap or by a dismiss call.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
