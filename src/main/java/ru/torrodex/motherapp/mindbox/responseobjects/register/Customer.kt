/*
 * Gson maps a registration reply's customer object here: its processing status plus identifiers.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.register

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("processingStatus")
    val processingStatus: String,
    @SerializedName("ids")
    val ids: Ids,
)
