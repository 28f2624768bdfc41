/*
 * Checks the catalogue home in Russian against the local shop server. It covers the banner pager
 * and its dots, the seasonal sports row, best and seasonal offers, the audience tabs, and where
 * taps on banners, offers and the sale and eco buttons lead. Screens come from ShopScreens.home,
 * and each check polls with AppFlow.waitFor until the adapters hold server data. Navigation is
 * checked through the destination reached and the arguments it got. A banner with only a link must
 * instead start an ACTION_VIEW intent and keep the catalogue as the destination. Product lists are
 * read through helpers from CategoryProductsTest.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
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
import ru.torrodex.motherapp.ui.fragments.catalogue.CategoryProductsTest.Companion.products
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.args
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.back
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.clickRow
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.find
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.rowTexts
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.waitScreen

@RunWith(AppTestRunner::class)
@Config(qualifiers = "ru")
class CatalogueHomeTest {
    @Test
    fun seasonPlaceholdersAreLoadingRowsOnly() {
        // A new SportsAdapter with a no-op click handler and no data given.
        val adapter = ru.torrodex.motherapp.bestoffers.SportsAdapter(AppFlow.app) { _, _ -> }
        // Every position must report view type 1, whatever number of placeholder rows the adapter
        // starts with.
        assertEquals(List(adapter.itemCount) { 1 }, (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
    }

    @Test
    fun homeShowsBannersSportsOffersAndTabsAndOpensThem() {
        val activity = ShopScreens.home()
        val banners = activity.find<ViewPager>(R.id.ui_banners_pager)
        val sports = activity.find<RecyclerView>(R.id.ui_sports_recycler_view)
        val best = activity.find<RecyclerView>(R.id.ui_best_offers_recycler_view)
        val seasonal = activity.find<RecyclerView>(R.id.ui_seasonal_offers_recycler_view)
        // Three banners, six best offers and any seasonal offers together mark the first load as
        // done.
        AppFlow.waitFor { banners.adapter?.count == 3 && best.adapter?.itemCount == 6 && (seasonal.adapter?.itemCount ?: 0) > 0 }
        // one dot per current banner (the 2023 banner is out of date)
        assertEquals(3, activity.find<LinearLayout>(R.id.ui_dots_layout).childCount)
        // the sports of the season: every month has at least one
        val roots = listOf("Бег", "Туризм", "Плавание", "Велоспорт", "Лыжный спорт")
        // Only the first row is checked, and any listed root counts, because which sports lead
        // depends on the month the test runs in.
        AppFlow.waitFor { (sports.adapter?.itemCount ?: 0) > 0 && sports.rowTexts(0).any { it in roots } }
        // best offers start with the most popular model
        assertTrue(best.rowTexts(0).contains("Кроссовки для бега мужские R1"))
        val tabs = activity.find<TabLayout>(R.id.ui_tabs_layout)
        // Tab titles in order, as shown under the ru qualifier.
        assertEquals(listOf("Мужчинам", "Женщинам", "Детям"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // the first banner has a category: it opens that category under the banner's title
        banners.setCurrentItem(0, false)
        AppFlow.idle()
        // ViewPager keeps neighbouring pages as children. The page on screen is the child whose
        // left edge equals the pager's scrollX.
        val page = (0 until banners.childCount).map { banners.getChildAt(it) }.first { it.left == banners.scrollX }
        page.findViewById<android.view.View>(R.id.placeImageView).performClick()
        activity.waitScreen(R.id.categoryProductsFragment)
        // Banner 0 passes its category 100 as sportsIds and its own title as sportName.
        assertEquals("100", activity.args()!!.getString("sportsIds"))
        assertEquals("Сезон бега", activity.args()!!.getString("sportName"))

        // back home, an offer opens its card
        activity.back()
        activity.waitScreen(R.id.catalogueFragment)
        // Back on the catalogue, the offers list is looked up afresh rather than reusing best.
        val best2 = activity.find<RecyclerView>(R.id.ui_best_offers_recycler_view)
        AppFlow.waitFor { best2.adapter?.itemCount == 6 && best2.rowTexts(0).contains("Кроссовки для бега мужские R1") }
        best2.clickRow(0)
        activity.waitScreen(R.id.productCardFragment)
        // The card gets the model id under the categoryId argument.
        assertEquals("8500001", activity.args()!!.getString("categoryId"))
    }

    @Test
    fun saleAndEcoButtonsOpenTheGoodsTheServerPicksForThem() {
        val activity = ShopScreens.home()
        activity.find<View>(R.id.ui_sale_button).performClick()
        activity.waitScreen(R.id.categoryProductsFragment)
        // the sale: every discounted model, each row with its old and its new price
        AppFlow.waitFor { activity.count() == "7 товаров" && activity.productIds().size >= 6 }
        activity.products().scrollToPosition(5) // the server's pages hold 6
        AppFlow.waitFor { activity.productIds().size == 7 }
        // The expected ids are 8500001, 8500003 … 8500012, built by padding each number to two
        // digits after 85000.
        assertEquals(listOf(1, 3, 5, 7, 9, 10, 12).map { "85000" + "%02d".format(it) }.toSet(), activity.productIds().toSet())
        (0 until 7).forEach { i -> assertEquals(2, activity.products().rowTexts(i).count { it.matches(Regex("[\\d ]+ ₽")) }) }

        activity.back()
        activity.waitScreen(R.id.catalogueFragment)
        activity.find<View>(R.id.ui_eco_button).performClick()
        activity.waitScreen(R.id.categoryProductsFragment)
        // Eco shows exactly models 8500005 to 8500007, with the count text for three.
        AppFlow.waitFor { activity.count() == "3 товара" && activity.productIds().toSet() == setOf("8500005", "8500006", "8500007") }
    }

    @Test
    fun aBannerWithoutACategoryOpensItsLink() {
        val activity = ShopScreens.home()
        val banners = activity.find<ViewPager>(R.id.ui_banners_pager)
        AppFlow.waitFor { banners.adapter?.count == 3 }
        // the third banner has only a link
        banners.setCurrentItem(2, false)
        AppFlow.idle()
        val page = (0 until banners.childCount).map { banners.getChildAt(it) }.first { it.left == banners.scrollX }
        page.findViewById<android.view.View>(R.id.placeImageView).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://shop.example/app", opened.dataString)
        // The nav destination is unchanged; only the external intent was started.
        assertEquals(R.id.catalogueFragment, activity.getNavController().currentDestination?.id)
    }
}
