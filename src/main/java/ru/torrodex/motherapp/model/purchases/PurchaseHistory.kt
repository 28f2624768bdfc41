/*
 * A card's purchase history as read from JSON: status, last sync time and purchase summaries.
 */
package ru.torrodex.motherapp.model.purchases

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so Kotlin adds a no-argument constructor that Gson can use.
 */
data class PurchaseHistory(@SerializedName("card")
                                  @JvmField var card: String? = null, @SerializedName("status")
                                  @JvmField var status: String? = null, @SerializedName("history")
                                  @JvmField var history: List<PurchaseList>? = null, @SerializedName("lastSync")
                                  @JvmField var lastSync: String? = null)
