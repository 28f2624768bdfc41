/*
 * Basket snapshot holding an OkHttp cookie, id, optional entries, expiry Instant, session id,
 * total and url.
 */
package ru.torrodex.motherapp.model.basket

import java.time.Instant
import okhttp3.Cookie

data class EcomBasket(
    val cookie: Cookie,
    val id: String,
    val items: List<BasketEntry>?,
    val liveUntil: Instant?,
    val sessionId: String?,
    val total: Int,
    val url: String?,
)
