/*
 * Covers the services screen of a returning user: the help dialog and the scanner entry, the log
 * screen opened by one tap on the log icon, and the log sent to the local server after five quick
 * taps. Log rows are written straight into the Room user-actions table with a random body. Each
 * test can therefore find its own row in the log screen or in the server's stats text. Taps are
 * real touch events on the paused Robolectric looper, and each test advances the looper's clock by
 * hand to put the taps inside or outside the counting window.
 */
package ru.torrodex.motherapp.ui.fragments.services

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ShopServer
import ru.torrodex.motherapp.room.DecathlonRoomDatabase
import ru.torrodex.motherapp.room.entites.UserActionsTableEntity
import ru.torrodex.motherapp.ui.log.LogActivity
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Services: scanner entry, help, the hidden log screen and the five-tap log send. */
@RunWith(AppTestRunner::class)
class ServicesTest {
    private fun openServices(): MainActivity {
        val activity = AppFlow.startReturning()
        activity.findViewById<View>(R.id.servicesFragment).performClick() // bottom menu
        AppFlow.idle()
        assertEquals(R.id.servicesFragment, activity.destinationId())
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS) // a device clock well past the last tap
        return activity
    }

    private fun MainActivity.tapLog() {
        val icon = findViewById<TextView>(R.id.logIcon)
        // Down and up share one downTime and are 50 ms apart at (5, 5), so the icon sees one short
        // press; it is delivered through dispatchTouchEvent, which reaches touch listeners as well
        // as the click handling.
        val t = SystemClock.uptimeMillis()
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    /**
     * runBlocking waits for the suspending insert, so the row is stored before the test taps; the
     * random body makes the row, and any copy sent to the server, unique to this test.
     */
    private fun logEntry(body: String) = runBlocking {
        DecathlonRoomDatabase.getDatabase(AppFlow.app).getUserActionsDao()
            .insertUserAction(UserActionsTableEntity("HTTP", "GET /catalogue", body))
    }

    /**
     * Reads the local server's stats text over HTTP; the tests take the presence of a body in it
     * as proof that the log was sent.
     */
    private fun sentLogs() = URL(ShopServer.url + "/_stats").readText()

    @Test
    fun scannerEntryAndHelpDialog() {
        val activity = openServices()
        activity.findViewById<View>(R.id.helpIcon).performClick()
        AppFlow.idle()
        // The help dialog is found by its fragment tag; after OK the fragment must be removed, not
        // merely hidden.
        val help = activity.supportFragmentManager.findFragmentByTag("ServiceInfoDialog") as DialogFragment
        assertTrue(help.dialog!!.isShowing)
        help.dialog!!.findViewById<View>(R.id.okBtn).performClick()
        AppFlow.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ServiceInfoDialog"))

        activity.findViewById<View>(R.id.scannerIcon).performClick()
        AppFlow.idle()
        assertEquals(R.id.scannerFragment, activity.destinationId())
    }

    @Test
    fun oneTapOpensTheLogScreenListingTheStoredLog() {
        val body = "body-" + UUID.randomUUID()
        val activity = openServices()
        logEntry(body)
        activity.tapLog()
        // A single tap starts LogActivity; Robolectric records the intent instead of launching it,
        // so the activity is built from that intent by hand.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LogActivity::class.java.name, intent.component!!.className)

        val log = Robolectric.buildActivity(LogActivity::class.java, intent).setup().get()
        val list = log.findViewById<RecyclerView>(R.id.logList)
        // Without a window the list is never laid out, so each check measures it and lays it out
        // at a very tall size, letting many rows bind at once.
        AppFlow.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 400000); list.childCount > 0 }
        // The row is picked by its unique body, since rows stored earlier can also be in the list.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.body).text == body }
        assertEquals("HTTP", row.findViewById<TextView>(R.id.type).text.toString())
        assertEquals("GET /catalogue", row.findViewById<TextView>(R.id.event).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.dateLog).text.isNotEmpty())

        // Tapping the body opens the full-text panel; the first back press closes only that panel,
        // and the second finishes the activity.
        row.findViewById<View>(R.id.body).performClick()
        assertEquals(View.VISIBLE, log.findViewById<View>(R.id.fullBodyLayout).visibility)
        assertEquals(body, log.findViewById<TextView>(R.id.fullBody).text.toString())
        log.onBackPressed()
        assertEquals(View.GONE, log.findViewById<View>(R.id.fullBodyLayout).visibility)
        assertFalse(log.isFinishing)
        log.onBackPressed()
        assertTrue(log.isFinishing)
    }

    @Test
    fun fiveTapsWithinThreeSecondsSendTheLog() {
        val body = "five-" + UUID.randomUUID()
        val activity = openServices()
        logEntry(body)
        // Five taps 200 ms apart span about 800 ms, well inside three seconds; the extra 300 ms
        // lets the send start before the waits on the server and the toast.
        repeat(5) { activity.tapLog(); ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        AppFlow.waitFor { sentLogs().contains(body) }
        AppFlow.waitFor { ShadowToast.getTextOfLatestToast() == "Лог отпрвален" }
    }

    /** Taps spread over more than three seconds start a new count; a sixth tap in one window sends nothing more. */
    @Test
    fun tapCountingRule() {
        val body = "slow-" + UUID.randomUUID()
        val activity = openServices()
        logEntry(body)
        // Four taps 200 ms apart cover about 800 ms; with 3 s more, over three seconds have passed
        // since the first tap, so no fifth tap falls into that count.
        repeat(4) { activity.tapLog(); ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) // the window closes after four taps
        activity.tapLog() // the first tap of a new count
        // One more second keeps the new count at a single tap, and the sleep and idle give any
        // send time to reach the server before the absence check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Thread.sleep(500); AppFlow.idle()
        assertFalse(sentLogs().contains(body))

        repeat(5) { activity.tapLog(); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) } // six in this window
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        AppFlow.waitFor { sentLogs().contains(body) }
        Thread.sleep(500); AppFlow.idle()
        // Counting escaped matches of the unique body checks that the log reached the server
        // exactly once, although six taps fell in one window.
        assertEquals(1, Regex(Regex.escape(body)).findAll(sentLogs()).count())
    }
}
