/*
 * Wraps the register package's Ids type, not the activatecard one, under ids.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.register

import com.google.gson.annotations.SerializedName

data class Area(
    @SerializedName(value = "ids") val ids: Ids
)
