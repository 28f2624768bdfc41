/*
 * Carries a search query plus optional filters, sort key, page and size, all mutable.
 */
package ru.torrodex.motherapp.model.search

data class SparkowSearchRequest(
        var query: String,
        var filters: List<String>? = null,
        var sort: String? = null,
        var page: Int? = null,
        var size: Int? = null
)
