/*
 * Holds a Gson-mapped named group of filters with an id; each field stays null when absent from
 * JSON.
 */
package ru.torrodex.motherapp.model.filter

import com.google.gson.annotations.SerializedName
import ru.torrodex.motherapp.model.Filter

class ChipsSecondLevel {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("filters")
    var filters: List<Filter>? = null

    @SerializedName("name")
    var name: String? = null
}
