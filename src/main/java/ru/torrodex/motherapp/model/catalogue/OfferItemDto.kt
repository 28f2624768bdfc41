/*
 * One offered item as read from JSON: id, name, description, regular and promotional prices, a
 * list of image strings, a single image link, a url, a review summary and a brand.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

class OfferItemDto {
    @SerializedName("id")
    var itemId: Long? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("price")
    var price: Long? = null

    @SerializedName("promoPrice")
    var promoPrice: Long? = null

    @SerializedName("images")
    var images: List<String>? = null

    @SerializedName("image")
    var imageLink: ImageLink? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("review")
    var review: Review? = null

    @SerializedName("brand")
    var brand: Brand? = null
}
