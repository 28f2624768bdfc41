/*
 * Gson-mapped request body wrapping a customer, reached through its discount card ids, with an
 * optional page that defaults to null.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.user

import com.google.gson.annotations.SerializedName

data class RootCustomerRequest(
    @SerializedName("customer") val customer: Customer,
    @SerializedName("page") val page: PageLoyalty? = null
)
