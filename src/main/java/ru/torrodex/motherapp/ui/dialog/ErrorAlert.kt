/*
 * Builds and shows a plain AlertDialog with a title, a message and an "Ok" button. A neutral
 * button is added only when neutralText is given. Button taps go to the optional listener; when it
 * is null, a tap only closes the alert.
 */
package ru.torrodex.motherapp.ui.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

// positiveText is accepted but not used: the positive button always reads "Ok".
class ErrorAlert(
    private val title: String? = "Ошибка",
    private val message: String? = "Произошла ошибка",
    positiveText: String? = null,
    private val neutralText: String? = null,
    val listener: AlertListener? = null,
    private val context: Context
) {

    interface AlertListener {
        fun onPositiveClick()
        fun onNeutralClick()
    }

    /**
     * Builds a new dialog on each call, so calling it twice shows two alerts. The context must be
     * able to host a dialog.
     */
    fun show2() {
        val builder = AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton("Ok") { _, _ ->
                listener?.onPositiveClick()
            }

            // When neutralText is null there is no neutral button, so onNeutralClick can never
            // fire.
            neutralText?.let {
                setNeutralButton(it) { _, _ ->
                    listener?.onNeutralClick()
                }
            }
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }
}
