/*
 * Wraps one systemName string, nested under the ids key by DiscountCards and Status.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class Ids (
	@field:SerializedName("systemName") val systemName : String
)
