/*
 * Closes a MailSentDialog from its own buttons: sendReport ignores the message and onClose does
 * the same job, each dismissing only while the dialog is added and visible or showing. onDismiss
 * does nothing.
 */
package ru.torrodex.motherapp.ui.fragments.profile

import android.util.Log
import ru.torrodex.motherapp.ui.dialog.BugReportListener
import ru.torrodex.motherapp.ui.dialog.MailSentDialog

class DialogCloseListener internal constructor(private val dialog: MailSentDialog) :
    BugReportListener {
    override fun sendReport(message: String) {
        Log.d(ProfileFragment.TAG, "onPositiveButtonClick()")
        if (dialog.isAdded && dialog.isVisible) {
            dialog.dismiss()
        }
    }

    override fun onDismiss() {}
    override fun onClose() {
        Log.d(ProfileFragment.TAG, "onNegativeButtonClick()")
        if (dialog.isAdded && dialog.dialog?.isShowing == true) {
            dialog.dismiss()
        }
    }
}
