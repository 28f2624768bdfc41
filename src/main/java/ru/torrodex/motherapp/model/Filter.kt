/*
 * Gson model of a named filter holding its list of selectable Value options.
 */
package ru.torrodex.motherapp.model

import com.google.gson.annotations.SerializedName

class Filter {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("values")
    var values: List<Value>? = null
}
