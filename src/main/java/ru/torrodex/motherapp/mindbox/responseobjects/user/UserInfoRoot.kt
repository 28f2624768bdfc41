/*
 * Root of the user-info reply: status string, customer, and lists of balances and discount cards,
 * bound by Gson.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class UserInfoRoot (
	@field:SerializedName("status") val status : String,
	@field:SerializedName("customer") val customer : Customer,
	@field:SerializedName("balances") val balances : List<Balances>,
	@field:SerializedName("discountCards") val discountCards : List<DiscountCards>
)
