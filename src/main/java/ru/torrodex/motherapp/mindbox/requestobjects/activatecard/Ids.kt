/*
 * Holds an optional mindboxId, null by default, for the ids object.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.activatecard

import com.google.gson.annotations.SerializedName

data class Ids(
    @SerializedName(value = "mindboxId") val mindboxId: String? = null
)
