/*
 * Serializes as an object holding the list under "subscriptions".
 */
package ru.torrodex.motherapp.mindbox.requestobjects.subscribe

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("subscriptions") val subscriptions: List<Subscriptions>
)
