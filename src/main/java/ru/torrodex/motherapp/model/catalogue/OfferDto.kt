/*
 * Gson-mapped offer: an id, its items read from content, and cross-sell and up-sell lists of
 * ProductEntity.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

import ru.torrodex.motherapp.room.entites.ProductEntity

class OfferDto {
    /**
     * These lists start out empty, but Gson can still set them to null when the JSON holds an
     * explicit null.
     */
    @SerializedName("content")
    var personalOffersItemsList: List<OfferItemDto>? = emptyList()

    @SerializedName("xsell")
    var xsell: List<ProductEntity>? = emptyList()

    @SerializedName("upsell")
    var upsell: List<ProductEntity>? = emptyList()

    @SerializedName("id")
    var offerId: String? = null
}
