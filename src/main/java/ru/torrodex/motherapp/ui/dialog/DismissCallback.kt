/*
 * Callback that NoInternetDialog calls from its confirm button, just before it dismisses.
 */
package ru.torrodex.motherapp.ui.dialog

interface DismissCallback {
    fun onDismiss()
}
