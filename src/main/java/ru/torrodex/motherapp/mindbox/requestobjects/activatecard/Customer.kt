/*
 * Nests the activatecard package's Ids object under the key ids.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.activatecard

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName(value = "ids") val ids: Ids
)
