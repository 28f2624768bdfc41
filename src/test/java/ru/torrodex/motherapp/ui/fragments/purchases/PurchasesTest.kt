/*
 * Tests the purchases section opened from the profile card, comparing each screen with the
 * server's JSON for the same logged-in user. purchases opens the section, tab finds the one child
 * fragment of a given type inside the current fragment, and rows reads the row views currently
 * laid out. serverJson reads an endpoint with the stored token. Online tests go from the list to
 * order details and then to the product card or tracking; some navigate straight to a screen with
 * an orderId argument. The in-store test follows a receipt to its lines, and the last two tests
 * cover a user with no purchases and an expired token.
 */
package ru.torrodex.motherapp.ui.fragments.purchases

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destination
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppFlow.texts
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.at
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.click
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.v
import ru.torrodex.motherapp.ui.fragments.purchases.offline.PurchasesOfflineFragment
import ru.torrodex.motherapp.ui.fragments.purchases.online.PurchasesOnlineFragment
import ru.torrodex.motherapp.ui.single_activity.MainActivity

/** Profile card → "Мои покупки": online orders and in-store purchases of the logged-in user. */
@RunWith(AppTestRunner::class)
class PurchasesTest {
    /**
     * Base path of the online-order endpoints.
     */
    private val pref = "/mobilepreferences/api/v1/preferences"

    /**
     * The default logs in the fixed user; a caller passes its own activity to reuse its session or
     * account.
     */
    private fun purchases(activity: MainActivity = AccountSteps.loggedIn()) = activity.apply {
        click(R.id.membership_card_layout_purchases)
        at("fragment_purchases")
    }

    /**
     * single throws unless exactly one child fragment of type F exists, and requireView throws if
     * its view is not created yet.
     */
    private inline fun <reified F : Fragment> MainActivity.tab(): View =
        fragment()!!.childFragmentManager.fragments.filterIsInstance<F>().single().requireView()

    private fun rows(list: RecyclerView): List<View> {
        // Lets pending layout run first, so the children reflect the adapter's current data.
        AppFlow.idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun serverJson(path: String) = AccountSteps.get(path, AppFlow.prefs().authToken)
    /**
     * The categoryId argument of the current back-stack entry, or null when there is none.
     */
    private fun MainActivity.categoryArg() = getNavController().currentBackStackEntry?.arguments?.getString("categoryId")

    @Test
    fun onlineTabListsTheOrdersWithStatusColourAndTotal() {
        val activity = purchases()
        // A lambda, so each call looks the view up again instead of keeping the first one found.
        val list = { activity.tab<PurchasesOnlineFragment>().findViewById<RecyclerView>(R.id.purchases_list) }
        val orders = serverJson("$pref/online-orders").getJSONArray("orders").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        // zip pairs rows with orders by position, so the list must show orders in the server's
        // order; only laid-out rows are compared.
        AppFlow.waitFor { list().adapter?.itemCount == orders.size }
        rows(list()).zip(orders).forEach { (row, order) ->
            val texts = AppFlow.texts(row)
            // The total is printed as a whole number plus ",00₽": 698 becomes "698,00₽".
            assertTrue(texts.containsAll(listOf(order.getString("id"), order.getString("status"), "${order.getInt("total")},00₽")))
            // Expected dot colour by status text: "Отменен" is red, "Отправлен" or an empty status
            // blue, and anything else, such as "Доставлен" or "init", dark green.
            val colour = when (order.getString("status")) {
                "Возвращен", "Возврат в процессе", "Отменен" -> R.color.red
                "Отправлен", "" -> R.color.decathlon_blue
                else -> R.color.dark_green
            }
            assertEquals(ContextCompat.getColor(activity, colour), row.findViewById<View>(R.id.order_status_icon).backgroundTintList!!.defaultColor)
        }
    }

    @Test
    fun orderDetailsShowStatusGoodsDeliveryAndTotalAndALineOpensTheProduct() {
        val activity = purchases()
        val list = { activity.tab<PurchasesOnlineFragment>().findViewById<RecyclerView>(R.id.purchases_list) }
        AppFlow.waitFor { (list().adapter?.itemCount ?: 0) > 0 }
        // The first delivered order is used, so the details include goods, delivery and total.
        val row = rows(list()).first { "Доставлен" in AppFlow.texts(it) }
        val id = row.findViewById<TextView>(R.id.order_id).text.toString()
        row.performClick()
        activity.at("fragment_purchase_online_details")
        val order = serverJson("$pref/online-orders/$id")
        AppFlow.waitFor { activity.v<TextView>(R.id.order_id).text == id }
        // Reverses the year-month-day parts into day-month-year, still joined by dashes, the form
        // the details screen shows.
        val eta = order.getString("estimatedDeliveryDate").split("-").reversed().joinToString("-")
        assertTrue(activity.texts().containsAll(listOf(order.getString("date"), eta, "Доставлен", order.getString("deliveryName"),
            order.getInt("deliveryPrice").toString(), "Итого: ${order.getInt("totalPrice")},00₽")))
        val item = order.getJSONArray("items").getJSONObject(0)
        // A single goods row is expected for this order's one item.
        val line = rows(activity.v(R.id.goods_list)).single()
        // A goods line reads "id - name", then "qty x price,00₽", then "totalPrice,00₽".
        assertEquals(listOf("${item.getLong("id")} - ${item.getString("name")}", "${item.getInt("qty")} x ${item.getInt("price")},00₽",
            "${item.getInt("totalPrice")},00₽"), AppFlow.texts(line))
        line.performClick()
        AppFlow.waitFor { activity.destination() == "fragment_product_card" }
        // The product card gets the item id with its last two digits dropped as categoryId:
        // 812345678 / 100 gives "8123456".
        assertEquals((item.getLong("id") / 100).toString(), activity.categoryArg())
    }

    @Test
    fun statusButtonColourFollowsTheStatusIdAndCancelledHidesGoodsDeliveryAndTotal() {
        val activity = AccountSteps.loggedIn()
        val ids = serverJson("$pref/online-orders").getJSONArray("orders").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("id") } }
        // Orders with currentStatusId 0 or less are skipped; the rest must be exactly 310, 320 and
        // 410, so the checks below reach blue, green and the red hidden case.
        val shown = ids.map { serverJson("$pref/online-orders/$it") }.filter { it.getInt("currentStatusId") > 0 }
        assertEquals(setOf(310, 320, 410), shown.map { it.getInt("currentStatusId") }.toSet())
        for (order in shown) {
            activity.getNavController().navigate(R.id.purchaseOnlineDetailsFragment, androidx.core.os.bundleOf("orderId" to order.getString("id")))
            activity.at("fragment_purchase_online_details")
            AppFlow.waitFor { activity.v<TextView>(R.id.current_status).text == order.getString("currentStatus") }
            // Expected button colour by status id: 110 grey, 120 to 310 blue, 320 or 810 green,
            // anything else red with goods, delivery and total hidden; 410 lands on red and
            // hidden.
            val (colour, hidden) = when (order.getInt("currentStatusId")) {
                110 -> R.color.font_default_grey to false
                in 120..310 -> R.color.decathlon_blue to false
                320, 810 -> R.color.dark_green to false
                else -> R.color.red to true
            }
            assertEquals(ContextCompat.getColor(activity, colour), activity.v<MaterialButton>(R.id.current_status).iconTint!!.defaultColor)
            // All four views must be gone together when hidden and all visible otherwise.
            listOf(R.id.list_of_goods_tv, R.id.goods_list, R.id.delivery_layout, R.id.total_price).forEach {
                assertEquals(if (hidden) View.GONE else View.VISIBLE, activity.v<View>(it).visibility)
            }
        }
    }

    @Test
    fun trackingShowsCarrierTrackNumberAndTimeline() {
        val activity = purchases()
        val list = { activity.tab<PurchasesOnlineFragment>().findViewById<RecyclerView>(R.id.purchases_list) }
        AppFlow.waitFor { (list().adapter?.itemCount ?: 0) > 0 }
        rows(list()).first { "Доставлен" in AppFlow.texts(it) }.performClick()
        activity.at("fragment_purchase_online_details")
        AppFlow.waitFor { activity.v<TextView>(R.id.current_status).text == "Доставлен" }
        val id = activity.v<TextView>(R.id.order_id).text.toString()
        // Tapping the status button opens the tracking screen for the same order.
        activity.click(R.id.current_status)
        activity.at("fragment_purchase_order_tracking")
        val track = AccountSteps.get("/order-tracking/order/$id")
        AppFlow.waitFor { activity.v<TextView>(R.id.carrier).text == track.getJSONObject("carrier").getString("name") }
        assertEquals(track.getString("trackNum"), activity.v<TextView>(R.id.track_number).text.toString())
        // One history row per entry in orderStatusHistory.
        assertEquals(track.getJSONArray("orderStatusHistory").length(), activity.v<RecyclerView>(R.id.status_history).adapter!!.itemCount)
    }

    @Test
    fun trackingWithoutTrackNumberOrHistory() {
        val activity = AccountSteps.loggedIn()
        val orders = serverJson("$pref/online-orders").getJSONArray("orders").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        // The cancelled order has no track number, and the screen shows "-" in its place.
        val cancelled = orders.first { it.getString("status") == "Отменен" }.getString("id")
        activity.getNavController().navigate(R.id.purchaseOrderTrackingFragment, androidx.core.os.bundleOf("orderId" to cancelled))
        activity.at("fragment_purchase_order_tracking")
        AppFlow.waitFor { activity.v<TextView>(R.id.order_id).text == cancelled }
        assertEquals("-", activity.v<TextView>(R.id.track_number).text.toString())

        // An order with status "init" has no tracking details, so the no_details_here view is
        // shown.
        val fresh = orders.first { it.getString("status") == "init" }.getString("id")
        activity.getNavController().navigate(R.id.purchaseOrderTrackingFragment, androidx.core.os.bundleOf("orderId" to fresh))
        activity.at("fragment_purchase_order_tracking")
        AppFlow.waitFor { activity.v<View>(R.id.no_details_here).visibility == View.VISIBLE }
    }

    @Test
    fun inStoreTabListsTheReceiptsAndAReceiptShowsItsLines() {
        val activity = purchases()
        val list = { activity.tab<PurchasesOfflineFragment>().findViewById<RecyclerView>(R.id.purchases_list) }
        AppFlow.waitFor { (list().adapter?.itemCount ?: 0) > 0 }
        val rows = rows(list())
        // Every receipt row shows an amount ending in "₽".
        assertTrue(rows.all { AppFlow.texts(it).any { t -> t.endsWith("₽") } })
        val row = rows.first()
        val store = row.findViewById<TextView>(R.id.storeName).text.toString()
        row.performClick()
        activity.at("fragment_purchase_offline_details")
        AppFlow.waitFor { activity.v<TextView>(R.id.storeLabel).text == store }
        val id = activity.v<TextView>(R.id.detailsId).text.toString()
        val receipt = serverJson("/mobilepreferences/api/purchase-history/v1/orders/$id")
        val (tx, cashier, till) = listOf("transactionNum", "cashier", "till").map { receipt.getInt(it) }
        // The first ten characters are year-month-day; reversed and joined with dots they become
        // day.month.year.
        val date = receipt.getString("date").take(10).split("-").reversed().joinToString(".")
        val texts = activity.texts()
        assertTrue(texts.containsAll(listOf("№$tx", date, "Кассир №$cashier")))
        // The dot in each pattern matches any one character at that position of the label.
        assertTrue(texts.any { it.matches(Regex("Ка.са №$till")) } && texts.any { it.matches(Regex("Тран.акция №$tx")) })
        // Only the last three digits of the whole total are sought: a total of 1234 is found by
        // "234", whatever grouping the printed sum uses.
        assertTrue(texts.any { it.startsWith("Итого к оплате: ") && it.contains(receipt.getInt("total").toString().takeLast(3)) })
        val line = rows(activity.v(R.id.listDetailsHistory)).first()
        // The second text of a line must be quantity, " x ", then the rest.
        assertTrue(AppFlow.texts(line)[1].matches(Regex("\\d+ x .+")))
        line.performClick()
        AppFlow.waitFor { activity.destination() == "fragment_product_card" }
        // In-store lines are checked only for passing a non-empty categoryId.
        assertTrue(activity.categoryArg()!!.isNotEmpty())
    }

    @Test
    fun userWithoutPurchasesSeesBestOffersAndGoesToTheCatalogue() {
        // A brand-new account has no online orders and no in-store receipts.
        val activity = purchases(AccountSteps.loggedIn(AccountSteps.newAccount(), "secret123"))
        val online = { activity.tab<PurchasesOnlineFragment>() }
        val offline = { activity.tab<PurchasesOfflineFragment>() }
        // Waits until both tabs have loaded best offers before checking the empty layouts.
        AppFlow.waitFor {
            listOf(online(), offline()).all { (it.findViewById<RecyclerView>(R.id.best_offers_rv).adapter?.itemCount ?: 0) > 0 }
        }
        assertEquals(View.VISIBLE, online().findViewById<View>(R.id.layout_purchases_empty).visibility)
        assertEquals(View.VISIBLE, offline().findViewById<View>(R.id.layout_purchases_empty).visibility)
        online().findViewById<View>(R.id.go_to_catalog_button).performClick()
        AppFlow.waitFor { activity.destination() == "fragment_catalogue" }
    }

    @Test
    fun expiredTokenOnTheOrdersListLogsInAgain() {
        val activity = AccountSteps.loggedIn()
        // Replaced after login but before the section opens, so the orders request carries a token
        // the server rejects and the app has to log in again.
        AppFlow.prefs().setAuthToken("expired-token")
        purchases(activity)
        val list = { activity.tab<PurchasesOnlineFragment>().findViewById<RecyclerView>(R.id.purchases_list) }
        AppFlow.waitFor { (list().adapter?.itemCount ?: 0) > 0 }
        assertTrue(AppFlow.prefs().authToken != "expired-token")
    }
}
