/*
 * Shows a no-connection notice as a custom-layout alert. While it is built, the toolbar from its
 * layout becomes the host activity's support action bar, with the up arrow on and an empty title.
 * The confirm button calls the optional callback and then dismisses.
 */
package ru.torrodex.motherapp.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.ConfirmToolbarBinding

class NoInternetDialog : DialogFragment() {
    private var dismissCallback: DismissCallback? = null
    private lateinit var binding: ConfirmToolbarBinding

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog exists by then. Only outside taps are blocked:
        // isCancelable is unchanged, so back can still cancel without the callback firing.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_no_internet, null)
        binding = ConfirmToolbarBinding.bind(view)
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogFragmentTheme)
        builder.setView(view)
        val dialog = builder.create()

        // The host activity must be an AppCompatActivity or this cast throws. The action bar is
        // set on the activity, not on the dialog.
        with(activity as AppCompatActivity) {
            setSupportActionBar(binding.toolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
        }

        binding.confirmButton.setOnClickListener {
            // Called before dismiss, so the callback runs while the dialog is still attached.
            dismissCallback?.onDismiss()
            dismiss()
        }
        return dialog
    }

    fun setDismissCallback(dismissCallback: DismissCallback?) {
        this.dismissCallback = dismissCallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object NoInternetDialogFactory {
        fun newInstance(): NoInternetDialog {
            return NoInternetDialog()
        }
    }
}
