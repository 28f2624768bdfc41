/*
 * Summary of one purchase within a history list: channel, date, store and total.
 */
package ru.torrodex.motherapp.model.purchases

import com.google.gson.annotations.SerializedName

class PurchaseList {
    @SerializedName("channel")
    @JvmField var channel: String? = null
    @SerializedName("date")
    @JvmField var date: String? = null
    @SerializedName("id")
    @JvmField var id: String? = null
    @SerializedName("status")
    @JvmField var status: String? = null
    @SerializedName("storeId")
    @JvmField var storeId: Long? = null
    @SerializedName("storeLabel")
    @JvmField var storeLabel: String? = null
    /**
     * Unlike the other fields, total defaults to 0f, so a missing key yields zero rather than
     * null.
     */
    @SerializedName("total")
    @JvmField var total: Float = 0f
    /**
     * Lets callers pass an integer total, which is stored as a Float.
     */
    fun setTotal(t: Int){
        total = t.toFloat()
    }
}
