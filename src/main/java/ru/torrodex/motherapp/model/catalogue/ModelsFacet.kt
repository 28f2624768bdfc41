/*
 * Facet summary holding a result count, a min and max price range and the available filter groups.
 */
package ru.torrodex.motherapp.model.catalogue

data class ModelsFacet(
        val count: Int,
        val price: FacetPrice,
        val filters: List<FilterOptions>
) {
    data class FacetPrice(
            val min: Int,
            val max: Int
    )
}
