/*
 * Dialog button listener that closes the dialog it is attached to, whichever button was pressed.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
