/*
 * Checks the heart button on the product card against the wishlist on the local shop server and
 * against the favourites screen. Tests that log in get a token from ShopSteps.loginFreshUser
 * inside the block passed to startReturning. They use that token to read the wishlist straight
 * from the server with ShopSteps.serverWishlist. This way both the heart's checked state and the
 * server's list are asserted. The last test starts without a login.
 */
package ru.torrodex.motherapp.ui.fragments.favorite

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.chooseSize
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.open
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.openCard
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.settle
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.shows
import ru.torrodex.motherapp.ui.fragments.basket.ShopSteps.view

@RunWith(AppTestRunner::class)
class FavoriteTest {
    @Test
    fun heartOnTheCardFillsTheFavouritesListAndTheCrossEmptiesIt() {
        // Assigned inside the start block passed to startReturning, before any later line reads
        // it.
        lateinit var token: String
        val activity = AppFlow.startReturning { token = ShopSteps.loginFreshUser(this) }
        activity.openCard(8500002)
        activity.chooseSize("38")
        val heart = activity.view<MaterialButton>(R.id.ui_save_button)
        // The heart is only clicked once the stored preferences hold a wishlist id.
        settle { AppFlow.prefs().wishlistId != null }
        assertFalse(heart.isChecked)
        heart.performClick()
        // After the click, the server-side wishlist must hold exactly this one entry.
        settle { ShopSteps.serverWishlist(token) == listOf("850000202") }
        settle { heart.isChecked }

        activity.open(R.id.favoriteFragment)
        settle { (activity.view<RecyclerView>(R.id.ui_favorites_recycler_view).adapter?.itemCount ?: 0) == 1 }
        settle { activity.shows("Размер 38") }
        assertTrue(activity.view<View>(R.id.ui_include_favorite_full).isShown)

        // Clicks the delete control of the only item in the list. The empty state and its
        // best-offers list must then replace the full list, and the server's list must end up
        // empty.
        activity.view<RecyclerView>(R.id.ui_favorites_recycler_view).findViewById<View>(R.id.ui_delete_item).performClick()
        settle { activity.view<View>(R.id.ui_include_favorite_empty).isShown }
        settle { (activity.view<RecyclerView>(R.id.ui_best_offers_recycler_view).adapter?.itemCount ?: 0) > 0 }
        assertEquals(emptyList<String>(), ShopSteps.serverWishlist(token))
    }

    @Test
    fun heartOffRemovesFromTheServersWishlist() {
        lateinit var token: String
        val activity = AppFlow.startReturning { token = ShopSteps.loginFreshUser(this) }
        // Adds an item to the wishlist on the server directly, as a form POST that uses the stored
        // user id as the wishlist id, so the heart is expected to start checked when the card
        // opens.
        ShopSteps.http("POST", "/mobilepreferences/api/v1/preferences/wishlist",
            "wishlistId=${AppFlow.prefs().userId}&productId=850000103", token, form = true)
        activity.openCard(8500001)
        activity.chooseSize("42")
        val heart = activity.view<MaterialButton>(R.id.ui_save_button)
        settle { heart.isChecked }
        heart.performClick()
        // Both conditions share one settle, so the test passes only once the server list is empty
        // and the heart is unchecked.
        settle { ShopSteps.serverWishlist(token).isEmpty() && !heart.isChecked }
    }

    @Test
    fun withoutLoginTheHeartAsksToLogInAndTheListOpensLogin() {
        val activity = AppFlow.startReturning()
        activity.openCard(8500001)
        activity.chooseSize("42")
        val heart = activity.view<MaterialButton>(R.id.ui_save_button)
        heart.performClick()
        // Without a login, the click shows a not-authorised message and leaves the heart
        // unchecked. Opening favourites then lands on the login screen.
        settle { activity.shows("Вы не авторизовались") }
        assertFalse(heart.isChecked)

        activity.open(R.id.favoriteFragment)
        settle { activity.destinationId() == R.id.loginFragment }
    }
}
