/*
 * Holds the customer identifiers Gson reads from a response; each JSON key maps to a same-named
 * String field.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class CustomerIds (
	@field:SerializedName("mindboxId") val mindboxId : String,
	@field:SerializedName("oneID") val oneID : String,
	@field:SerializedName("sharedid") val sharedid : String,
	@field:SerializedName("userwebsiteid") val userwebsiteid : String,
	@field:SerializedName("number") val number : String
)
