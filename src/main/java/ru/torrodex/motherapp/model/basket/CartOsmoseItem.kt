/*
 * Mutable item id and quantity pair, used in the BasketBody and BasketOnSite item lists.
 */
package ru.torrodex.motherapp.model.basket

data class CartOsmoseItem(
    var id: Long,
    var qty: Int,
)
