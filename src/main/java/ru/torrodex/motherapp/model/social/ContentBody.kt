/*
 * Gson-mapped block of article content that can describe a product (brand, prices, currency,
 * rating, picture, title, link), hold an HTML fragment or point to an image; every field is a
 * nullable string.
 */
package ru.torrodex.motherapp.model.social

import com.google.gson.annotations.SerializedName

open class ContentBody {
    @SerializedName("goodsBrand")
    var goodsBrand: String? = null

    @SerializedName("goodsCurrency")
    var goodsCurrency: String? = null

    @SerializedName("goodsOldPrice")
    var goodsOldPrice: String? = null

    @SerializedName("goodsPicture")
    var goodsPicture: String? = null

    @SerializedName("goodsPrice")
    var goodsPrice: String? = null

    @SerializedName("goodsRate")
    var goodsRate: String? = null

    @SerializedName("goodsTitle")
    var goodsTitle: String? = null

    @SerializedName("goodsUrl")
    var goodsUrl: String? = null

    @SerializedName("htmlText")
    var htmlText: String? = null

    @SerializedName("itemImage")
    var itemImage: String? = null

    /**
     * The JSON key goodsId is read into modelId, so the Kotlin and JSON names differ here.
     */
    @SerializedName("goodsId")
    var modelId: String? = null

}
