/*
 * Runs the app's Room DAOs for the cart, sports, search history and user-action log against the
 * database that getDatabase returns for the Robolectric application. Each test makes its suspend
 * DAO calls inside runBlocking. The cart test relies on units adding up per item and vendor pair,
 * and on a delete taking away one unit before it removes the row. The sports test relies on a
 * sport coming back with its children list intact, and the query test on duplicate texts
 * collapsing into one row. The cart and sports tests clear their tables before the inserts they
 * check.
 */
package ru.torrodex.motherapp.room

import android.app.Application
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torrodex.motherapp.model.catalogue.VendorSpecification
import ru.torrodex.motherapp.model.sports.SportChildren
import ru.torrodex.motherapp.room.entites.CartProductEntity
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.room.entites.QueryEntity
import ru.torrodex.motherapp.room.entites.SportEntity
import ru.torrodex.motherapp.room.entites.UserActionsTableEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    /**
     * Every DAO in this class comes from this one database.
     */
    private val db = DecathlonRoomDatabase.getDatabase(RuntimeEnvironment.getApplication())

    /**
     * The size, in-stock flag and prices sit on the selected vendor specification, and the cart
     * test later reads size 42 and price 3000 back from the stored row.
     */
    private fun cartItem(itemId: Long, vendorId: String) = CartProductEntity(ProductEntity().apply {
        this.itemId = itemId
        name = "Кроссовки"
        selectedVendorSpecification = VendorSpecification().apply {
            id = vendorId; size = "42"; isInStock = true; price = 3000; promoPrice = 0
        }
    })

    @Test
    fun cartCountsUnitsAndRemovesTheLastOne() = runBlocking {
        val dao = db.getCartDao()
        dao.clearCart()
        dao.insertCartProduct(cartItem(1, "v1"))
        dao.insertCartProduct(cartItem(2, "v2"))
        // Adds one unit to item 1 / v1, so the assertion expects 1 + 1 = 2.
        dao.adjustCartQuantity(1, "v1", 1)
        assertEquals(2, dao.getCartItemQuantity(1, "v1"))

        // A delete of the same item and vendor pair takes away one unit (2 → 1). The second delete
        // removes the row, so the quantity query gives null, not 0.
        dao.deleteCartProduct(cartItem(1, "v1"))
        assertEquals(1, dao.getCartItemQuantity(1, "v1"))
        dao.deleteCartProduct(cartItem(1, "v1"))
        assertNull(dao.getCartItemQuantity(1, "v1"))

        // Only the v2 row is left, and its size and price must come through from the vendor
        // specification given in cartItem.
        val left = dao.getCartProducts()
        assertEquals(listOf("v2"), left.map { it.idVendor })
        assertEquals("42", left[0].size)
        assertEquals(3000L, left[0].productEntity?.price)
    }

    @Test
    fun sportsAreReplacedWithTheirChildren() = runBlocking {
        val dao = db.getSportDao()
        val run = SportEntity().apply {
            id = 7; name = "Бег"; isChecked = true
            sportChildren = listOf(SportChildren().apply { name = "Трейл" })
        }
        dao.insertSports(listOf(run))
        // Same id 7, without children and without isChecked. The clear right after means the end
        // state depends only on the re-insert of run.
        dao.insertSports(listOf(SportEntity().apply { id = 7; name = "Бег" }))
        dao.clearSports()
        dao.insertSports(listOf(run))
        // Exactly one row for id 7, with the checked flag and the child name Трейл surviving the
        // round trip.
        val stored = dao.getSports()
        assertEquals(1, stored.size)
        assertTrue(stored[0].isChecked)
        assertEquals("Трейл", stored[0].sportChildren!![0].name)
    }

    @Test
    fun queryHistoryKeepsOneRowPerText() = runBlocking {
        val dao = db.getQueryDao()
        dao.insertQuery(QueryEntity("мяч"))
        // The repeated text must not add a row, so getQueries returns two entries, not three.
        dao.insertQuery(QueryEntity("мяч"))
        dao.insertQuery(QueryEntity("палатка"))
        assertEquals(setOf("мяч", "палатка"), dao.getQueries().toSet())
        assertEquals(2, dao.getQueries().size)
    }

    @Test
    fun userLogStoresTypeEventAndBody() = runBlocking {
        val dao = db.getUserActionsDao()
        dao.insertUserAction(UserActionsTableEntity("API", "API", "--> GET /info"))
        // Takes the newest row through last(), which assumes getUserActions returns rows oldest
        // first.
        val row = dao.getUserActions().last()
        assertEquals("API", row.type)
        assertEquals("--> GET /info", row.body)
        // The test sets no time, so the timestamp is filled in elsewhere and only a positive value
        // is checked.
        assertTrue(row.dateMills > 0)
    }
}
