/*
 * An open, mutable record; every field except the stock flag defaults to null.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

open class VendorSpecification {
    var id: String? = null
    /**
     * Gson maps the JSON key inStock here; an absent key keeps false.
     */
    @SerializedName("inStock") var isInStock = false
    var parentModelId: String? = null
    var price: Long? = null
    var promoPrice: Long? = null
    var size: String? = null
}
