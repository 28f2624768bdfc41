/*
 * Laundry care entry with a title and an icon, both read from JSON.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

open class Laundry {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("icon")
    var icon: String? = null
}
