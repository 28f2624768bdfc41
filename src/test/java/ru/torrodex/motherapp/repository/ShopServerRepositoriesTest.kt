/*
 * Exercises the real repositories against the local shop server without starting the app. setUp
 * builds the Retrofit instance from NetworkModule's provider methods, including logging into the
 * Room log and the HTTP cache. Each test builds a repository from that instance, the preferences
 * and Crashlytics. Repositories that return flows are read with last(), so assertions see the
 * final event of each call.
 */
package ru.torrodex.motherapp.repository

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ru.torrodex.motherapp.ShopServer
import ru.torrodex.motherapp.di.NetworkModule
import ru.torrodex.motherapp.model.basket.BasketBody
import ru.torrodex.motherapp.model.basket.CartOsmoseItem
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.profile.LogRoomRepository
import ru.torrodex.motherapp.repository.basket.CartRepository
import ru.torrodex.motherapp.repository.profile.ProfileRepository
import ru.torrodex.motherapp.repository.search.SearchRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.DecathlonRoomDatabase

/** The app's repositories, wired as NetworkModule wires them, against the local shop server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopServerRepositoriesTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var retrofit: Retrofit
    private lateinit var prefs: AppPreferences
    private lateinit var crashlytics: FirebaseCrashlytics
    /**
     * Lazy, so the database is opened on first use from setUp, after the Robolectric application
     * exists.
     */
    private val db by lazy { DecathlonRoomDatabase.getDatabase(context) }

    @Before
    fun setUp() {
        // Runs before any client is built, so the server is running and the network reports Wi-Fi
        // before the first request.
        ShopServer.prepare(context)
        val module = NetworkModule()
        val logging = module.provideLoggingInterceptor(
            module.provideCustomLogInterceptor(LogRoomRepository(db.getUserActionsDao())))
        val client = module.provideOkHttpClient(logging, module.provideHttpCache(context), context)
        retrofit = module.provideApiRetrofit(client, module.provideGsonConverterFactory())
        prefs = AppPreferences(context)
        crashlytics = FirebaseCrashlytics.getInstance()
    }

    private fun profileRepository() = ProfileRepository(module().provideProfileServiceApi(retrofit), prefs, crashlytics)
    private fun module() = NetworkModule()

    @Test
    fun loginStoresTheSessionOnlyForTheRightPassword() = runBlocking {
        // The wrong password is tried first, so an empty token afterwards shows that a failed
        // login stores nothing.
        val wrong = profileRepository().login("user@example.com", "wrong-pass").last()
        assertEquals(DataEvent.Status.ERROR, wrong.status)
        assertEquals("INVALID_CREDENTIALS", wrong.error?.message)
        assertEquals("", prefs.authToken)

        val right = profileRepository().login("user@example.com", "password123").last()
        assertEquals(DataEvent.Status.SUCCESS, right.status)
        assertTrue(prefs.authToken!!.isNotEmpty())
        // After a successful login, the stored user id is the card number from the response.
        assertEquals(right.data!!.cardNumber, prefs.userId)
    }

    @Test
    fun searchReturnsMatchingProductsOnly() = runBlocking {
        val repository = SearchRepository(crashlytics, module().provideSearchServiceApi(retrofit), db.getQueryDao())
        val result = repository.search("палатка", null, null, null).body()!!
        assertTrue(result.models.isNotEmpty())
        // Every returned model must contain the term, ignoring case, and a term with no match must
        // give an empty list rather than an error.
        assertTrue(result.models.all { it.name!!.contains("палатка", ignoreCase = true) })
        assertEquals(0, repository.search("несуществующийтовар", null, null, null).body()!!.models.size)
    }

    @Test
    fun basketAddIsShownByTheNextBasketRead() = runBlocking {
        // Logs in first, so the stored session in prefs is in place when the cart repository calls
        // the server.
        profileRepository().login("user@example.com", "password123").last()
        val cart = CartRepository(module().provideBasketApi(retrofit), db.getCartDao(), prefs, crashlytics)
        val article = 850000101L
        val added = cart.updateBasket(BasketBody(listOf(CartOsmoseItem(article, 2))), "").last()
        assertEquals(DataEvent.Status.SUCCESS, added.status)
        // single() also requires exactly one line in the basket. The total must be quantity times
        // unit price; at a price of 1999, 2 items give 3998.
        val price = added.data!!.items!!.single().price
        assertEquals(2 * price, added.data!!.total)

        // Sending quantity 3 for the same article replaces the line's quantity rather than adding
        // to it. The response shows 3, not 5, and a total of three unit prices.
        val read = cart.updateBasket(BasketBody(listOf(CartOsmoseItem(article, 3))), "").last()
        // The article is converted to Int so the pair compares equal with the line's id.
        assertEquals(listOf(article.toInt() to 3), read.data!!.items!!.map { it.id to it.qty })
        assertEquals(3 * price, read.data!!.total)
    }
}
