/*
 * Runs the basket end to end against the local shop server. It covers adding size-42 shoes from
 * the product card, changing the quantity and removing them, applying promo codes with and without
 * login, and checkout in the embedded WebView with its basket cookie. Each test starts from a cart
 * cleared in the database. It reaches the basket through addShoesAndOpenBasket, which waits until
 * the cart row is stored before tapping the basket tab. Waits go through settle so frames and
 * short timers keep running while polling. The last test points NetworkModule's server property at
 * a closed port to force a failing checkout, then restores it.
 */
package ru.torrodex.motherapp.ui.fragments.basket

import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.di.NetworkModule
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.DecathlonRoomDatabase
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.chooseSize
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.click
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.open
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.openCard
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.settle
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.shows
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.view
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import java.net.ServerSocket
import android.webkit.WebView

@RunWith(AppTestRunner::class)
class BasketTest {
    @Before
    fun emptyCart() = runBlocking { DecathlonRoomDatabase.getDatabase(AppFlow.app).getCartDao().clearCart() }

    /** Running shoes R1, size 42: 2999 ₽, 2499 ₽ on promo. */
    private fun MainActivity.addShoesAndOpenBasket() {
        openCard(8500001)
        chooseSize("42")
        view<View>(R.id.ui_basket_button).performClick()
        // Waits for the cart row to reach Room so the basket screen reads the new item.
        settle { runBlocking { DecathlonRoomDatabase.getDatabase(AppFlow.app).getCartDao().getCartProducts() }.isNotEmpty() }
        // Taps the first shown view whose text is exactly КОРЗИНА, then waits for the basket with
        // its full layout.
        click("КОРЗИНА")
        settle { destinationId() == R.id.basketFragment && view<View>(R.id.layout_basket_full).isShown }
    }

    private fun MainActivity.basketRows() = view<RecyclerView>(R.id.basketList)

    @Test
    fun addFromCardThenChangeQuantityAndRemove() {
        val activity = AppFlow.startReturning()
        activity.openCard(8500001)
        activity.view<View>(R.id.ui_basket_button).performClick()
        // With no size chosen, the basket button only shows this message.
        settle { activity.shows("Размер не выбран или товара нет в наличии") }

        activity.addShoesAndOpenBasket()
        assertTrue(activity.shows("Размер 42"))
        assertTrue(activity.shows("Товаров: 1"))
        // The total is the promo price 2499, the subtotal the regular 2999, and the discount their
        // difference: 2999 − 2499 = 500.
        assertEquals("2499 ₽", activity.view<TextView>(R.id.totalTv).text.toString())
        assertEquals("2999 ₽", activity.view<TextView>(R.id.subtotalTv).text.toString())
        assertEquals("−500 ₽", activity.view<TextView>(R.id.discountTv).text.toString())

        activity.basketRows().findViewById<View>(R.id.plus).performClick()
        settle { activity.shows("Товаров: 2") }
        // Two units: 2 × 2499 = 4998.
        assertEquals("4998 ₽", activity.view<TextView>(R.id.totalTv).text.toString())
        activity.basketRows().findViewById<View>(R.id.minus).performClick()
        settle { activity.shows("Товаров: 1") }
        assertEquals("2499 ₽", activity.view<TextView>(R.id.totalTv).text.toString())

        // cross removes the row outright, so the empty layout shows with best offers filled in
        // below it.
        activity.basketRows().findViewById<View>(R.id.cross).performClick()
        settle { activity.view<View>(R.id.layout_basket_empty).isShown }
        settle { (activity.view<RecyclerView>(R.id.ui_best_offers_recycler_view).adapter?.itemCount ?: 0) > 0 }
        assertFalse(activity.view<View>(R.id.layout_basket_full).isShown)
    }

    @Test
    fun promoCodeIsCheckedByTheServer() {
        val activity = AppFlow.startReturning { ShopSteps.loginFreshUser(this) }
        activity.addShoesAndOpenBasket()
        val code = activity.view<EditText>(R.id.promoCodeEt)

        // A blank code is ignored, so the button and the field stay enabled.
        code.setText("   ")
        activity.view<View>(R.id.applyPromoBtn).performClick()
        assertTrue(activity.view<View>(R.id.applyPromoBtn).isEnabled)
        assertTrue(code.isEnabled)

        code.setText("NOPE")
        activity.view<View>(R.id.applyPromoBtn).performClick()
        // An unknown code is reported by name and the total stays at 2499.
        settle { activity.shows("Промокод NOPE не найден") }
        assertEquals("2499 ₽", activity.view<TextView>(R.id.totalTv).text.toString())

        code.setText("SPORT10")
        activity.view<View>(R.id.applyPromoBtn).performClick()
        settle { activity.view<View>(R.id.promoCodeAcceptedTv).isShown }
        // SPORT10 takes 10% of 2499 = 249.9, shown as 249, so the total is 2499 − 249 = 2250. The
        // code is also kept in preferences.
        assertEquals("249 ₽", activity.view<TextView>(R.id.discountPromoTv).text.toString())
        assertEquals("2250 ₽", activity.view<TextView>(R.id.totalTv).text.toString())
        assertEquals("SPORT10", AppFlow.prefs().promoCode)
    }

    @Test
    fun promoCodeWithoutLoginLeadsToLogin() {
        // No loginFreshUser here, so applying a code leads to the login screen with an explanation
        // in its infoForUser argument.
        val activity = AppFlow.startReturning()
        activity.addShoesAndOpenBasket()
        activity.view<EditText>(R.id.promoCodeEt).setText("SPORT10")
        activity.view<View>(R.id.applyPromoBtn).performClick()
        settle { activity.destinationId() == R.id.loginFragment }
        assertEquals("Для введения промокода необходимо войти или зарегистрироваться",
            activity.fragment()!!.arguments?.getString("infoForUser"))
    }

    @Test
    fun checkoutOpensTheServersPageWithTheBasketCookie() {
        val activity = AppFlow.startReturning { ShopSteps.loginFreshUser(this) }
        activity.addShoesAndOpenBasket()
        activity.view<View>(R.id.checkoutBtn).performClick()
        val web = activity.view<WebView>(R.id.basketbview)
        // Checkout loads the server's checkout page in the basket's own WebView, with the shop-app
        // utm parameters appended.
        settle { shadowOf(web).lastLoadedUrl?.contains("/ru/checkoutCartPayment") == true }
        assertTrue(web.isShown)
        assertTrue(shadowOf(web).lastLoadedUrl!!.endsWith("?utm_source=shop-app&utm_medium=android&utm_campaign=order-cart"))
        val cookie = CookieManager.getInstance().getCookie("127.0.0.1")
        assertTrue(cookie, cookie.contains("basket_id="))
        val sid = cookie.substringAfter("basket_id=").substringBefore(";")
        // Fetching the page with only this basket_id shows the same 2499 ₽ total, so the cookie
        // identifies the server-side basket.
        val page = ShopSteps.http("GET", "/ru/checkoutCartPayment", cookie = "basket_id=$sid").second
        assertTrue(page, page.contains("Итого: 2499 ₽"))
    }

    @Test
    fun aPromoCodeAfterAFailedCheckoutDoesNotOpenTheCheckoutPage() {
        val activity = AppFlow.startReturning { ShopSteps.loginFreshUser(this) }
        activity.addShoesAndOpenBasket()
        val server = System.getProperty(NetworkModule.SHOP_SERVER)
        // ServerSocket(0) takes a free port and closes it at once, so connections to it are
        // refused.
        System.setProperty(NetworkModule.SHOP_SERVER, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }) // refuses
        activity.view<View>(R.id.checkoutBtn).performClick()
        val basket = ViewModelProvider(activity.fragment()!!)[BasketViewModel::class.java].basketLiveData
        // Waits for the basket view model's LiveData to reach ERROR rather than for any UI change.
        settle { basket.value?.status == DataEvent.Status.ERROR }
        System.setProperty(NetworkModule.SHOP_SERVER, server)

        activity.view<EditText>(R.id.promoCodeEt).setText("SPORT10")
        activity.view<View>(R.id.applyPromoBtn).performClick()
        settle { AppFlow.prefs().promoCode == "SPORT10" }
        // After the failed checkout, a successful promo code must not reopen the checkout WebView.
        assertFalse(activity.view<WebView>(R.id.basketbview).isShown)
        assertTrue(activity.view<View>(R.id.promoCodeAcceptedTv).isShown)
    }
}
