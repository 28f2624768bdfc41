/*
 * Gson model of one filter option, sortable by its value string, with a client-side checked flag.
 */
package ru.torrodex.motherapp.model

import com.google.gson.annotations.SerializedName

class Value : Comparable<Value> {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("value")
    var value: String? = null
    @SerializedName("count")
    var count: Long? = null
    @SerializedName("index")
    var index: Long? = null
    @SerializedName("digit")
    var digit: Float? = null

    @Transient
    var isChecked: Boolean = false

    /**
     * Compares value strings lexicographically, so "10" sorts before "9"; throws if either value
     * is null.
     */
    override fun compareTo(other: Value): Int {
        return value!!.compareTo(other.value!!)
    }
}
