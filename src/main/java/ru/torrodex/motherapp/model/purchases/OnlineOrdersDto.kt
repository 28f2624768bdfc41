/*
 * Pairs a numeric card number with that card's list of online orders.
 */
package ru.torrodex.motherapp.model.purchases

data class OnlineOrdersDto(val cardNumber: Long,
                           val orders: List<OnlineOrderInfo>)
