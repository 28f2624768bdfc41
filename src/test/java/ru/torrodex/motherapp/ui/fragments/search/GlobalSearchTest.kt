/*
 * Drives the global search screen of a started MainActivity through its views. Queries are typed
 * into the SearchView, and the assertions read which of the results, history or nothing-found
 * layouts is shown, the found-count text, and the product names held by the results adapter. The
 * extension helpers all act on the activity passed in, so each test starts one activity and passes
 * it through them. Conditions that depend on background work are handed to settle. idleABit gives
 * a fixed pause before an assertion that something did not appear, and the dialog and suggestion
 * helpers reach into fragment-manager dialogs and the SearchView's own text field.
 */
package ru.torrodex.motherapp.ui.fragments.search

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.catalogue.AutocompletionSuggest
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.open
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.settle
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.view
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
class GlobalSearchTest {
    /**
     * Opens the search destination before the lookup, so the SearchView found belongs to that
     * screen; the first test reopens the screen this way after popping the back stack.
     */
    private fun MainActivity.searchScreen(): SearchView {
        open(R.id.globalSearchFragment)
        return view(R.id.searchViewGlobal)
    }

    private fun MainActivity.results() = view<RecyclerView>(R.id.listProducts)
    private fun MainActivity.shown(id: Int) = view<View>(id).isShown
    /**
     * The found-count text is compared by prefix only, so a count of 8 matches whatever word form
     * follows it.
     */
    private fun MainActivity.found() = view<TextView>(R.id.uiFoundQuantity).text.toString()

    /** The result names, loading further pages as the list is scrolled to its end. */
    private fun MainActivity.resultNames(count: Int): List<String> {
        // The condition is true only when the adapter holds exactly count items, so a count above
        // the total number of results keeps it false; each pass first scrolls to the last position
        // already loaded.
        settle {
            results().adapter!!.itemCount.let { results().scrollToPosition(it - 1); it == count }
        }
        // Names come from the adapter's current list rather than from bound rows, so items
        // scrolled off screen are still read; the non-null assertions fail the test if an item or
        // its name is null.
        val adapter = results().adapter as ru.torrodex.motherapp.ui.fragments.catalogue.ProductsAdapter
        return (0 until count).map { adapter.currentList!![it]!!.name!! }
    }

    /**
     * Twenty rounds of idle plus a 20 ms sleep, about 400 ms of wall time, give background
     * requests a chance to post results before the following assertions check that nothing
     * arrived.
     */
    private fun idleABit() = repeat(20) { AppFlow.idle(); Thread.sleep(20) }

    @Test
    fun textSearchShowsPagedGridAndKeepsTheQueryInHistory() {
        val activity = AppFlow.startReturning()
        val search = activity.searchScreen()
        // Submitting a two-character query must reach the results layout, laid out as a two-column
        // grid with 8 products across its pages.
        search.setQuery("ск", true)
        settle { activity.shown(R.id.uiSearchResultsLayout) }
        assertEquals(2, (activity.results().layoutManager as GridLayoutManager).spanCount)
        assertEquals(8, activity.resultNames(8).size)
        assertTrue(activity.found().startsWith("8 товар"))

        // Clearing the text without submitting switches back to the history layout and hides the
        // results.
        search.setQuery("", false)
        settle { activity.shown(R.id.uiSearchHistoryLayout) }
        assertFalse(activity.shown(R.id.uiSearchResultsLayout))
        // Leaving and reopening the screen checks that the query was kept in history and not only
        // in the open fragment: its chip is found by its text, and clicking it reruns the search
        // and writes the query back into the SearchView.
        activity.getNavController().popBackStack()
        activity.searchScreen()
        settle { activity.shown(R.id.uiSearchHistoryLayout) }
        val chip = ShopSteps.find(activity.view(R.id.uiSearchHistoryChips), "ск")!!
        chip.performClick()
        settle { activity.shown(R.id.uiSearchResultsLayout) }
        assertEquals("ск", activity.view<SearchView>(R.id.searchViewGlobal).query.toString())

        // A query with no matches shows the nothing-found layout instead of the results.
        activity.view<SearchView>(R.id.searchViewGlobal).setQuery("несуществующийтовар", true)
        settle { activity.shown(R.id.uiNothingFoundLayout) }
        assertFalse(activity.shown(R.id.uiSearchResultsLayout))
    }

    @Test
    fun shortOrBlankQueriesAreNotSent() {
        val activity = AppFlow.startReturning()
        val search = activity.searchScreen()
        // Three attempts follow: a one-character submit, a two-character query sent with the
        // search button, and a blank one; none of them may show either the results or the
        // nothing-found layout.
        search.setQuery("с", true)
        search.setQuery("ск", false)
        activity.view<View>(R.id.ui_search_button).performClick()
        search.setQuery("    ", false)
        activity.view<View>(R.id.ui_search_button).performClick()
        idleABit()
        assertFalse(activity.shown(R.id.uiSearchResultsLayout) || activity.shown(R.id.uiNothingFoundLayout))

        // Three characters sent through the same button do produce a search, giving 5 products.
        search.setQuery("ски", false)
        activity.view<View>(R.id.ui_search_button).performClick()
        settle { activity.shown(R.id.uiSearchResultsLayout) }
        assertTrue(activity.found().startsWith("5 товар"))
    }

    /**
     * The SearchView's inner text field is looked up at runtime by its framework id name, because
     * that id is not in the app's R class; its adapter holds the autocompletion items.
     */
    private fun MainActivity.suggestions(): AutoCompleteTextView =
        view<SearchView>(R.id.searchViewGlobal).findViewById(resources.getIdentifier("android:id/search_src_text", null, null))

    private fun MainActivity.tapSuggestion(type: AutocompletionSuggest.SuggestType, name: String) {
        val text = suggestions()
        // The lookup below uses first, which throws if no item has both the given type and the
        // given name.
        settle { text.adapter.count > 0 }
        val adapter = text.adapter
        val i = (0 until adapter.count).first { (adapter.getItem(it) as AutocompletionSuggest).let { s -> s.type == type && s.name == name } }
        // A row view is built for the matching position with a throwaway parent and clicked
        // directly; the navigation the tests expect is driven by that row's click.
        adapter.getView(i, null, FrameLayout(this)).performClick()
        AppFlow.idle()
    }

    @Test
    fun suggestionsFromThreeLettersOpenProductOrCategory() {
        val activity = AppFlow.startReturning()
        val search = activity.searchScreen()
        // Two letters typed without submitting must yield no suggestions.
        search.setQuery("па", false)
        idleABit()
        assertEquals(0, activity.suggestions().adapter.count)

        search.setQuery("пал", false)
        // A product suggestion opens the product card and passes the product code in the
        // categoryId argument; the category suggestion below opens the category list with its id
        // and name as arguments.
        activity.tapSuggestion(AutocompletionSuggest.SuggestType.PRODUCT, "Палатка 2-местная T2")
        settle { activity.destinationId() == R.id.productCardFragment }
        assertEquals("8500005", activity.fragment()!!.arguments?.getString("categoryId"))

        activity.getNavController().popBackStack()
        settle { activity.destinationId() == R.id.globalSearchFragment }
        activity.view<SearchView>(R.id.searchViewGlobal).setQuery("рюкзак", false)
        activity.tapSuggestion(AutocompletionSuggest.SuggestType.CATEGORY, "Рюкзаки")
        settle { activity.destinationId() == R.id.categoryProductsFragment }
        assertEquals("202", activity.fragment()!!.arguments?.getString("sportsIds"))
        assertEquals("Рюкзаки", activity.fragment()!!.arguments?.getString("sportName"))
    }

    @Test
    fun filterAndSortNarrowAndOrderTheResults() {
        val activity = AppFlow.startReturning()
        activity.searchScreen().setQuery("ск", true)
        settle { activity.shown(R.id.uiSearchResultsLayout) }

        // Choosing a filter value updates the found count to 4 while the dialog is still open, and
        // before it is pressed the dialog's own button already shows that count.
        activity.view<View>(R.id.filterMbt).performClick()
        settle { activity.dialog("SearchFilterDialogFragment")?.let { ShopSteps.find(it, "Мужской") } != null }
        ShopSteps.find(activity.dialog("SearchFilterDialogFragment")!!, "Мужской")!!.performClick()
        settle { activity.found().startsWith("4 товар") }
        val show = activity.dialog("SearchFilterDialogFragment")!!.findViewById<TextView>(R.id.uiFilterButton)
        assertTrue(show.text.toString().startsWith("Показать 4 товар"))
        show.performClick()
        AppFlow.idle()

        // The sort option is picked by its label, not its position, and the click goes through
        // performItemClick so the list's item-click listener handles it.
        activity.view<View>(R.id.uiSortButton).performClick()
        settle { (activity.dialog("SortingDialogFragment")?.findViewById<ListView>(R.id.uiSortingListView)?.adapter?.count ?: 0) > 0 }
        val list = activity.dialog("SortingDialogFragment")!!.findViewById<ListView>(R.id.uiSortingListView)
        val cheap = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Сначала дешевле" }
        list.performItemClick(list.adapter.getView(cheap, null, list), cheap, cheap.toLong())
        // The full order is asserted only after the first name matches, because the reordered page
        // can arrive later.
        settle { activity.resultNames(4).firstOrNull() == "Футболка для бега мужская Lite" }
        assertEquals(listOf("Футболка для бега мужская Lite", "Плавки мужские S1", "Кроссовки для бега мужские R1",
            "Куртка горнолыжная мужская 500"), activity.resultNames(4))
        // After a choice is made, the sort dialog must be gone or no longer visible.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("SortingDialogFragment") == null ||
            !(activity.supportFragmentManager.findFragmentByTag("SortingDialogFragment") as DialogFragment).isVisible)
    }

    /**
     * Returns null while the fragment is absent, is not a DialogFragment, or has no dialog or
     * window yet, which the settle conditions above treat as not shown.
     */
    private fun MainActivity.dialog(tag: String): View? =
        (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView
}
