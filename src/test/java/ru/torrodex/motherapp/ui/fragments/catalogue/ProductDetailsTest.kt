/*
 * Tests of the screens reached from a product card: benefits, tech specs, care advice, the
 * full-screen photo gallery, the size chart web page, and the gallery's compare item for an
 * unknown model. go waits until the card has loaded, taps a link and waits for the target
 * destination. back returns to the card, so one test can visit several sections in turn. waitTexts
 * polls until every expected text appears among the screen's normalised texts.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppFlow.texts
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.catalogue.ProductCardTest.Companion.openCard
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.args
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.back
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.find
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.norm
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.open
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.waitScreen
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
@Config(qualifiers = "ru")
class ProductDetailsTest {
    /**
     * The card must be loaded before its link is tapped, so the name is awaited first, even right
     * after returning with back.
     */
    private fun MainActivity.go(link: Int, dest: Int) {
        waitScreen(R.id.productCardFragment)
        AppFlow.waitFor { find<TextView>(R.id.ui_product_card_name_text_view).text.isNotEmpty() }
        find<View>(link).performClick()
        waitScreen(dest)
    }

    /**
     * containsAll lets the screen show other texts as well, and the texts may appear in any order.
     */
    private fun MainActivity.waitTexts(vararg expected: String) =
        AppFlow.waitFor { texts().map(::norm).containsAll(expected.toList()) }

    @Test
    fun detailsShowBenefitsSpecsCareGalleryAndSizeChart() {
        val activity = openCard("8500001")
        activity.go(R.id.ui_go_to_benefit_linear_layout, R.id.benefitsFragment)
        activity.waitTexts("Амортизация", "Лёгкость")
        activity.back()
        activity.go(R.id.ui_go_to_techspec_linear_layout, R.id.techSpecFragment)
        activity.waitTexts("Вес", "290 г", "Перепад", "10 мм")
        activity.back()
        activity.go(R.id.ui_go_to_advices_linear_layout, R.id.advicesFragment)
        activity.waitTexts("Верх", "Подошва", "Только ручная чистка")
        // no storage advice, restrictions or legal notice for this model: those sections are hidden
        assertFalse(activity.find<View>(R.id.legal_notice_title).isShown)
        activity.back()

        // the photo opens the full-screen gallery
        activity.waitScreen(R.id.productCardFragment)
        val photos = activity.find<ViewPager>(R.id.ui_image_view_pager)
        AppFlow.waitFor { photos.childCount > 0 }
        // The photo in the pager's first child opens the gallery, which receives the model id as
        // "productId".
        photos.getChildAt(0).findViewById<View>(R.id.placeImageView).performClick()
        activity.waitScreen(R.id.imageDetailsFragment)
        assertEquals("8500001", activity.args()!!.getString("productId"))
        val pager = activity.find<ViewPager>(R.id.ui_gallery_pager)
        AppFlow.waitFor { pager.adapter?.count == 3 }
        val number = activity.find<TextView>(R.id.imageNoTextView)
        val next = activity.find<View>(R.id.buttonNext)
        // Each tap on next is followed by idle so that the counter text is updated before it is
        // read.
        next.performClick(); AppFlow.idle()
        assertEquals("2 из 3", number.text.toString())
        // Two more taps from page 2 still end on "3 из 3", so the gallery stops at its last photo.
        next.performClick(); next.performClick(); AppFlow.idle()
        assertEquals("3 из 3", number.text.toString())
        activity.find<View>(R.id.buttonPrev).performClick(); AppFlow.idle()
        assertEquals("2 из 3", number.text.toString())
        activity.back()

        activity.go(R.id.size_chart_linear_layout, R.id.sizeInfoFragment)
        val web = activity.find<WebView>(R.id.ui_webview)
        // the card asks for no size link, so the app's default size page opens (on the local server)
        assertEquals(ru.torrodex.motherapp.ShopServer.url + "/size.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun compareInTheGalleryOfAnUnknownModelDoesNothing() {
        // The gallery is opened directly with an unknown model id, without going through a card.
        val activity = ShopScreens.home().open(R.id.imageDetailsFragment, bundleOf("productId" to "404404"))
        AppFlow.idle()
        // The compare item is handled directly through onOptionsItemSelected, and afterwards the
        // screen must still be the gallery.
        activity.fragment()!!.onOptionsItemSelected(RoboMenuItem(R.id.ui_menu_compare))
        AppFlow.idle()
        assertEquals(R.id.imageDetailsFragment, activity.destinationId())
    }

    @Test
    fun careSectionsWithoutDataAreHidden() {
        // swimming goggles: no composition, no care signs
        val activity = openCard("8500009")
        activity.go(R.id.ui_go_to_advices_linear_layout, R.id.advicesFragment)
        // The product name marks the advice screen as loaded before the hidden sections are
        // checked.
        AppFlow.waitFor { activity.find<TextView>(R.id.product_name).text.isNotEmpty() }
        assertFalse(activity.find<View>(R.id.composition_parts_title).isShown)
        assertFalse(activity.find<View>(R.id.laundry_advices_title).isShown)
    }
}
