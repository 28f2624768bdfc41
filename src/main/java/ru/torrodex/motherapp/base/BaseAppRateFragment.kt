/*
 * Drives an in-app rating flow. showRatingPrompt decides whether to show a star sheet, the chosen
 * stars pick a confirm dialog, and onConfirm routes the answer to the store listing, a local
 * review form or a rating message with empty text. The private rating field carries the chosen
 * stars from the sheet listener to each later sendRatingMessage call. Preferences gate the flow
 * and record when it is done, and feedback is sent through FeedbackRepository inside a launched
 * coroutine.
 */
package ru.torrodex.motherapp.base

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.repository.social.FeedbackRepository
import ru.torrodex.motherapp.ui.dialog.BottomConfirmDialog
import ru.torrodex.motherapp.ui.dialog.LocalReviewDialog
import ru.torrodex.motherapp.ui.dialog.RatingBottomSheet

abstract class BaseAppRateFragment : HiltBaseDialogFragment(), BottomConfirmDialog.ConfirmListener {

    /**
     * Zero until a rating is chosen. It is set in onRatingChosen and read when the feedback
     * message is built.
     */
    private var rating: Int = 0
    @Inject lateinit var feedbackRepository: FeedbackRepository

    // Screen name sent along with the rating message
    abstract fun getScreenName(): String

    private fun isRatingEnabled() = preferencesRepository.isShowBeggar

    private fun getScreenSize(): String {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Reports height first, then width. If the activity or its display is unavailable, the
        // metrics keep their zero defaults and the result is 0 x 0.
        return "${displayMetrics.heightPixels} x ${displayMetrics.widthPixels}"
    }

    ///////////////////////////////////////////////////////////////////////////
    // Store rate
    ///////////////////////////////////////////////////////////////////////////

    private fun openStoreListing() {
        val appPackageName = requireActivity().packageName // getPackageName() from Context or Activity object

        try {
            // If no app handles the market URI, startActivity throws and the exception is only
            // logged. The prompt is then not marked done, so it can appear again.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            setRatePromptDone(true)
        } catch (e: Exception) {
            Log.e(this.tag, e.message.toString())
        }
    }

    // Dialogs

    private fun showLocalReviewDialog() {
        LocalReviewDialog().apply {

            onLocalReviewWrittenListener = object : ReviewTextListener {
                override fun onReviewTextEntered(text: String) {
                    // The typed text is sent together with the rating stored earlier.
                    sendRatingMessage(text)
                }
            }

            show(this@BaseAppRateFragment.parentFragmentManager, tag)
        }
    }

    // Data setters

    private fun sendRatingMessage(text: String) {
        // Device model, screen size and OS release are read on the calling thread before the
        // coroutine starts. rating is read only when the coroutine body runs.
        val model = Build.MODEL
        val screenSize = getScreenSize()
        val systemVersion = Build.VERSION.RELEASE
        launch {
            feedbackRepository.sendMessage(
                text,
                getScreenName(),
                model,
                screenSize,
                systemVersion,
                false,
                rating
            )
        }
    }

    private fun setRatePromptDone(isDone: Boolean) {
        preferencesRepository.setWritten(isDone)
    }

    interface ReviewTextListener {
        fun onReviewTextEntered(text: String)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Confirm dialog callbacks
    ///////////////////////////////////////////////////////////////////////////

    override fun onConfirm(confirmType: BottomConfirmDialog.ConfirmType, confirmValue: Boolean) {
        // A declined confirmation still sends the rating with empty text. An accepted store review
        // also sends it and then opens the store, while an accepted local review waits for the
        // typed text.
        if (confirmValue) {
            when (confirmType) {
                BottomConfirmDialog.ConfirmType.GOOGLE_REVIEW -> {
                    sendRatingMessage("")
                    openStoreListing()
                }
                BottomConfirmDialog.ConfirmType.LOCAL_REVIEW -> showLocalReviewDialog()
                else -> Unit
            }
        } else {
            sendRatingMessage("")
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Rate prompt
    ///////////////////////////////////////////////////////////////////////////

    fun showRatingPrompt() {
        // The checks run in order: the feature flag, then an already written prompt, then the
        // ask-later toggle.
        if (!isRatingEnabled()) {
            return
        }

        if (preferencesRepository.isWritten) {
            return
        }

        // The toggle makes the sheet appear on alternate calls. Call 1 finds it false, sets it
        // true and shows the sheet; call 2 finds it true, clears it and returns; call 3 shows the
        // sheet again. This repeats until the prompt is marked written.
        if (preferencesRepository.isAskLater) {
            preferencesRepository.isAskLater = false
            return
        }

        preferencesRepository.isAskLater = true

        RatingBottomSheet().apply {

            setRatingListener(object : RatingBottomSheet.RatingListener {
                override fun onRatingChosen(rateValue: Int) {
                    rating = rateValue
                    BottomConfirmDialog().also { it.configure(
                            this@BaseAppRateFragment,
                            if (rateValue < 4) {
                                BottomConfirmDialog.ConfirmType.LOCAL_REVIEW
                            } else {
                                BottomConfirmDialog.ConfirmType.GOOGLE_REVIEW
                            },
                            this@BaseAppRateFragment.getString(if (rateValue < 4) R.string.local_review_title else R.string.google_review_title)
                    ) }.apply {
                        show(this@BaseAppRateFragment.parentFragmentManager, tag)
                    }
                }

                override fun onRatingSkipped() {
                    // Skipping leaves the toggle true, so the next call clears it and returns
                    // without showing the sheet.
                    preferencesRepository.isAskLater = true
                }
            })

            show(this@BaseAppRateFragment.parentFragmentManager, tag)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
