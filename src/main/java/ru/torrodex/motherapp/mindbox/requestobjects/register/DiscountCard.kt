/*
 * Serializes as an object whose "ids" holds the card's identifiers.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.register

import com.google.gson.annotations.SerializedName

data class DiscountCard(
    @SerializedName(value = "ids") val ids: Ids
)
