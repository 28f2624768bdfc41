/*
 * One product characteristic; the JSON keys title and text are stored in type and value.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

open class Characteristics {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("title")
    var type: String? = null

    @SerializedName("text")
    var value: String? = null
}
