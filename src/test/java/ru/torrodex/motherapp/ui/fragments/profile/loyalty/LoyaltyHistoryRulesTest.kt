/*
 * Checks the loyalty history list in two ways. Hand-made balance changes are bound straight into
 * LoyaltyHistoryAdapter, and the history screen is opened for a new account to read its single
 * row. The first test shows that rows with the same formatted date share one header, and that the
 * sign and operation name follow changeAmount. The second shows that a change dated today is
 * headed "Сегодня".
 */
package ru.torrodex.motherapp.ui.fragments.profile.loyalty

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.mindbox.responseobjects.userhistory.CustomerBalanceChanges
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.at
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.v

@RunWith(AppTestRunner::class)
class LoyaltyHistoryRulesTest {
    @Test
    fun sameDayChangesShareOneDateHeader() {
        // Builds one balance change as JSON in the layout Gson maps onto CustomerBalanceChanges;
        // only amount, availability and formattedDate vary between calls.
        fun change(amount: Int, available: Boolean, date: String) = """{"balanceType":{"ids":{"systemName":"Bonus"},"name":"Б"},
            "changeAmount":$amount,"expirationDateTimeUtc":"","comment":"","isAvailable":$available,"availableFromDateTimeUtc":"",
            "balanceChangeKind":{"systemName":"Accrual"},"formattedDate":"$date","actionTemplate":"Покупка"}"""
        // Two changes on one day, then one on another, so expected header visibility is visible,
        // gone, visible.
        val items = Gson().fromJson("[${change(50, true, "02 июня")},${change(-20, true, "02 июня")},${change(10, false, "15 марта")}]",
            Array<CustomerBalanceChanges>::class.java).toCollection(ArrayList())
        val context = RuntimeEnvironment.getApplication()
        val adapter = LoyaltyHistoryAdapter(context, items)
        // Each position gets its own view holder, so one bind cannot overwrite another row's
        // views.
        val rows = items.indices.map { i ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, i) }.itemView
        }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.date_layout).visibility })
        // The operation name follows the sign of changeAmount, not balanceChangeKind: all three
        // say Accrual, yet -20 reads "Списание".
        assertEquals(listOf("+50" to "Начисление", "-20" to "Списание", "+10" to "Начисление"),
            rows.map { it.findViewById<TextView>(R.id.operation_sum).text.toString() to it.findViewById<TextView>(R.id.operation_name).text.toString() })
    }

    @Test
    fun aChangeMadeTodayIsHeadedToday() {
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())  // the host's clock: "today" is the server's today
        val email = AccountSteps.newAccount()
        val activity = AccountSteps.loggedIn(email, "secret123")
        // Read as Long because the history screen's "card" argument is passed as a Long.
        val card = AppFlow.prefs().userId!!.toLong()
        val mindbox = "/mobilepreferences/api/v1/mindbox/get-customer-data?platform=android"
        // Polls until the new customer is known to the loyalty service; before that there is no
        // history to show.
        AppFlow.waitFor { AccountSteps.post(mindbox, org.json.JSONObject("""{"customer":{"discountCard":{"ids":{"number":"$card"}}}}"""))
            .getJSONObject("customer").getString("processingStatus") == "Found" }
        // Opens the history directly with zero points and this card, skipping the profile tab.
        activity.getNavController().navigate(R.id.loyaltyHistoryFragment, bundleOf("points" to 0, "card" to card))
        activity.at("fragment_loyalty_history")
        // A new account has exactly one change, so the list settles at one row, expected to read
        // "+500".
        AppFlow.waitFor { activity.v<RecyclerView>(R.id.loyaltyHistoryList).childCount == 1 }
        val row = activity.v<RecyclerView>(R.id.loyaltyHistoryList).getChildAt(0)
        assertEquals("Сегодня", row.findViewById<TextView>(R.id.date_text).text.toString())
        assertEquals("+500", row.findViewById<TextView>(R.id.operation_sum).text.toString())
    }
}
