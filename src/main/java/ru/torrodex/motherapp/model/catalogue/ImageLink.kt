/*
 * Pairs an image id with its link, both read from JSON.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

class ImageLink {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("link")
    var link: String? = null
}
