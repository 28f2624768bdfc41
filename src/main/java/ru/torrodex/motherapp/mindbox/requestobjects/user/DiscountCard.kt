/*
 * Gson-mapped discount card whose only content is its identifiers object.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.user

import com.google.gson.annotations.SerializedName

data class DiscountCard(
    @SerializedName("ids") val ids: Ids
)
