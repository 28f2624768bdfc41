/*
 * Runs the app once outside a test suite. main passes FirstScreen to JUnit, which under
 * AppTestRunner starts the shop server and the launcher activity and lets the main looper settle.
 * It then prints the destination label and visible texts, and draws the window into a PNG. The
 * process exits with 0 only when that single test passes, and with 1 otherwise.
 */
package ru.torrodex.motherapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import java.io.File
import android.os.Looper
import kotlin.system.exitProcess

/**
 * The start command: the local shop server, then the app as its host starts it (Robolectric creates
 * AppMain and the launcher activity from the manifest); prints the first screen's texts and saves
 * a PNG of it (path: the system property shot.path, else target/first-screen.png).
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // JUnitCore runs the test in this process and returns failures in a Result instead of
        // throwing them, so their traces can be printed before exiting.
        val result = JUnitCore.runClasses(FirstScreen::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /**
     * NATIVE graphics mode makes draw produce real pixels. The qualifiers fix a 360 by 640 dp
     * screen at xhdpi, two pixels per dp, so the window, and with it the image, is 720 by 1280
     * pixels.
     */
    @RunWith(AppTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    class FirstScreen {
        @Test
        fun show() {
            ShopServer.prepare(RuntimeEnvironment.getApplication())
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Runs work posted during setup, such as the first navigation, before the destination
            // or views are read.
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            println("First screen: " + activity.getNavController().currentDestination?.label)
            texts(root).forEach { println("  $it") }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(System.getProperty("shot.path") ?: "target/first-screen.png")
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        }

        /**
         * A depth-first walk that skips hidden views along with their children and keeps the
         * non-blank TextView texts in layout order.
         */
        private fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
