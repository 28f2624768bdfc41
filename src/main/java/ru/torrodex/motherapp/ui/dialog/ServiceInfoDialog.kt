/*
 * Shows a service-info alert from a custom layout. Its okBtn button asks the optional
 * BugReportListener to send a report with an empty string, and any dismissal calls the listener's
 * onDismiss.
 */
package ru.torrodex.motherapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.torrodex.motherapp.R

class ServiceInfoDialog : DialogFragment() {
    private var listener: BugReportListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_service_info, null)
        // The layout must contain a Button with id okBtn, or this call fails. The tap does not
        // dismiss the dialog.
        view.findViewById<Button>(R.id.okBtn).setOnClickListener {
            listener?.sendReport("")
        }
        // No theme argument, so this alert uses the default dialog theme, unlike MailSentDialog's
        // DialogFragmentTheme.
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)

        val dialog = builder.create()
        return dialog
    }

    fun setListener(listener: BugReportListener?) {
        this.listener = listener
    }

    companion object ServiceInfoDialogFactory {
        fun newInstance(): ServiceInfoDialog {
            return ServiceInfoDialog()
        }
    }

    /**
     * Runs for every way the dialog can close, not only after okBtn.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
