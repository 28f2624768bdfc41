/*
 * Tests of the reviews screen, opened by tapping the card's rating text. They cover the average
 * score, the per-star bars, the review count, the list order set by the date, rating and
 * usefulness chips, and whether the chosen chip is kept for the next visit. They also cover the
 * empty layout and the LOADING status sent when a new sort is fetched. names reads the reviewers'
 * names from the ReviewsAdapter's current list. bar returns a ProgressBar's progress and max as a
 * pair.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppFlow.statusesAfter
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.catalogue.ProductCardTest.Companion.openCard
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.back
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.find
import ru.torrodex.motherapp.ui.fragments.catalogue.ShopScreens.waitScreen
import ru.torrodex.motherapp.ui.fragments.catalogue.reviews.ReviewsAdapter
import ru.torrodex.motherapp.ui.fragments.catalogue.reviews.ReviewsViewModel
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
@Config(qualifiers = "ru")
class ReviewsTest {
    private fun MainActivity.openReviews() {
        find<View>(R.id.ui_digital_rate_text_view).performClick()
        waitScreen(R.id.reviewsFragment)
    }

    /**
     * orEmpty turns a null list, before the adapter's first submit, into no names.
     */
    private fun MainActivity.names() =
        (find<RecyclerView>(R.id.ui_reviews_recycler_view).adapter as ReviewsAdapter).currentList.orEmpty().map { it.name }

    private fun MainActivity.bar(id: Int) = find<ProgressBar>(id).let { it.progress to it.max }

    @Test
    fun reviewsShowTheScoreBarsCountAndAListSortedByTheChips() {
        val activity = openCard("8500001")
        activity.openReviews()
        // The score uses a decimal comma, "4,0", under the Russian locale, while the card shows
        // "4.0(4)".
        assertEquals("4,0", activity.find<TextView>(R.id.ui_total_rating_text_view).text.toString())
        assertEquals("4", activity.find<TextView>(R.id.ui_overall_num_text_view).text.toString())
        assertEquals("4 отзыва", activity.find<TextView>(R.id.ui_overall_text_view).text.toString())
        // From 5 stars down to 1, each bar's max is the 4 reviews. Two 5s, one 4 and one 2 give
        // (10 + 4 + 2) / 4 = 4.0.
        assertEquals(listOf(2 to 4, 1 to 4, 0 to 4, 1 to 4, 0 to 4),
            listOf(R.id.ui_progress5, R.id.ui_progress4, R.id.ui_progress3, R.id.ui_progress2, R.id.ui_progress1).map { activity.bar(it) })
        // newest first
        AppFlow.waitFor { activity.names() == listOf("Игорь", "Олег", "Андрей", "Мария") }
        assertTrue(activity.find<Chip>(R.id.ui_by_date_chip).isChecked)

        // The rating chip reorders the same four reviews.
        activity.find<Chip>(R.id.ui_by_rating_chip).performClick()
        AppFlow.waitFor { activity.names() == listOf("Андрей", "Мария", "Олег", "Игорь") }
        activity.find<Chip>(R.id.ui_by_useful_chip).performClick()
        AppFlow.waitFor { activity.names() == listOf("Игорь", "Андрей", "Мария", "Олег") }

        // the choice is kept for the next visit
        activity.back()
        activity.waitScreen(R.id.productCardFragment)
        AppFlow.waitFor { activity.find<TextView>(R.id.ui_digital_rate_text_view).text.isNotEmpty() }
        activity.openReviews()
        // After leaving and reopening the reviews, the usefulness chip is still checked and its
        // order is restored.
        assertTrue(activity.find<Chip>(R.id.ui_by_useful_chip).isChecked)
        AppFlow.waitFor { activity.names() == listOf("Игорь", "Андрей", "Мария", "Олег") }
    }

    @Test
    fun aModelWithoutReviewsShowsTheEmptyLayout() {
        val activity = openCard("8500004")
        activity.openReviews()
        AppFlow.waitFor { activity.find<View>(R.id.ui_no_content_layout).isShown }
        assertFalse(activity.find<View>(R.id.ui_reviews_recycler_view).isShown)
    }

    @Test
    fun loadingIsShownWhileAnotherSortIsFetched() {
        val activity = openCard("8500001")
        activity.openReviews()
        AppFlow.waitFor { activity.names().size == 4 }
        val screen = activity.fragment()!!
        // The ViewModel is taken from the screen fragment's own provider, and statusesAfter
        // records each status its events send after the chip click.
        val seen = ViewModelProvider(screen)[ReviewsViewModel::class.java].events.statusesAfter(screen.viewLifecycleOwner) {
            activity.find<Chip>(R.id.ui_by_rating_chip).performClick()
        }
        assertEquals(DataEvent.Status.LOADING, seen.first())
    }
}
