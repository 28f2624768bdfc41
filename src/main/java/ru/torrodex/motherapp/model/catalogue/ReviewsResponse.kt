/*
 * Pairs a model id with its reviews, where the content list may be null.
 */
package ru.torrodex.motherapp.model.catalogue

data class ReviewsResponse(
    val modelId: Int,
    val content: List<ReviewDto>?
)
