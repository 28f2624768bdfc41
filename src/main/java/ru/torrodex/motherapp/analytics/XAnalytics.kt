/*
 * Declares the analytics sink the app reports to: user identity, product, banner and screen views,
 * search, login and purchase events, and free-form log text. Every function suspends, so callers
 * must be in a coroutine.
 */
package ru.torrodex.motherapp.analytics

import ru.torrodex.motherapp.room.entites.ProductEntity

/**
 * Every operation suspends and returns Unit, so callers get no result value.
 */
interface XAnalytics {
        suspend fun setUserId(userId: String): Unit
        suspend fun searchEvent(searchTerm: String?): Unit
        suspend fun sendLog(log: String): Unit
        suspend fun itemViewEvent(entity: ProductEntity): Unit
        suspend fun bannerOpenEvent(promotionId: String, promotionName: String): Unit
        suspend fun openScreenEvent(screenName: String, screenClass: String): Unit
        suspend fun loginEvent(method: String): Unit
        suspend fun purchaseEvent(value: Double): Unit
}
