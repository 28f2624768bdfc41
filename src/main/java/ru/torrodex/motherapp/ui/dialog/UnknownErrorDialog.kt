/*
 * Shows a fixed error layout with one confirm button that tells dismissListener and then closes
 * the dialog. Outside touches are turned off in onStart, once the Dialog exists. Other exits, such
 * as back, do not call the listener.
 */
package ru.torrodex.motherapp.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.torrodex.motherapp.R

class UnknownErrorDialog : DialogFragment() {

    var dismissListener: DismissCallback? = null

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_unknown_error, null)
        val confirmButton = contentView.findViewById<Button>(R.id.ui_confirm_button)
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(contentView)
        val dialog = builder.create()
        // The listener is called before dismiss() starts closing the fragment.
        confirmButton.setOnClickListener {
            dismissListener?.onDismiss()
            dismiss()
        }
        return dialog
    }

    companion object {
        fun create() = UnknownErrorDialog()
    }
}
