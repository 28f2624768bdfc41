/*
 * Builds a cart row from a product, copying its selected vendor's id, size and stock flag, and
 * writes the vendor prices onto that same product object.
 */
package ru.torrodex.motherapp.room.entites

data class CartProductEntity(

    var productEntity: ProductEntity? = null

){
    var id: Int = 0

    var parentModelId: String? = null
    var isInStock: Boolean? = false
    var count: Int = 1
    var idVendor: String? = null
    var size: String? = null

    /**
     * Runs after the property defaults above, so its assignments stick, and a missing vendor turns
     * isInStock into null rather than false.
     */
    init{
        val vendor = productEntity?.selectedVendorSpecification
        idVendor = vendor?.id
        size = vendor?.size
        isInStock = vendor?.isInStock
        // A zero price from the vendor specification does not overwrite the product's price
        vendor?.let {
            // A null promo price is still copied over.
            if(it.promoPrice == null || it.promoPrice != 0L){
                productEntity?.promoPrice = it.promoPrice
            }
            if(it.price != null && it.price != 0L){
                productEntity?.price = it.price
            }
        }
    }
}
