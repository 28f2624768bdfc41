/*
 * Pairs a product id with its add date, both non-null strings.
 */
package ru.torrodex.motherapp.model.profile

data class WishlistEntry(
    val productId: String,
    val dateAdd: String
)
