/*
 * Binds fixed orders and receipts into OnlineOrdersAdapter and PurchaseHistoryAdapter and reads
 * getItemViewType, where 0 marks a row with a date header and 1 a row continuing the day above.
 * Each test also asks for one position's type a second time, after later positions, because a list
 * scrolled back up asks again and the answer must not depend on call order. The online test binds
 * rows as well, to check that the year is printed only for earlier years. The year field keeps its
 * dates in the current year whenever the test runs.
 */
package ru.torrodex.motherapp.ui.fragments.purchases

import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppTestRunner
import org.robolectric.RuntimeEnvironment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.purchases.OnlineOrderInfo
import ru.torrodex.motherapp.model.purchases.PurchaseList
import ru.torrodex.motherapp.ui.fragments.purchases.offline.PurchaseHistoryAdapter
import ru.torrodex.motherapp.ui.fragments.purchases.online.OnlineOrdersAdapter

/** The purchase lists put a date header over the first row of each day; a row of the same day as the row above has none. */
@RunWith(AppTestRunner::class)
class DateHeaderRulesTest {
    /**
     * Themed, so item layouts can resolve theme attributes when inflated outside an activity.
     */
    private val context = android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val year = org.joda.time.DateTime().year

    @Test
    fun onlineOrdersHeaderEachNewDayAndEveryOrderNotYetStarted() {
        // A, B and C fall on one day and D in 2020; C has status "init", so the types are 0, 1, 0,
        // 0: B continues A's day, while C, not started, still gets a header.
        val orders = listOf(
            OnlineOrderInfo("$year-06-15T22:40:00", "A", "Создан", 698),
            OnlineOrderInfo("$year-06-15T10:00:00", "B", "Отправлен", 500),
            OnlineOrderInfo("$year-06-15T09:00:00", "C", "init", 100),
            OnlineOrderInfo("2020-06-10T20:15:00", "D", "Доставлен", 4597))
        val adapter = OnlineOrdersAdapter(context, object : OnlineOrdersAdapter.OnOrderClickListener {
            override fun onOrderClick(order: OnlineOrderInfo) {}
        })
        adapter.setOrders(orders)
        assertEquals(listOf(0, 1, 0, 0), orders.indices.map { adapter.getItemViewType(it) })
        assertEquals(1, adapter.getItemViewType(1)) // scrolling back up: B is still under A's header

        val parent = FrameLayout(context)
        // A fresh holder per position, each inflated as view type 0 so the date text is present to
        // read.
        fun dateOf(i: Int) = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) }
            .itemView.findViewById<TextView>(R.id.order_date).text.toString()
        assertEquals(false, dateOf(0).contains("$year"))   // this year: day and month only
        assertEquals(true, dateOf(3).endsWith("2020"))      // an earlier year is written out
    }

    @Test
    fun inStorePurchasesHeaderEachNewDay() {
        // Two receipts on one day, then one on another, so the expected types are 0, 1, 0.
        val rows = Gson().fromJson("""[
            {"date":"2024-06-02T18:00:00.00000","status":"COMPLETED","storeLabel":"Центр","total":1.0,"channel":"PHYSICAL"},
            {"date":"2024-06-02T12:05:41.00000","status":"COMPLETED","storeLabel":"Юг","total":2.0,"channel":"PHYSICAL"},
            {"date":"2024-03-15T18:24:10.00000","status":"COMPLETED","storeLabel":"Север","total":3.0,"channel":"PHYSICAL"}]""",
            Array<PurchaseList>::class.java).toList()
        val listener = object : PurchaseHistoryAdapter.OnPurchaseClickListener {
            override fun onPurchaseClick(purchase: PurchaseList) {}
        }
        val adapter = PurchaseHistoryAdapter(rows, listener)
        assertEquals(listOf(0, 1, 0), rows.indices.map { adapter.getItemViewType(it) })
        assertEquals(1, adapter.getItemViewType(1)) // scrolling back up
        // The last position must still be compared with the row above it rather than treated as a
        // new day.
        val sameDayLast = PurchaseHistoryAdapter(rows.take(2), listener) // the last row shares the day above it
        assertEquals(listOf(0, 1), (0..1).map { sameDayLast.getItemViewType(it) })
    }
}
