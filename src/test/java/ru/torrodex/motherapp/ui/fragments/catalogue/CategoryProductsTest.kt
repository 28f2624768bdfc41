/*
 * Covers the category products screen against the local shop server in Russian. It checks the
 * title, count text, two-column grid and subcategory chips, paging on scroll, the offline path
 * through NoInternetDialog, and the LOADING event on refresh. The companion opens the running
 * category from the first home banner and provides count, products and productIds, which
 * CatalogueHomeTest also uses. productIds reads the ProductsAdapter's current list, so it reflects
 * items delivered so far rather than rows laid out. Offline is simulated by giving the active
 * network empty capabilities before the tap, and the retry is confirmed after ShopServer.prepare
 * runs.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppFlow.statusesAfter
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ShopServer
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.dialog.NoInternetDialog
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.args
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.dialog
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.find
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.norm
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.waitScreen
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
@Config(qualifiers = "ru")
class CategoryProductsTest {
    companion object {
        /** Home → the first banner ("Сезон бега", category 100), as the user taps it, after [beforeTap]. */
        fun openRunning(beforeTap: () -> Unit = {}): MainActivity {
            val activity = ShopScreens.home()
            val banners = activity.find<ViewPager>(R.id.ui_banners_pager)
            // Waits for at least one banner, then runs beforeTap so a test can change conditions
            // just before the tap.
            AppFlow.waitFor { (banners.adapter?.count ?: 0) > 0 }
            beforeTap()
            // Picks the page on screen: the child whose left edge equals the pager's scroll
            // offset.
            val page = (0 until banners.childCount).map { banners.getChildAt(it) }.first { it.left == banners.scrollX }
            page.findViewById<View>(R.id.placeImageView).performClick()
            activity.waitScreen(R.id.categoryProductsFragment)
            return activity
        }

        /**
         * The count label after ShopScreens.norm, which is the form every count assertion compares
         * against.
         */
        fun MainActivity.count() = norm(find<TextView>(R.id.productCountTv).text.toString())
        fun MainActivity.products() = find<RecyclerView>(R.id.productsRv)
        /**
         * Ids of the items the adapter has received, as strings; empty when no list was submitted.
         */
        fun MainActivity.productIds() = (products().adapter as ProductsAdapter).currentList.orEmpty().map { it.itemId.toString() }
    }

    @Test
    fun categoryShowsTitleCountChipsAndGridAndAChipOpensTheChild() {
        val activity = openRunning()
        // Category 100 holds four models.
        AppFlow.waitFor { activity.count() == "4 товара" }
        assertEquals("Сезон бега", activity.find<TextView>(R.id.mainTitleTv).text.toString())
        assertEquals(2, (activity.products().layoutManager as GridLayoutManager).spanCount)
        AppFlow.waitFor { activity.productIds().size == 4 }
        val chips = activity.find<ChipGroup>(R.id.subcategoriesCg)
        AppFlow.waitFor { chips.childCount == 2 }
        assertEquals(listOf("Кроссовки для бега", "Одежда для бега"), (0 until 2).map { (chips.getChildAt(it) as TextView).text.toString() })

        // The first chip opens child category 101 as a new destination. The wait also requires
        // that screen's view before the count is read.
        chips.getChildAt(0).performClick()
        AppFlow.waitFor { activity.args()?.getString("sportsIds") == "101" && activity.fragment()?.view != null }
        AppFlow.waitFor { activity.count() == "2 товара" }
        assertEquals("Кроссовки для бега", activity.find<TextView>(R.id.mainTitleTv).text.toString())
        AppFlow.waitFor { activity.productIds().toSet() == setOf("8500001", "8500002") }
    }

    @Test
    fun openedOfflineTheCategoryLoadsItsGoodsOnRetryOnceOnline() {
        val cm = AppFlow.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Empty NetworkCapabilities on the active network are set before the banner tap, so the
        // category opens offline.
        val activity = openRunning { shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()) }
        AppFlow.waitFor { activity.dialog<NoInternetDialog>() != null }
        // No goods were delivered while offline.
        assertEquals(0, activity.productIds().size)

        ShopServer.prepare(AppFlow.app)
        activity.supportFragmentManager.fragments.filterIsInstance<NoInternetDialog>()
            .forEach { it.dialog!!.findViewById<View>(R.id.ui_confirm_button).performClick() }
        AppFlow.waitFor { activity.count() == "4 товара" && activity.productIds().size == 4 }
    }

    @Test
    fun gridLoadsTheNextPageOnScroll() {
        // the men's "Каталог" tile: 10 models, 6 a page on the server
        val activity = ShopScreens.home()
        AppFlow.waitFor { activity.findViewById<View>(R.id.catalogueCategory) != null }
        activity.findViewById<View>(R.id.catalogueCategory).performClick()
        activity.waitScreen(R.id.categoryProductsFragment)
        // The men's catalogue tile opens category 99470.
        assertEquals("99470", activity.args()!!.getString("sportsIds"))
        AppFlow.waitFor { activity.count() == "10 товаров" }
        AppFlow.waitFor { activity.productIds().size >= 6 }
        // Scrolling to the sixth row, the last of the first page, leads to the next page. Ten
        // distinct ids then show no page was added twice.
        activity.products().scrollToPosition(5)
        AppFlow.waitFor { activity.productIds().size == 10 }
        assertEquals(10, activity.productIds().toSet().size)
    }

    /**
     * A member extension that delegates to AppFlow's fragment(), so calls in this class resolve to
     * it.
     */
    private fun MainActivity.fragment() = with(AppFlow) { this@fragment.fragment() }

    @Test
    fun loadingIsShownWhileTheFirstPageIsFetched() {
        val activity = openRunning()
        AppFlow.waitFor { activity.count() == "4 товара" }
        val screen = activity.fragment()!!
        val catalogue = ViewModelProvider(screen)[CatalogueViewModel::class.java]
        // Collects the statuses observed on the screen's view lifecycle after
        // invalidateDataSource. The first one must be LOADING.
        val seen = catalogue.eventLiveData.statusesAfter(screen.viewLifecycleOwner) { catalogue.invalidateDataSource() }
        assertEquals(DataEvent.Status.LOADING, seen.first())
    }
}
