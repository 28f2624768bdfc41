/*
 * Gson-mapped pair of a discount card's Ids and its Status.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class DiscountCards (
	@field:SerializedName("ids") val ids : Ids,
	@field:SerializedName("status") val status : Status
)
