/*
 * Carries a status's Ids and its dateTimeUtc, kept as an unparsed string.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class Status (
	@field:SerializedName("ids") val ids : Ids,
	@field:SerializedName("dateTimeUtc") val dateTimeUtc : String
)
