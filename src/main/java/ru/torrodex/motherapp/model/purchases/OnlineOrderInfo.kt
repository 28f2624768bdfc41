/*
 * Holds one online order's creation time, id, status and integer total.
 */
package ru.torrodex.motherapp.model.purchases

data class OnlineOrderInfo(val created: String,
                           val id: String,
                           val status: String,
                           val total: Int)
