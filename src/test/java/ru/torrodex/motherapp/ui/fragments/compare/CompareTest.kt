/*
 * Drives the compare screen of MainActivity end to end. Products are added to comparison from
 * their product cards or from the image gallery, and then the compare table is read back as text
 * and checked. compareFromCard and compareFromGallery each open a card through ShopSteps.openCard
 * and end with AppFlow.idle(), so every step starts from a settled screen. rows() turns the table
 * body into lists of trimmed cell texts, which the tests compare with expected lists.
 */
package ru.torrodex.motherapp.ui.fragments.compare

import android.view.View
import android.view.Window
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.fakes.RoboMenuItem
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.open
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.openCard
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.settle
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.shows
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.view
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
class CompareTest {
    /**
     * Opens the card and taps its compare button, then calls AppFlow.idle() so that the caller's
     * next step follows the click.
     */
    private fun MainActivity.compareFromCard(modelId: Long) {
        openCard(modelId)
        view<View>(R.id.ui_compare_button).performClick()
        AppFlow.idle()
    }

    private fun MainActivity.compareFromGallery(modelId: Long) {
        openCard(modelId)
        val pager = view<View>(R.id.ui_image_view_pager)
        // The image is looked up inside the pager view, and the click only happens once settle
        // finds it.
        settle { pager.findViewById<View>(R.id.placeImageView) != null }
        pager.findViewById<View>(R.id.placeImageView).performClick()
        settle { destinationId() == R.id.imageDetailsFragment }
        // The image details fragment keeps its product in a private field named product.
        // Reflection reads that field so the menu action is only sent after it is non-null.
        val product = fragment()!!.javaClass.getDeclaredField("product").apply { isAccessible = true }
        settle { product.get(fragment()) != null }
        // Sends the compare menu item straight to the activity, as if chosen from the options
        // panel, using a Robolectric fake menu item.
        onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.ui_menu_compare))
        AppFlow.idle()
    }

    /** The rows of the table body as lists of cell texts. */
    private fun MainActivity.rows(): List<List<String>> = view<TableLayout>(R.id.comparsion_table_body).let { body ->
        (0 until body.childCount).map { r -> (body.getChildAt(r) as TableRow).let { row ->
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString().trim() } } }
    }

    @Test
    fun threeProductsFromCardsAndGalleryAreComparedColumnByColumn() {
        val activity = AppFlow.startReturning()
        // Two products come from cards and one from the gallery. The fourth add, from a card, must
        // be refused with the three-product limit message.
        activity.compareFromCard(8500001)
        activity.compareFromCard(8500002)
        activity.compareFromGallery(8500005)
        settle { activity.shows("Добавлено к сравнению") }
        activity.compareFromCard(8500007)
        settle { activity.shows("К сравнению можно добавить только 3 товара") }

        activity.open(R.id.compareFragment)
        settle { activity.view<View>(R.id.comparsion_table).isShown }
        // There is one header column per compared product.
        assertEquals(3, activity.view<TableRow>(R.id.comparsion_table_header).childCount)
        // The body alternates a one-cell label row with a row that holds one value per product, in
        // the order the products were added.
        assertEquals(listOf(listOf("БРЕНД"), listOf("Runix", "Runix", "Hilltop"), listOf("ЦЕНА"), listOf("2499₽", "4999₽", "3499₽"),
            listOf("ПОЛ"), listOf("Мужской", "Женский", "Унисекс"), listOf("ТИП ТОВАРА"), listOf("Кроссовки", "Кроссовки", "Палатка"),
            listOf("ЦВЕТ"), listOf("Синий", "Розовый", "Зеленый")), activity.rows())

        // Each pass waits for a close button in the header and clicks the first one found, so
        // three passes remove all three products.
        repeat(3) {
            settle { activity.view<TableRow>(R.id.comparsion_table_header).findViewById<View>(R.id.close_item) != null }
            activity.view<TableRow>(R.id.comparsion_table_header).findViewById<View>(R.id.close_item).performClick()
            AppFlow.idle()
        }
        settle { activity.view<View>(R.id.nothing_to_compare_layout).isShown }
        assertFalse(activity.view<View>(R.id.comparsion_table).isShown)
    }

    @Test
    fun aFilterAProductLacksShowsADash() {
        val activity = AppFlow.startReturning()
        activity.compareFromCard(8500001)
        activity.compareFromCard(8500005)
        val compared = ViewModelProvider(activity)[CompareViewModel::class.java].comparedProducts.value!!
        // Drops the colour filter from the second compared product in the view model before the
        // screen opens, so that product has no colour value.
        compared[1].filters = compared[1].filters!!.filter { it.type != "Цвет" }
        activity.open(R.id.compareFragment)
        settle { activity.view<View>(R.id.comparsion_table).isShown }
        // The colour row then holds the first product's value and a dash for the second.
        assertTrue(activity.rows().contains(listOf("Синий", "-")))
    }
}
