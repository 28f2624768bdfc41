/*
 * Drives the rating prompt and dialogs through a real MainActivity under AppTestRunner. Results
 * are checked on screen, in preferences, in started intents, or in the local shop server's /_stats
 * report. Dialogs are looked up in both the nav host's child fragment manager and the activity's
 * own manager. Views are looked up in a dialog's view, or in its window when it has no view.
 * Rating tests reach the basket through openBasket, which turns the prompt on in preferences
 * before launch.
 */
package ru.torrodex.motherapp.ui.dialog

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ShopServer
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Rating flow (from the basket), feedback dialogs, error dialogs with retry, and about. */
@RunWith(AppTestRunner::class)
class DialogsTest {
    /**
     * Raw server statistics text. Tests search it for a random UUID, so a match can only come from
     * the current test's submission.
     */
    private fun stats() = URL(ShopServer.url + "/_stats").readText()
    private fun MainActivity.navFragments(): FragmentManager =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
    /**
     * Checks the nav host's fragments first, then the activity's, so a sheet shown from either
     * manager is found. Gives null when no fragment of type T is present.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        (navFragments().fragments + supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()
    /**
     * A dialog that sets no content view keeps its layout only in the dialog window, hence the
     * decorView fallback.
     */
    private fun DialogFragment.find(id: Int): View = (view ?: dialog!!.window!!.decorView).findViewById(id)

    /** A returning user with the rating enabled, on the basket screen. */
    private fun openBasket(before: ru.torrodex.motherapp.profile.AppPreferences.() -> Unit = {}): MainActivity {
        // setShowBeggar(true) is applied to the preferences before launch, then any extra setup
        // from before.
        val activity = AppFlow.startReturning { setShowBeggar(true); before() }
        activity.findViewById<View>(R.id.basketFragment).performClick()
        AppFlow.idle()
        assertEquals(R.id.basketFragment, activity.destinationId())
        return activity
    }

    private fun MainActivity.rate(stars: Float) {
        shown<RatingBottomSheet>()!!.find(R.id.rating_bar).let { (it as RatingBar).rating = stars }
        // Lets 250 ms of main-looper time pass so any delayed reaction to the rating change runs
        // before the next dialog is looked up.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        AppFlow.idle()
    }

    @Test
    fun lowRatingGoesToTheLocalReviewForm() {
        val text = "Поиск неудобный " + UUID.randomUUID()
        val activity = openBasket()
        // Two stars lead to a confirmation titled with the local review title, not the store one.
        activity.rate(2f)
        val confirm = activity.shown<BottomConfirmDialog>()!!
        assertEquals(activity.getString(R.string.local_review_title),
            (confirm.find(R.id.bottom_dialog_title) as TextView).text.toString())
        confirm.find(R.id.ok_button).performClick()
        AppFlow.idle()

        val review = activity.shown<LocalReviewDialog>()!!
        (review.find(R.id.local_review_message) as EditText).setText("abc")
        review.find(R.id.local_review_send_button).performClick()
        assertEquals("Комментарий слишком короткий", ShadowToast.getTextOfLatestToast())
        (review.find(R.id.local_review_message) as EditText).setText(text)
        review.find(R.id.local_review_send_button).performClick()
        AppFlow.waitFor { stats().contains(text) }
        // Cuts the report text after the submitted message up to the first closing brace, and
        // expects its stars field to be 2, the rating given above.
        val report = stats().substringAfter(text).substringBefore("}")
        assertTrue(report, report.contains("\"stars\": 2"))
    }

    @Test
    fun highRatingConfirmsTheStoreListing() {
        val activity = openBasket()
        activity.rate(5f)
        val confirm = activity.shown<BottomConfirmDialog>()!!
        assertEquals(activity.getString(R.string.google_review_title),
            (confirm.find(R.id.bottom_dialog_title) as TextView).text.toString())
        confirm.find(R.id.ok_button).performClick()
        AppFlow.idle()
        // Five stars then OK start an activity for the app's own market details URI and mark the
        // review as written.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(AppFlow.prefs().isWritten)
    }

    /** Disabled or done: no prompt; otherwise every other visit, and "ask later" skips the next one. */
    @Test
    fun ratingPromptRules() {
        // A plain returning user has the prompt turned off, so the basket shows no sheet.
        var activity = AppFlow.startReturning()
        activity.findViewById<View>(R.id.basketFragment).performClick(); AppFlow.idle()
        assertNull(activity.shown<RatingBottomSheet>()) // not enabled

        activity = openBasket { setWritten(true) }
        assertNull(activity.shown<RatingBottomSheet>()) // already done

        // Clears both flags so the every-other-visit rule starts from a known state.
        AppFlow.prefs().setWritten(false)
        AppFlow.prefs().isAskLater = false
        activity = openBasket()
        val sheet = activity.shown<RatingBottomSheet>()!!
        // Ask later sets isAskLater. The next basket visit must then skip the prompt and the one
        // after must show it again.
        sheet.find(R.id.askLaterButton).performClick()
        AppFlow.idle()
        assertTrue(AppFlow.prefs().isAskLater)
        activity = openBasket()
        assertNull(activity.shown<RatingBottomSheet>()) // skipped this time
        activity = openBasket()
        assertTrue(activity.shown<RatingBottomSheet>() != null) // and shown the next
    }

    private fun openProfileDialog(itemId: Int): Pair<MainActivity, DialogFragment> {
        // Returns the last DialogFragment in the activity's manager, which is the one the clicked
        // profile item just opened.
        val activity = AccountSteps.loggedIn() // signed out, the profile tab opens the login screen
        activity.findViewById<View>(itemId).performClick()
        AppFlow.idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
    }

    @Test
    fun bugReportAndSupportSendTheirTextAndIgnoreBlank() {
        // Both profile items open dialogs with the same input and send-button ids, so one loop
        // covers the bug report and the support message.
        for (item in listOf(R.id.membership_card_layout_write_dev, R.id.membership_card_layout_call_centre_contact)) {
            val input = R.id.bugMessageEt
            val send = R.id.sendBtn
            val (_, dialog) = openProfileDialog(item)
            fun reports() = org.json.JSONObject(stats()).getJSONArray("reports").length()
            val before = reports()
            (dialog.find(input) as EditText).setText("   ")
            dialog.find(send).performClick()
            // The fixed 300 ms sleep gives any request that was sent time to reach the server
            // before counting.
            Thread.sleep(300); AppFlow.idle()
            assertEquals(before, reports()) // blank: nothing sent

            val text = "Сообщение " + UUID.randomUUID()
            (dialog.find(input) as EditText).setText(text)
            dialog.find(send).performClick()
            AppFlow.waitFor { stats().contains(text) }
        }
    }

    @Test
    fun unknownErrorDialogRetriesItsAction() {
        val activity = AppFlow.startReturning()
        // Navigates straight to the news details with an id the server cannot serve, so loading
        // fails.
        activity.getNavController().navigate(R.id.newsFeedDetailsFragment3, android.os.Bundle().apply { putInt("NewsId", 99) })
        AppFlow.waitFor { activity.supportFragmentManager.findFragmentByTag("UnknownErrorDialog") != null } // no such article
        val first = activity.supportFragmentManager.findFragmentByTag("UnknownErrorDialog") as DialogFragment
        first.find(R.id.ui_confirm_button).performClick()
        AppFlow.idle()
        // Confirming dismisses this instance. The identity check below rules out the old dialog
        // lingering instead of a new one appearing.
        assertFalse(first.isAdded)
        // the retry asked again and failed again: a new dialog
        AppFlow.waitFor { activity.supportFragmentManager.findFragmentByTag("UnknownErrorDialog").let { it != null && it !== first } }
    }

    @Test
    fun aboutShowsItsPageAndSocialLinks() {
        val (activity, about) = openProfileDialog(R.id.membership_card_txt_about)
        assertTrue(about is AboutDialogFragment)
        val web = about.find(R.id.webview) as WebView
        // Only requires that the web view loaded some URL; the page content is not checked.
        assertTrue(shadowOf(web).lastLoadedUrl.isNotEmpty())
        about.find(R.id.vkIv).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.contains("vk"))
        // The back button in the dialog dismisses it, so it is no longer added.
        about.find(R.id.backIbt).performClick()
        AppFlow.idle()
        assertFalse(about.isAdded)
    }
}
