/*
 * Asks for a star rating in a bottom sheet. Picking stars reports a whole-number rating 200 ms
 * later and closes the sheet. Ask later reports a skip and closes it right away.
 */
package ru.torrodex.motherapp.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.RatingDialogBinding

class RatingBottomSheet : BottomSheetDialogFragment() {
    /**
     * Optional: when it is null, the sheet still closes but nobody is told.
     */
    private var ratingListener: RatingListener? = null
    private lateinit var binding: RatingDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_bottom_rating, container, false)
        binding = RatingDialogBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires on every rating change, and each change schedules its own delayed report.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                ratingListener?.onRatingChosen(rating.toInt())
                dismiss()
            }, 200)
        }
        binding.askLaterButton.setOnClickListener {
            ratingListener?.onRatingSkipped()
            dismiss()
        }
    }

    fun setRatingListener(onRatingChooseListener: RatingListener) {
        this.ratingListener = onRatingChooseListener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    interface RatingListener {
        fun onRatingChosen(rating: Int)
        fun onRatingSkipped()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the sheet uses this theme.
        setStyle(STYLE_NORMAL, R.style.ConfirmBottomSheetDialogTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
