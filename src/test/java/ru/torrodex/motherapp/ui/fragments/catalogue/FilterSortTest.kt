/*
 * Robolectric tests, run with Russian resources, of the filter and sort dialogs on a category's
 * product list. Each test opens the category screen and taps a toolbar view to open a dialog. It
 * then polls with AppFlow.waitFor until the dialog's button text, the screen's count text and the
 * product ids settle, because loading is asynchronous. Expected strings are compared after norm,
 * so thin and no-break spaces in the app's texts match the plain spaces written here.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.catalogue.CategoryProductsTest.Companion.count
import ru.torrodex.motherapp.ui.fragments.catalogue.CategoryProductsTest.Companion.productIds
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.dialog
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.find
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.norm
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.waitScreen
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.withText
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
@Config(qualifiers = "ru")
class FilterSortTest {
    /**
     * Waits until the dialog fragment is attached and has a view, so the requireView call after it
     * cannot throw. It returns the dialog's root so that callers search inside the dialog and not
     * the activity's current screen.
     */
    private fun MainActivity.openFilter(): View {
        find<View>(R.id.filterMbt).performClick()
        AppFlow.waitFor { dialog<SearchFilterDialogFragment>()?.view != null }
        return dialog<SearchFilterDialogFragment>()!!.requireView()
    }

    /**
     * Waits until the label resolves to a CheckBox, because filter rows are bound after the dialog
     * opens and withText returns null until then.
     */
    private fun check(root: View, label: String) {
        AppFlow.waitFor { withText(root, label) is CheckBox }
        (withText(root, label) as CheckBox).performClick()
    }

    @Test
    fun filterNarrowsTheListAndItsCountAndResetClearsIt() {
        val activity = CategoryProductsTest.openRunning()
        AppFlow.waitFor { activity.count() == "4 товара" }
        val root = activity.openFilter()
        val button = root.findViewById<Button>(R.id.uiFilterButton)
        // grouped values: gender, type, colour, size
        AppFlow.waitFor { root.findViewById<RecyclerView>(R.id.uiFilterList).adapter?.itemCount == 4 }
        // The button shows how many products the current filter would leave, so with nothing
        // checked it matches the screen's full count.
        AppFlow.waitFor { norm(button.text.toString()) == "Показать 4 товара" }

        check(root, "Женский")
        // Both the button and the screen's count drop to 2 within one wait, so checking a value
        // filters the list at once, without pressing the button.
        AppFlow.waitFor { norm(button.text.toString()) == "Показать 2 товара" && activity.count() == "2 товара" }
        // The set is compared because only membership is under test, not order.
        AppFlow.waitFor { activity.productIds().toSet() == setOf("8500002", "8500004") }
        assertTrue((withText(root, "Женский") as CheckBox).isChecked)

        // Reset is reached through the activity's menu, and it must restore the count to 4 and
        // leave the button enabled.
        shadowOf(activity).clickMenuItem(R.id.mi_reset)
        AppFlow.waitFor { norm(button.text.toString()) == "Показать 4 товара" && activity.productIds().size == 4 }
        assertTrue(button.isEnabled)
        button.performClick()
        AppFlow.waitFor { activity.dialog<SearchFilterDialogFragment>() == null }
    }

    @Test
    fun noProductsDisablesTheFilterButton() {
        // the children's "Каталог" tile: no children's goods in the shop
        val activity = ShopScreens.home()
        // Page 2 of the categories pager holds the children's tile. The wait that follows is
        // needed because the tile's view may not exist until that page is laid out.
        val pager = activity.find<androidx.viewpager.widget.ViewPager>(R.id.ui_categories_pager)
        pager.currentItem = 2
        AppFlow.waitFor { activity.findViewById<View>(R.id.babiesCategory) != null }
        activity.findViewById<View>(R.id.babiesCategory).performClick()
        activity.waitScreen(R.id.categoryProductsFragment)
        AppFlow.waitFor { activity.count() == "0 товаров" }
        val root = activity.openFilter()
        val button = root.findViewById<Button>(R.id.uiFilterButton)
        AppFlow.waitFor { norm(button.text.toString()) == "Показать 0 товаров" }
        // With zero matching products the show button is disabled.
        assertFalse(button.isEnabled)
    }

    @Test
    fun sortPreselectsTheCurrentOptionAndReordersTheList() {
        val activity = CategoryProductsTest.openRunning()
        AppFlow.waitFor { activity.productIds().size == 4 }
        // Taps the sort icon, waits for the sort dialog's view, and then waits for its ListView
        // adapter to hold all five options before returning the list.
        fun openSort(): ListView {
            activity.find<View>(R.id.sortIv).performClick()
            AppFlow.waitFor { activity.dialog<SortingDialogFragment>()?.view != null }
            val list = activity.dialog<SortingDialogFragment>()!!.requireView().findViewById<ListView>(R.id.uiSortingListView)
            AppFlow.waitFor { list.adapter?.count == 5 }
            return list
        }
        var list = openSort()
        // The checked position shows the current sort, which is relevance before any choice is
        // made.
        assertEquals("По релевантности", list.adapter.getItem(list.checkedItemPosition))
        assertEquals("Сначала дешевле", list.adapter.getItem(1))
        // Choosing an option closes the dialog, so the next wait also proves that the click was
        // accepted.
        list.performItemClick(list, 1, list.getItemIdAtPosition(1))
        AppFlow.waitFor { activity.dialog<SortingDialogFragment>() == null }
        // by price paid: 599, 1 999, 2 499, 4 999
        AppFlow.waitFor { activity.productIds() == listOf("8500003", "8500004", "8500001", "8500002") }

        // Reopening the dialog preselects "Сначала дешевле", so the chosen sort outlives the
        // dialog.
        list = openSort()
        assertEquals("Сначала дешевле", list.adapter.getItem(list.checkedItemPosition))
        // Option 2 gives dearest first: 4 999 (8500002), 2 499 (8500001), 1 999 (8500004), 599
        // (8500003), the reverse of the previous order.
        list.performItemClick(list, 2, list.getItemIdAtPosition(2))
        AppFlow.waitFor { activity.productIds() == listOf("8500002", "8500001", "8500004", "8500003") }
        assertNull(activity.dialog<SortingDialogFragment>())
    }
}
