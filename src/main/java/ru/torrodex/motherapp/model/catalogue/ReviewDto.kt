/*
 * Holds one review as immutable data, including pros, cons and a note; answer is the only nullable
 * field.
 */
package ru.torrodex.motherapp.model.catalogue

data class ReviewDto(
    val id: Int,
    val title: String,
    val text: String,
    val country: String,
    val name: String,
    val cons: String,
    val pros: String,
    val note: Int,
    val recommend: Boolean,
    val period: String,
    val voteUp: Int,
    val published: String,
    val answer: String?
)
