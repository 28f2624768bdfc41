/*
 * One line item of a purchase as read by Gson: ids, label, quantity and total.
 */
package ru.torrodex.motherapp.model.purchases

import com.google.gson.annotations.SerializedName

/**
 * Each field starts null and stays null when its key is missing.
 */
class PurchaseItemDetails {
    @SerializedName("articleId")
    var articleId: Long? = null
    @SerializedName("itemId")
    var itemId: String? = null
    @SerializedName("label")
    var label: String? = null
    @SerializedName("modelId")
    var modelId: Long? = null
    @SerializedName("qty")
    var qty: Int? = null
    @SerializedName("total")
    var total: Float? = null
}
