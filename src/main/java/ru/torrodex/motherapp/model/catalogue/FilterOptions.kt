/*
 * One filter group with a code, a display name and the FilterItem values it offers.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

class FilterOptions {
    @SerializedName("code")
    var code: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("items")
    var items: List<FilterItem>? = null

}
