/*
 * Gson-mapped benefit entry with id, title, text, image and definition. The JSON key active maps
 * to isActive, which stays false when the key is absent.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

open class Benefits {

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("active")
    var isActive: Boolean = false

    @SerializedName("image")
    var image: String? = null

    @SerializedName("definition")
    var definition: String? = null
}
