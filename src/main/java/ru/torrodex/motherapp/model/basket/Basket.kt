/*
 * Gson model of one basket line with product and model ids, name, size, prices, image and brand.
 */
package ru.torrodex.motherapp.model.basket

import com.google.gson.annotations.SerializedName
import ru.torrodex.motherapp.model.catalogue.Brand
import ru.torrodex.motherapp.model.catalogue.ImageLink

class Basket {
    @SerializedName("id")
    var id: Long? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("modelId")
    var modelId: Long? = null
    /**
     * Both prices are whole-number Longs; promoPrice is a separate nullable field next to the
     * regular price.
     */
    @SerializedName("price")
    var price: Long? = null
    @SerializedName("promoPrice")
    var promoPrice: Long? = null
    @SerializedName("size")
    var size: String? = null
    /**
     * Read from the JSON key image, although the property is named imageLink.
     */
    @SerializedName("image")
    var imageLink: ImageLink? = null
    @SerializedName("brand")
    var brand: Brand? = null
}
