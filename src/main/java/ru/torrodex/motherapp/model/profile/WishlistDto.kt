/*
 * Holds a wishlist reply; executionTime defaults to 0, the other fields to null.
 */
package ru.torrodex.motherapp.model.profile

data class WishlistDto (
    val executionTime: Long = 0,
    val responseMessage: String? = null,
    val wishlistId: String? = null,
    val content: List<WishlistEntry>? = null
)
