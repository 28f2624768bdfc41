/*
 * Tests the favourite-sports screen against the sports table in Room. Choices are made with the
 * checkboxes, the reset link and the name search, and Done saves them; the home feed's for-you row
 * then shows news for the saved sports. The RecyclerView helpers measure and lay out the list by
 * hand, because there is no window to do it, and read titles and checkboxes from the bound rows.
 * The second test holds a database write lock on another thread, showing that the save completes
 * after the screen has already closed.
 */
package ru.torrodex.motherapp.ui.fragments.sports

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.room.DecathlonRoomDatabase
import java.util.concurrent.Executors

/** Choosing favourite sports from the stored list, and the news feed following the choice. */
@RunWith(AppTestRunner::class)
class SportsTest {
    private fun RecyclerView.rows(): List<View> {
        // An 8000 by 8000 layout binds as many rows as fit, which the tests rely on to cover the
        // whole list; only children that are laid out are returned.
        measure(0, 0); layout(0, 0, 8000, 8000)
        return (0 until childCount).map { getChildAt(it) }
    }
    /**
     * Only visible rows count, so rows set invisible or gone are left out of the titles.
     */
    private fun RecyclerView.shown() = rows().filter { it.visibility == View.VISIBLE }
        .map { it.findViewById<TextView>(R.id.titleSports).text.toString() }
    private fun RecyclerView.check(name: String) {
        // Clicks the checkbox of the first bound row with exactly that title; first throws if no
        // such row exists.
        rows().first { it.findViewById<TextView>(R.id.titleSports).text == name }.findViewById<CheckBox>(R.id.sports_checked).performClick()
        AppFlow.idle()
    }

    @Test
    fun choosingSportsSavesThemAndTheFeedFollows() {
        val activity = AppFlow.startReturning()
        val dao = DecathlonRoomDatabase.getDatabase(AppFlow.app).getSportDao()
        // The preference flag and a non-empty sports table must both hold before the screen is
        // opened, so the list has stored data to show.
        AppFlow.waitFor { AppFlow.prefs().isSportInBase && runBlocking { dao.getSports() }.isNotEmpty() }
        // Opening sports from catalogue makes catalogue the screen Done returns to, which the
        // destination check after Done relies on.
        activity.getNavController().navigate(R.id.catalogueFragment)
        activity.getNavController().navigate(R.id.sportsFragment)
        AppFlow.idle()
        val list = activity.findViewById<RecyclerView>(R.id.sportsRv)
        val done = activity.findViewById<Button>(R.id.doneBtn)
        val all = runBlocking { dao.getSports() }
        AppFlow.waitFor { list.shown().size == all.size }
        val defaults = all.filter { it.isChecked }.map { it.name } // checked on the first start-up load
        assertTrue(defaults.isNotEmpty() && done.isEnabled)
        // Defaults come from the stored isChecked values; the first rows of the list must be
        // exactly those names, in any order.
        assertEquals(defaults.toSet(), list.shown().take(defaults.size).toSet()) // checked ones first

        activity.findViewById<TextView>(R.id.resetTv).performClick() // reset unchecks all
        AppFlow.idle()
        assertFalse(done.isEnabled)
        assertTrue(list.rows().none { it.findViewById<CheckBox>(R.id.sports_checked).isChecked })

        // Checking one sport enables Done; the search then narrows the list to a single row, and
        // clearing the search restores the full list.
        list.check("Плавание")
        assertTrue(done.isEnabled)
        activity.findViewById<SearchView>(R.id.searchView).setQuery("бег", false)
        AppFlow.waitFor { list.shown() == listOf("Бег") }
        list.check("Бег")
        activity.findViewById<SearchView>(R.id.searchView).setQuery("", false)
        AppFlow.waitFor { list.shown().size == all.size }
        // The second reset also drops the two checks made above, so only the next two can reach
        // the database.
        activity.findViewById<TextView>(R.id.resetTv).performClick()
        AppFlow.idle()

        list.check("Велоспорт")
        list.check("Туризм")
        done.performClick()
        // After Done the checked ids in the table must be exactly 200 and 400, which the test
        // expects to be the two sports checked last; no earlier choice may remain.
        AppFlow.waitFor { runBlocking { dao.getSports() }.filter { it.isChecked }.map { it.id } .toSet() == setOf(200L, 400L) }
        assertEquals(R.id.catalogueFragment, activity.destinationId()) // back where it came from

        // reopened: the checked ones come first
        activity.getNavController().navigate(R.id.sportsFragment)
        AppFlow.idle()
        val again = activity.findViewById<RecyclerView>(R.id.sportsRv)
        AppFlow.waitFor { again.shown().size == all.size }
        // Both saved sports must lead the reopened list.
        assertEquals(setOf("Велоспорт", "Туризм"), again.shown().take(2).toSet())

        // the feed's "for you" row follows the choice
        activity.getNavController().navigate(R.id.homeFragment)
        AppFlow.idle()
        val forYou = activity.findViewById<RecyclerView>(R.id.ui_for_you_recycler_view)
        fun titles() = forYou.rows().map { it.findViewById<TextView>(R.id.titleNews).text.toString() }
        AppFlow.waitFor { titles().isNotEmpty() }
        // The for-you titles are compared in full and in order, so any change in the served news
        // or in the chosen sports changes the expected list.
        assertEquals(listOf("Бег и туризм: тренировка выносливости", "Первый поход с палаткой: чек-лист",
            "Велосипед в городе: правила", "Как сложить рюкзак", "Сезонное обслуживание велосипеда", "Ночёвка в палатке осенью"),
            titles())
    }

    @Test
    fun doneSavesTheChoiceAlthoughTheScreenClosesFirst() {
        val activity = AppFlow.startReturning()
        val db = DecathlonRoomDatabase.getDatabase(AppFlow.app)
        AppFlow.waitFor { AppFlow.prefs().isSportInBase }
        activity.getNavController().navigate(R.id.sportsFragment)
        AppFlow.idle()
        val list = activity.findViewById<RecyclerView>(R.id.sportsRv)
        AppFlow.waitFor { list.shown().isNotEmpty() }
        activity.findViewById<TextView>(R.id.resetTv).performClick()
        AppFlow.idle()
        list.check("Туризм")
        // another writer holds the database, so the save can only finish after Done has closed the screen
        val writer = Executors.newSingleThreadExecutor()
        // SQLite transactions belong to the thread that began them, so a single-thread executor
        // runs both begin and end; until end, the app's own write has to wait.
        writer.submit { db.openHelper.writableDatabase.beginTransaction() }.get()
        activity.findViewById<Button>(R.id.doneBtn).performClick()
        AppFlow.idle()
        // Done has already navigated back while the write is still blocked.
        assertEquals(R.id.catalogueFragment, activity.destinationId())
        writer.submit { db.openHelper.writableDatabase.endTransaction() }.get()
        // Once the lock is released, the saved choice must be only the one sport checked.
        AppFlow.waitFor { runBlocking { db.getSportDao().getSports() }.filter { it.isChecked }.map { it.name } == listOf("Туризм") }
    }
}
