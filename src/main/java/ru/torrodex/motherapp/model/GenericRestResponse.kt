/*
 * Plain response with a message and success flag, carrying no Gson annotations.
 */
package ru.torrodex.motherapp.model

data class GenericRestResponse(
    val message: String,

    val success: Boolean
)
