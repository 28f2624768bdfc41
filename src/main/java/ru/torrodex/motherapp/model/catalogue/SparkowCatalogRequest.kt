/*
 * A mutable request keyed by id; every other field is optional and defaults to null.
 */
package ru.torrodex.motherapp.model.catalogue

data class SparkowCatalogRequest(
    var id: Int,
    var filters: List<String>? = null,
    var sort: String? = null,
    var page: Int? = null,
    var size: Int? = null
)
