/*
 * Opens the loyalty history from the profile card of the fixed test user and checks it against the
 * server's balance changes for that card. serverChanges flattens every action's balance changes
 * into (amount, available) pairs, which give the expected counts for each filter chip. history
 * waits for a non-zero points figure before tapping the card, and rows reads the texts of the rows
 * currently laid out. The second test opens the programme info screen once the loyalty dictionary
 * is stored and looks for its texts.
 */
package ru.torrodex.motherapp.ui.fragments.profile.loyalty

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.texts
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.at
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.click
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.v
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
class LoyaltyTest {
    /**
     * Card number used in the server queries; the assertions assume it is the card of the user
     * history() logs in.
     */
    private val card = "2601234567895"

    /** The server's balance changes of the user's card, newest first: (amount, available). */
    private fun serverChanges(): List<Pair<Int, Boolean>> {
        val actions = AccountSteps.post("/mobilepreferences/api/v1/mindbox/get-balance-change?platform=android&deviceUUID=t",
            JSONObject("""{"customer":{"discountCard":{"ids":{"number":"$card"}}}}""")).getJSONArray("customerActions")
        // Each customer action can carry several balance changes; flatMap joins them into one
        // list, in the server's order.
        return (0 until actions.length()).flatMap { i ->
            val ch = actions.getJSONObject(i).getJSONArray("customerBalanceChanges")
            (0 until ch.length()).map { ch.getJSONObject(it).run { getInt("changeAmount") to getBoolean("isAvailable") } }
        }
    }

    private fun history(): MainActivity = AccountSteps.loggedIn().apply {
        // Waits until the card is visible and shows points that are neither blank nor "0", so the
        // tap opens a history with data.
        AppFlow.waitFor { v<View>(R.id.loyalty_card).visibility == View.VISIBLE && v<TextView>(R.id.card_loyalty_text).text.let { it.isNotBlank() && it != "0" } }
        click(R.id.loyalty_card)
        at("fragment_loyalty_history")
    }

    private fun MainActivity.rows(): List<List<String>> {
        val list = v<RecyclerView>(R.id.loyaltyHistoryList)
        // Lets layout finish first, so the children match the adapter's current data.
        AppFlow.idle()
        // Only attached children are read, i.e. rows laid out on screen, not every adapter item.
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    @Test
    fun historyShowsTheBalanceAndTheChipsFilterIt() {
        val activity = history()
        val changes = serverChanges()
        // Waits until the list holds every server change before any counts are compared.
        AppFlow.waitFor { activity.v<RecyclerView>(R.id.loyaltyHistoryList).adapter?.itemCount == changes.size }
        val points = AccountSteps.post("/mobilepreferences/api/v1/mindbox/get-customer-data?platform=android",
            JSONObject("""{"customer":{"discountCard":{"ids":{"number":"$card"}}}}""")).getJSONArray("balances").getJSONObject(0).getInt("available")
        assertEquals(points.toString(), activity.v<TextView>(R.id.balance_count).text.toString())
        val first = activity.rows().first()
        // The newest change is expected to be an accrual, shown with a leading plus.
        assertTrue(first.contains("+${changes.first().first}") && first.contains("Начисление"))

        // Checks one chip and returns how many items the adapter then holds.
        fun shown(chip: Int): Int {
            activity.v<Chip>(chip).isChecked = true
            return activity.v<RecyclerView>(R.id.loyaltyHistoryList).adapter!!.itemCount
        }
        // The positive chip counts only available positive changes: for +500 available, +100
        // unavailable and -20, it shows one, the negative chip one, and the inactive chip one.
        assertEquals(changes.count { it.first > 0 && it.second }, shown(R.id.positive_points))
        assertEquals(changes.count { it.first < 0 }, shown(R.id.negative_points))
        // Every row left under the negative chip must show a minus amount and "Списание".
        assertTrue(activity.rows().all { row -> row.any { it.startsWith("-") } && "Списание" in row })
        assertEquals(changes.count { !it.second }, shown(R.id.inactive_points))
        // Unchecking the inactive chip must bring the count back to every change.
        activity.v<Chip>(R.id.inactive_points).isChecked = false
        assertEquals(changes.size, activity.v<RecyclerView>(R.id.loyaltyHistoryList).adapter!!.itemCount)
    }

    @Test
    fun programmeInfoShowsTheStoredLoyaltyTexts() {
        val activity = history()
        // The info screen shows the stored dictionary, so the test waits for it to be saved before
        // tapping the link.
        AppFlow.waitFor { AppFlow.prefs().loyaltyDictionary != null }
        activity.click(R.id.link_loyalty_info)
        activity.at("fragment_loyalty_promo")
        AppFlow.idle()
        val texts = activity.texts()
        assertTrue(texts.containsAll(listOf("Копите баллы", "5% от покупки возвращается баллами", "Баллы за каждую покупку",
            "Как получить баллы", "Баллы действуют 5 лет с момента начисления.")))
    }
}
