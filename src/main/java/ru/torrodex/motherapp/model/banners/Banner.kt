/*
 * Gson model of a banner with title, image and link strings, plus a category id and category code.
 */
package ru.torrodex.motherapp.model.banners

import com.google.gson.annotations.SerializedName

class Banner {
    @SerializedName("title")
    var title: String? = null
    @SerializedName("image")
    var image: String? = null
    @SerializedName("link")
    var link: String? = null
    @SerializedName("categoryId")
    var categoryId: Long? = null
    @SerializedName("categoryCode")
    var categoryCode: String? = null
}
