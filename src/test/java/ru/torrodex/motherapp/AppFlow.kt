package ru.torrodex.motherapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.single_activity.MainActivity

/** Starting the app and reading its screens in tests. */
object AppFlow {
    val app get() = RuntimeEnvironment.getApplication()
    fun prefs() = AppPreferences(app)

    /** The launcher activity as the host starts it, after [before] set up stored state. */
    fun start(before: AppPreferences.() -> Unit = {}): MainActivity {
        ShopServer.prepare(app)
        prefs().before()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** A returning user: walkthrough done, no promo. */
    fun startReturning(before: AppPreferences.() -> Unit = {}) = start { setFirstLogin(false); before() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper while background work (network, database) finishes, until [done],
     * pausing [pauseMs] between runs.
     */
    fun waitFor(timeoutMs: Long = 30000, pauseMs: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            if (pauseMs > 0) Thread.sleep(pauseMs)
        }
    }

    /**
     * The statuses a screen's events go through after [action], up to the first SUCCESS. The main
     * looper runs without pauses, so a state posted from a background thread is seen before the
     * next one replaces it.
     */
    fun <T> LiveData<DataEvent<T>>.statusesAfter(owner: LifecycleOwner, action: () -> Unit): List<DataEvent.Status> {
        val seen = mutableListOf<DataEvent.Status>()
        observe(owner) { seen += it.status }
        seen.clear()
        action()
        waitFor(pauseMs = 0) { DataEvent.Status.SUCCESS in seen }
        return seen
    }

    fun MainActivity.destination(): String? = getNavController().currentDestination?.label?.toString()
    fun MainActivity.destinationId(): Int? = getNavController().currentDestination?.id

    fun MainActivity.fragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.primaryNavigationFragment

    /** The texts the screen shows. */
    fun MainActivity.texts(): List<String> = texts(window.decorView)

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
