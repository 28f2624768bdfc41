/*
 * Lets a host receive bug report text and dialog close events.
 */
package ru.torrodex.motherapp.ui.dialog

interface BugReportListener : DismissCallback {
    fun sendReport(text: String)
    fun onClose()
}
