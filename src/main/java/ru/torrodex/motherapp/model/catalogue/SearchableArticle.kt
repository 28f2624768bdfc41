/*
 * Holds one article's data; the brand name and image link each sit in a nested one-field class.
 */
package ru.torrodex.motherapp.model.catalogue

data class SearchableArticle(
    val id: Int,
    val name: String,
    val size: String,
    val brand: Brand,
    val image: Image,
    val price: Int,
    val modelId: Int,
    val promoPrice: Int
) {
    data class Image(val link: String)
    data class Brand(val name: String)
}
