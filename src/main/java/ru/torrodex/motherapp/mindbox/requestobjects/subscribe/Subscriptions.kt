/*
 * Gson-mapped subscription entry: pointOfContact must be given, while brand and topic default to
 * null.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.subscribe

import com.google.gson.annotations.SerializedName

data class Subscriptions(
    @SerializedName("brand") val brand: String? = null,
    @SerializedName("pointOfContact") val pointOfContact: String,
    @SerializedName("topic") val topic: String? = null
)
