/*
 * Exercises the home news feed, the "for you" list and the article screen against the news served
 * by the local test server. startWithSports ticks chosen sports in the local Room database after
 * start-up has stored them, and the expected "for you" content depends on those ticks. laidOut
 * forces a RecyclerView through measure and layout so that its child views exist for titles and
 * for click steps to read. Article tests navigate by destination id with a NewsId argument. They
 * wait until the detail list's adapter reports eight items before reading blocks by adapter
 * position.
 */
package ru.torrodex.motherapp.ui.fragments.feed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.room.DecathlonRoomDatabase
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import ru.torrodex.motherapp.util.CircleBulletSpan

/** News feed, "for you" list and article, against the local server's news. */
@RunWith(AppTestRunner::class)
class NewsFeedTest {

    /** A returning user whose stored sports (loaded at start-up) have [checked] ticked. */
    private fun startWithSports(vararg checked: Long): MainActivity {
        // Starts the activity first, because the sports are only stored by the start-up load.
        val activity = AppFlow.startReturning()
        val dao = DecathlonRoomDatabase.getDatabase(AppFlow.app).getSportDao()
        // Waits for two things: the preference flag must say sports are in the base, and the DAO
        // must return a non-empty list. Without this wait, the rewrite below could find nothing to
        // change.
        AppFlow.waitFor { AppFlow.prefs().isSportInBase && runBlocking { dao.getSports() }.isNotEmpty() }
        // Writes every stored sport back with isChecked true only when its id is in checked, and
        // assumes every id is non-null. For checked = 300, 400, every other sport is unticked.
        runBlocking { dao.insertSports(dao.getSports().onEach { it.isChecked = it.id!! in checked }) }
        return activity
    }

    /**
     * measure(0, 0) passes zero measure specs, which the View API reads as UNSPECIFIED. layout
     * then gives an 8000 by 8000 pixel box, so the list attaches child views for the items that
     * fit.
     */
    private fun RecyclerView.laidOut(): RecyclerView { measure(0, 0); layout(0, 0, 8000, 8000); return this }
    /**
     * Reads titleNews only from the child views currently attached after layout, not from every
     * adapter item.
     */
    private fun RecyclerView.titles() = (0 until laidOut().childCount).map {
        getChildAt(it).findViewById<TextView>(R.id.titleNews).text.toString()
    }
    /** Opens article [id] and lays out its blocks once all 8 are loaded. */
    private fun MainActivity.openArticle(id: Int): RecyclerView {
        // NewsId is the argument key the article screen is opened with. The "for you" test reads
        // the same key back from the back stack entry.
        getNavController().navigate(R.id.newsFeedDetailsFragment3, android.os.Bundle().apply { putInt("NewsId", id) })
        AppFlow.idle()
        val list = findViewById<RecyclerView>(R.id.detailsNewsList)
        // Eight is the block count of each article this class opens. The article tests and the
        // retry test all wait for it.
        AppFlow.waitFor { (list.adapter?.itemCount ?: 0) == 8 }
        return list.laidOut()
    }
    /**
     * The cast is unchecked because the item type is erased at runtime. An adapter that is not a
     * PagedListAdapter fails here with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.paged() = (adapter as PagedListAdapter<NewsFeed, *>)

    @Test
    fun feedShowsForYouFromChosenSportsAndPagesTheLatestNews() {
        val activity = startWithSports(300L, 400L)
        activity.findViewById<View>(R.id.homeFragment).performClick() // bottom menu: the feed
        AppFlow.idle()
        assertEquals(R.id.homeFragment, activity.destinationId())

        val forYou = activity.findViewById<RecyclerView>(R.id.ui_for_you_recycler_view)
        // Waits until four titles are attached. The expected list and order follow from the sports
        // ticked for this test.
        AppFlow.waitFor { forYou.titles().size == 4 }
        assertEquals(listOf("Техника кроля для начинающих", "Велосипед в городе: правила", "Очки для бассейна: как подобрать",
            "Сезонное обслуживание велосипеда"), forYou.titles())

        val latest = activity.findViewById<RecyclerView>(R.id.ui_latest_news_recycler_view)
        // The first page holds 10 items. After a scroll to the last of them, the test expects the
        // list to grow to 17.
        AppFlow.waitFor { latest.paged().itemCount == 10 }
        assertEquals("Бег и туризм: тренировка выносливости", latest.paged().currentList!![0]!!.title)
        latest.scrollToPosition(9) // the user scrolls to the end of the first page
        // laidOut runs inside the wait so the scrolled position is laid out and bound. In the
        // paging library, reading items near the end of a PagedList is what triggers loading of
        // the next page.
        AppFlow.waitFor { latest.laidOut().paged().itemCount == 17 }
        assertEquals("Ночёвка в палатке осенью", latest.paged().currentList!![12]!!.title)

        activity.findViewById<View>(R.id.newsForYouSeeAllButton).performClick()
        AppFlow.idle()
        assertEquals(R.id.newsFeedForYouFragment, activity.destinationId())
    }

    @Test
    fun forYouListHoldsTheChosenSportsAsTheRowDoesIsPagedAndOpensTheArticle() {
        val activity = startWithSports(100L, 200L)
        activity.findViewById<View>(R.id.homeFragment).performClick()
        AppFlow.idle()
        val forYou = activity.findViewById<RecyclerView>(R.id.ui_for_you_recycler_view)
        AppFlow.waitFor { forYou.titles().isNotEmpty() }
        val rowTitles = forYou.titles()
        activity.findViewById<View>(R.id.newsForYouSeeAllButton).performClick()
        AppFlow.idle()
        val list = activity.findViewById<RecyclerView>(R.id.newsRecyclerView)
        AppFlow.waitFor { list.paged().itemCount == 10 }
        // The first items of the full list must match the row on the feed, in the same order.
        assertEquals(rowTitles, list.paged().currentList!!.take(rowTitles.size).map { it!!.title })
        list.scrollToPosition(9)
        // Scrolling to position 9 and laying out reaches the end of the first page, after which
        // the list must hold 11 items in all.
        AppFlow.waitFor { list.laidOut().paged().itemCount == 11 } // running (100) and tourism (200) news only
        // The expected article ids are compared as a set, so the order of the paged list is
        // ignored.
        assertEquals(setOf(1, 2, 6, 7, 8, 12, 13, 14, 15, 16, 17), list.paged().currentList!!.map { it!!.articleId }.toSet())

        list.scrollToPosition(0)
        // After scrolling back to the top, the test waits for the target title to be attached
        // before searching the children for it.
        AppFlow.waitFor { list.titles().contains("Первый поход с палаткой: чек-лист") }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleNews).text == "Первый поход с палаткой: чек-лист" }
        // Clicking the row opens the article screen, which must carry NewsId 2 in the back stack
        // entry's arguments.
        row.findViewById<View>(R.id.item).performClick()
        AppFlow.idle()
        assertEquals(R.id.newsFeedDetailsFragment3, activity.destinationId())
        assertEquals(2, activity.getNavController().currentBackStackEntry!!.arguments!!.getInt("NewsId"))
    }

    @Test
    fun articleShowsEveryBlockKindSharesItsLinkAndOpensGoods() {
        val activity = AppFlow.startReturning()
        val list = activity.openArticle(2)
        // Rows come from view holders at adapter positions, which exist because openArticle laid
        // the list out. The assertions map positions 0 to 6 to header, title, text, subtitle,
        // goods, image and second subtitle.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text
        assertTrue(text(0, R.id.views).toString().toInt() > 860) // header: views counted by the server
        assertEquals("Первый поход с палаткой", text(1, R.id.headerTitle).toString())
        assertEquals("Проверьте палатку дома и возьмите запасные колышки.", text(2, R.id.htmlText).toString().trim())
        assertEquals("Что взять", text(3, R.id.htmlTilteH5).toString())
        val goods = row(4).findViewById<RecyclerView>(R.id.goodsList).laidOut()
        assertEquals(3, goods.adapter!!.itemCount)
        assertEquals(View.VISIBLE, row(5).findViewById<View>(R.id.ItemImage).visibility)
        assertEquals("Безопасность", text(6, R.id.htmlTilteH5).toString())

        activity.findViewById<View>(R.id.shareButton).performClick()
        // The share click starts a chooser, and the actual send intent is the one wrapped in its
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/blog/2"))

        // Clicking the first goods item must open the product card, with the product id passed as
        // the categoryId string argument.
        goods.getChildAt(0).performClick()
        AppFlow.idle()
        assertEquals(R.id.productCardFragment, activity.destinationId())
        assertEquals("8500005", activity.getNavController().currentBackStackEntry!!.arguments!!.getString("categoryId"))
    }

    @Test
    fun articleTextHasLinksAndRoundBulletsAndTitlesOfEachLevel() {
        val list = AppFlow.startReturning().openArticle(1)
        // Positions outside the laid-out area have no holder yet. In that case the helper scrolls
        // to the position and lays out again before reading the row.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)?.itemView ?: run { list.scrollToPosition(i); list.laidOut(); list.findViewHolderForAdapterPosition(i)!!.itemView }
        assertEquals("Наш выбор", row(4).findViewById<TextView>(R.id.htmlTitleH2).text.toString())
        assertEquals("Уход", row(6).findViewById<TextView>(R.id.htmlTitleH3).text.toString())
        val bullets = row(7).findViewById<TextView>(R.id.htmlText).text as Spanned
        // The bullet list block must render with exactly two CircleBulletSpan marks.
        assertEquals(2, bullets.getSpans(0, bullets.length, CircleBulletSpan::class.java).size)
        val linked = row(2).findViewById<TextView>(R.id.htmlText).text as Spanned
        assertTrue(linked.getSpans(0, linked.length, URLSpan::class.java).isNotEmpty())
    }

    @Test
    fun articleWithoutNetworkOffersRetry() {
        val activity = AppFlow.startReturning()
        val cm = AppFlow.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the active network an empty capabilities object before navigating, so the article
        // screen is expected to show its no-internet dialog instead of the blocks.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        activity.getNavController().navigate(R.id.newsFeedDetailsFragment3, android.os.Bundle().apply { putInt("NewsId", 1) })
        AppFlow.waitFor { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        // Exactly one dialog fragment must be shown, and its tag must be NoInternetDialog.
        assertEquals(listOf("NoInternetDialog"), activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().map { it.tag })
        val dialog = activity.supportFragmentManager.findFragmentByTag("NoInternetDialog") as DialogFragment

        // ShopServer.prepare runs on the application before the retry click. After that click, the
        // article must load all eight blocks.
        AppFlow.prepareOnline()
        dialog.dialog!!.findViewById<View>(R.id.ui_confirm_button).performClick()
        AppFlow.idle()
        val list = activity.findViewById<RecyclerView>(R.id.detailsNewsList)
        AppFlow.waitFor { (list.adapter?.itemCount ?: 0) == 8 }
    }

    /**
     * Defined as an AppFlow extension so that it can read AppFlow.app.
     */
    private fun AppFlow.prepareOnline() = ru.torrodex.motherapp.ShopServer.prepare(app)
}
