package ru.torrodex.motherapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.torrodex.motherapp.profile.AppPreferences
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

    /** Runs the main looper while background work (network, database) finishes, until [done]. */
    fun waitFor(timeoutMs: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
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
