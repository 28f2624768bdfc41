/*
 * Reads and edits cart rows, each keyed by item id and vendor and holding a quantity. The two
 * default methods combine the generated queries: they first read the current quantity, then
 * insert, increment, decrement or delete. This read-then-write sequence is not wrapped in a
 * transaction.
 */
package ru.torrodex.motherapp.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.torrodex.motherapp.room.entites.CartProductEntity

@Dao
interface CartDao {

    @Query("DELETE FROM CART_PRODUCT_LIST")
    suspend fun clearCart()

    @Query("SELECT * FROM CART_PRODUCT_LIST")
    suspend fun getCartProducts(): List<CartProductEntity>

    /**
     * If itemId or idVendor is null, LIKE with NULL matches nothing, so the query returns null.
     */
    @Query("SELECT quantity FROM CART_PRODUCT_LIST WHERE itemId LIKE :itemId and idVendor LIKE :idVendor LIMIT 1")
    suspend fun getCartItemQuantity(itemId: Long?, idVendor: String?): Int?

    @Query("DELETE FROM CART_PRODUCT_LIST WHERE itemId LIKE :itemId and idVendor LIKE :idVendor")
    suspend fun deleteCartItem(itemId: Long?, idVendor: String?)

    /**
     * The quantity value is added, so passing -1 decrements.
     */
    @Query("UPDATE CART_PRODUCT_LIST SET quantity = quantity + :quantity WHERE itemId LIKE :itemId and idVendor LIKE :idVendor")
    suspend fun adjustCartQuantity(itemId: Long?, idVendor: String?, quantity: Int)

    /**
     * With ABORT, inserting a row whose key already exists throws instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertCartProduct(cartProduct: CartProductEntity?): Long

    // Removes the last unit of the product, otherwise lowers its quantity by one
    suspend fun deleteCartProduct(cartProduct: CartProductEntity?) {
        val itemId = cartProduct?.productEntity?.itemId
        val idVendor = cartProduct?.idVendor

        // If there is no matching row, count is null and nothing is changed.
        val count = getCartItemQuantity(itemId, idVendor)
        if (count != null) {
            if (count == 1) {
                deleteCartItem(itemId, idVendor)
            } else {
                adjustCartQuantity(itemId, idVendor, -1)
            }
        }
    }

    // Returns the number of cart rows after adding the product
    suspend fun getCartProductCount(cartProduct: CartProductEntity?): Int {
        val itemId = cartProduct?.productEntity?.itemId
        val idVendor = cartProduct?.idVendor

        // If there is no row, the product is inserted, otherwise its quantity is raised by one.
        // The result counts rows, not units: one product with quantity 3 gives 1.
        val count = getCartItemQuantity(itemId, idVendor)

        if (count == null) {
            insertCartProduct(cartProduct)
        } else {
            adjustCartQuantity(itemId, idVendor, 1)
        }

        return getCartProducts().size
    }
}
