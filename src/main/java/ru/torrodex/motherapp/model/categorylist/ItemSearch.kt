/*
 * Gson-mapped search result item whose fields are all mutable, and a key missing from the JSON
 * leaves its field null, 0f or false.
 */
package ru.torrodex.motherapp.model.categorylist

import com.google.gson.annotations.SerializedName

class ItemSearch {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("brand")
    var brand: String? = null

    @SerializedName("price")
    var price: Int? = null

    /**
     * JvmName keeps the Java setter named setPromo_price, matching the JSON key spelling.
     */
    @SerializedName("promo_price")
    @set:JvmName("setPromo_price")
    var promoPrice: Int? = null

    @SerializedName("image_url")
    @set:JvmName("setImage_url")
    var imageUrl: String? = null

    @SerializedName("review_count")
    var review_count: Int? = null

    @SerializedName("review_rating")
    var review_rating: Float = 0f

    @SerializedName("oldprice")
    var oldprice: Int? = null

    /**
     * Defaults to false when the is_sale key is absent.
     */
    @SerializedName("is_sale")
    var isIs_sale: Boolean = false

    @SerializedName("url")
    var url: String? = null
}
