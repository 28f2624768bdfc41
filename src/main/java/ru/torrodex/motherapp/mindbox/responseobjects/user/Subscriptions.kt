/*
 * One subscription entry read by Gson: contact point, topic, and the isSubscribed flag.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class Subscriptions (
	@field:SerializedName("pointOfContact") val pointOfContact : String,
	@field:SerializedName("topic") val topic : String,
	@field:SerializedName("isSubscribed") val isSubscribed : Boolean
)
