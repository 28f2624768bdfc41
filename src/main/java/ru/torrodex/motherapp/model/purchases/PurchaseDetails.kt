/*
 * Detail of a single purchase read by Gson: receipt, store, till, cashier, currency and line
 * items, with every field nullable.
 */
package ru.torrodex.motherapp.model.purchases

import com.google.gson.annotations.SerializedName

/**
 * Fields start null and stay null when their JSON key is absent.
 */
class PurchaseDetails {
    @SerializedName("cashier")
    var cashier: Long? = null
    @SerializedName("channel")
    var channel: String? = null
    @SerializedName("currency")
    var currency: String? = null
    @SerializedName("date")
    var date: String? = null
    @SerializedName("id")
    var id: String? = null
    /**
     * The JSON key "items" fills the singular property item; the annotation, not the property
     * name, decides what Gson reads.
     */
    @SerializedName("items")
    var item: List<PurchaseItemDetails>? = null
    @SerializedName("receipt")
    var receipt: String? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("storeLabel")
    var storeLabel: String? = null
    @SerializedName("till")
    var till: Int? = null
    @SerializedName("total")
    var total: Float? = null
    @SerializedName("transactionNum")
    var transactionNum: Int? = null
}
