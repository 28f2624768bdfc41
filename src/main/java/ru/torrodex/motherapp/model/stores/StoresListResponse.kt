/*
 * Gson fills stores from the reply's "content" entries and total from its "total" count.
 */
package ru.torrodex.motherapp.model.stores

import com.google.gson.annotations.SerializedName

class StoresListResponse {
    @SerializedName("content")
    var stores: List<Store>? = null

    @SerializedName("total")
    var total = 0
}
