package ru.torrodex.motherapp.analytics

import ru.torrodex.motherapp.room.entites.ProductEntity

/**
 * Every operation suspends and returns Unit, so callers get no result value. Quantities are passed
 * as strings.
 */
interface ProductDataSource {
        suspend fun loadProduct(productId: String): Unit
        suspend fun fetchProductById(productId: String?): Unit
        suspend fun deleteProduct(productId: String): Unit
        suspend fun saveProduct(product: ProductEntity): Unit
        suspend fun addToCart(itemId: String, qty: String): Unit
        suspend fun removeFromCart(itemId: String, qty: String): Unit
        suspend fun clearCartItem(itemId: String): Unit
        suspend fun updateTotalPrice(totalPrice: Double): Unit
}
