/*
 * Immutable basket line made of an item id, integer price and quantity.
 */
package ru.torrodex.motherapp.model.basket

data class BasketEntry(
    val id: Int,
    val price: Int,
    val qty: Int,
)
