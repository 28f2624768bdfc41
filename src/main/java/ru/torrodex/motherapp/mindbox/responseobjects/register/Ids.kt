/*
 * Identifiers returned on registration; Gson fills each field from the exact JSON key named in its
 * annotation.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.register

import com.google.gson.annotations.SerializedName

data class Ids(
    @SerializedName("mindboxId")
    val mindboxId: String,
    @SerializedName("oneID")
    val oneID: String,
    @SerializedName("sharedid")
    val sharedid: String,
    @SerializedName("userwebsiteid")
    val userwebsiteid: String
)
