/*
 * Collects a free-text review in a full dialog. The send button checks the text length, hides the
 * keyboard, fades in a thank-you panel and hands the text to the listener. When the fade ends, the
 * input panel is hidden, and the ok or close button dismisses the dialog.
 */
package ru.torrodex.motherapp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.LocalReviewBinding
import ru.torrodex.motherapp.base.BaseAppRateFragment

class LocalReviewDialog : DialogFragment() {
    lateinit var binding: LocalReviewBinding
    /**
     * Must be set through setListener before send is tapped with valid text. Otherwise reading
     * this lateinit field throws UninitializedPropertyAccessException.
     */
    lateinit var onLocalReviewWrittenListener: BaseAppRateFragment.ReviewTextListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_local_review, null)
        binding = LocalReviewBinding.bind(view)

        // With ADJUST_RESIZE the window shrinks when the keyboard opens instead of being covered
        // by it, so the focused message field stays visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Hidden at first; playGratitudeAnimation makes it visible.
        binding.gratitudeLayout.visibility = View.GONE
        binding.okButton.setOnClickListener { dismiss() }
        binding.message.requestFocus()
        binding.sendButton.setOnClickListener {
            // Strictly more than 3 characters, so "good" (4) is sent and "ok" (2) only shows the
            // toast. Spaces count.
            if (binding.message.text.length > 3) {
                val manager = requireActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                manager.hideSoftInputFromWindow(view.windowToken, 0)

                playGratitudeAnimation()
                // Runs right away, while the animation is still playing, not when it ends.
                onLocalReviewWrittenListener.onReviewTextEntered(binding.message.text.toString())
            } else {
                Toast.makeText(requireContext(), "Комментарий слишком короткий", Toast.LENGTH_SHORT).show()
            }
        }
        binding.closeButton.setOnClickListener { dismiss() }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super so the base class builds the dialog with this theme.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentThemeAdjusted)
        return super.onCreateDialog(savedInstanceState)
    }

    fun setListener(onLocalReviewWrittenListener: BaseAppRateFragment.ReviewTextListener) {
        this.onLocalReviewWrittenListener = onLocalReviewWrittenListener
    }

    /**
     * Fades the thank-you panel from 0.2 to full opacity over 300 ms. It is made visible when the
     * fade starts. When the fade ends the content panel is hidden, leaving only the thank-you
     * panel.
     */
    private fun playGratitudeAnimation() {
        val animation = AlphaAnimation(0.2f, 1.0f)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding.gratitudeLayout.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.contentLayout.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        animation.duration = 300
        // Keeps the final full opacity after the fade instead of jumping back.
        animation.fillAfter = true
        binding.gratitudeLayout.startAnimation(animation)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
