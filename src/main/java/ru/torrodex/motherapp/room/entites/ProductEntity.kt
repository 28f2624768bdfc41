/*
 * Holds one catalogue product that Gson fills from JSON, where several keys differ from the
 * property names, such as id, image, articles and colors. The companion factory builds a reduced
 * product from a SparkowModel. It fills only the id, name, brand name, review, prices, main image
 * and url, and leaves every list field null.
 */
package ru.torrodex.motherapp.room.entites

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.torrodex.motherapp.model.catalogue.Benefits
import ru.torrodex.motherapp.model.catalogue.Brand
import ru.torrodex.motherapp.model.catalogue.Characteristics
import ru.torrodex.motherapp.model.catalogue.ColorsProduct
import ru.torrodex.motherapp.model.catalogue.CompositionPart
import ru.torrodex.motherapp.model.catalogue.ImageLink
import ru.torrodex.motherapp.model.catalogue.Laundry
import ru.torrodex.motherapp.model.catalogue.ModelFilter
import ru.torrodex.motherapp.model.catalogue.ModelTexts
import ru.torrodex.motherapp.model.catalogue.Review
import ru.torrodex.motherapp.model.catalogue.VendorSpecification
import ru.torrodex.motherapp.model.common.SparkowModel

open class ProductEntity {
    var insId: Int = 0

    @SerializedName("review")
    var review: Review? = null

    @SerializedName("id")
    var itemId: Long? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("image")
    var mainImage: ImageLink? = null

    @SerializedName("images")
    var images: ArrayList<String>? = null

    @SerializedName("characteristics")
    var characteristics: List<Characteristics>? = null

    @SerializedName("parts")
    var parts: List<CompositionPart>? = null

    @SerializedName("notes")
    var notes: List<Int>? = null

    @SerializedName("price")
    var price: Long? = null

    @SerializedName("promoPrice")
    var promoPrice: Long? = null

    @SerializedName("sizeUrl")
    var sizeUrl: String? = null

    /**
     * Read from the JSON key articles, while selectedVendorSpecification below holds one chosen
     * entry and is not set anywhere in this file.
     */
    @SerializedName("articles")
    var vendorSpecification: List<VendorSpecification>? = null

    @SerializedName("laundry")
    var laundry: List<Laundry>? = null

    @SerializedName("filters")
    var filters: List<ModelFilter>? = null

    @SerializedName("benefits")
    var benefits: List<Benefits>? = null

    @SerializedName("colors")
    var colorsList: List<ColorsProduct>? = null

    @SerializedName("brand")
    var brand: Brand? = null

    var texts: ModelTexts? = null

    var selectedVendorSpecification: VendorSpecification? = null

    companion object {
        /**
         * Creates a fresh ProductEntity and assigns fields inside apply; id, price and promoPrice
         * are turned into Long with toLong().
         */
        fun of(sparkowModel: SparkowModel): ProductEntity {
            return ProductEntity().apply {
                itemId = sparkowModel.id.toLong()
                name = sparkowModel.name
                // The model gives only a brand name, so a new Brand is created carrying just that
                // field.
                brand = Brand().also {
                    it.name = sparkowModel.brand
                }
                // A missing count or rating falls back to zero, so a null ratingCount with rating
                // 4.5 gives Review(0, 4.5f).
                review = Review(sparkowModel.ratingCount?.toLong()
                        ?: 0L, sparkowModel.rating?.toFloat() ?: 0f)
                price = sparkowModel.price.toLong()
                promoPrice = sparkowModel.promoPrice.toLong()
                // Only the photo link is copied into a new ImageLink, and images stays null.
                mainImage = ImageLink().apply {
                    link = sparkowModel.photo
                }
                url = sparkowModel.url
            }
        }
    }
}
