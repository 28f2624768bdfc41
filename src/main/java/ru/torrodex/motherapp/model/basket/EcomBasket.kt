package ru.torrodex.motherapp.model.basket

import java.time.Instant
import l.n_2

/**
 * id and total are required. items, liveUntil, sessionId and url may be null.
 */
data class EcomBasket(
    val cookie: n_2,
    val id: String,
    val items: List<BasketEntry>?,
    val liveUntil: Instant?,
    val sessionId: String?,
    val total: Int,
    val url: String?,
)
