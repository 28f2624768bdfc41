/*
 * Wraps the list of SearchableArticle results in the content field.
 */
package ru.torrodex.motherapp.model.catalogue

data class ItemSearchResponse(
        val content: List<SearchableArticle>
)
