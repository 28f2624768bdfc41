/*
 * Describes one basket line; every field is a nullable Int or String, without defaults.
 */
package ru.torrodex.motherapp.model.purchases

data class OnlineOrderBasketItemsDto(
    val id: Int?,
    val qty: Int?,
    val name: String?,
    val price: Int?,
    val totalPrice: Int?
)
