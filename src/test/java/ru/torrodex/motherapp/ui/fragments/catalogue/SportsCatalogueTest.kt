/*
 * Tests the all-sports list, opened from the home screen's "show all" link. It checks that the
 * names are in alphabetical order and that search matches a sport's own name or the name of one of
 * its child categories. Clearing the query restores the full list, and tapping a row opens that
 * sport's products with its id and name as arguments. Row names are read by binding each row
 * through the adapter, so rows off screen are counted too.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.args
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.clickRow
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.find
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.rowTexts
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.waitScreen

@RunWith(AppTestRunner::class)
@Config(qualifiers = "ru")
class SportsCatalogueTest {
    @Test
    fun allSportsAreSortedSearchableAndOpenTheirCategory() {
        val activity = ShopScreens.home()
        // the list is the sports the app stored at start-up
        AppFlow.waitFor { AppFlow.prefs().isSportInBase }
        activity.find<TextView>(R.id.ui_show_all_sports).performClick()
        activity.waitScreen(R.id.sportsCatalogueFragment2)
        val list = activity.find<RecyclerView>(R.id.listSports)
        // Takes the first text of each row, bound through a fresh holder by rowTexts.
        fun names() = (0 until list.adapter!!.itemCount).map { list.rowTexts(it).first() }
        AppFlow.waitFor { (list.adapter?.itemCount ?: 0) >= 5 }
        val all = names()
        // The list must equal its own sorted copy, meaning it is in alphabetical order.
        assertEquals(all.sorted(), all)
        assertTrue(all.containsAll(listOf("Бег", "Велоспорт", "Лыжный спорт", "Плавание", "Туризм")))

        val search = activity.find<SearchView>(R.id.edit_text_search_bar)
        // a child's name finds its sport: "Палатки" is under "Туризм"
        search.setQuery("палат", false)
        // "палат" matches the child category "Палатки", so only its parent sport, "Туризм", is
        // left.
        AppFlow.waitFor { names() == listOf("Туризм") }
        // the sport's own name, or a child's ("Беговые лыжи")
        search.setQuery("бег", false)
        AppFlow.waitFor { names() == listOf("Бег", "Лыжный спорт") }
        // An empty query restores the full list as it was first read.
        search.setQuery("", false)
        AppFlow.waitFor { names() == all }
        search.setQuery("бег", false)
        AppFlow.waitFor { names() == listOf("Бег", "Лыжный спорт") }

        // Row 1 of the list filtered by "бег" is "Лыжный спорт", whose id "500" is passed on as
        // "sportsIds".
        list.clickRow(1)
        activity.waitScreen(R.id.categoryProductsFragment)
        assertEquals("500", activity.args()!!.getString("sportsIds"))
        assertEquals("Лыжный спорт", activity.args()!!.getString("sportName"))
    }
}
