/*
 * Basket snapshot with cookies, entries, total and url, plus promo results: applied flag, saving,
 * promo total and error.
 */
package ru.torrodex.motherapp.model.basket

data class OsmoseBasket(
    val cookies: List<Cookie>?,
    val items: List<BasketEntry>?,
    val total: Int,
    val url: String,
    val promoApplied: Boolean,
    val promoSave: Int,
    val promoTotal: Int,
    val promoError: String?,
)
