/*
 * Shows a bottom-sheet yes/no prompt whose title and reply context are set by configure() before
 * the sheet is shown. Either button reports the stored ConfirmType and a true or false answer to
 * the listener, then dismisses the sheet. The caller can route the answer by type.
 */
package ru.torrodex.motherapp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.BottomDialogBinding

class BottomConfirmDialog : BottomSheetDialogFragment() {
    /**
     * Optional: when it is null, a button tap only dismisses the sheet.
     */
    private var confirmListener: ConfirmListener? = null
    private lateinit var binding: BottomDialogBinding
    /**
     * Stays NONE unless configure() sets it. It is passed back unchanged so one listener can tell
     * which question was answered.
     */
    private var confirmType: ConfirmType = ConfirmType.NONE
    private var title: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_bottom_confirm, container, false)
        binding = BottomDialogBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.okButton.setOnClickListener {
            confirmListener?.onConfirm(confirmType, true)
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            confirmListener?.onConfirm(confirmType, false)
            dismiss()
        }

        // Reads the title that configure() stored, so configure() must run before the view is
        // created or the title stays empty.
        binding.title.text = title
    }

    /**
     * Only fills fields. Calling it after the view exists changes what the buttons report, but the
     * title already shown stays the same.
     */
    fun configure(onConfirmListener: ConfirmListener, confirmType: ConfirmType, title: String) {
        this.confirmListener = onConfirmListener
        this.confirmType = confirmType
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the sheet uses this theme.
        setStyle(STYLE_NORMAL, R.style.ConfirmBottomSheetDialogTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    enum class ConfirmType {
        GOOGLE_REVIEW,
        LOCAL_REVIEW,
        NONE
    }

    interface ConfirmListener {
        fun onConfirm(confirmType: ConfirmType, confirmed: Boolean)
    }
}
