/*
 * Bundles an optional discount card with a required customer, serialized under the keys
 * discountCard and customer.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.activatecard

import com.google.gson.annotations.SerializedName
import ru.torrodex.motherapp.mindbox.requestobjects.register.DiscountCard

/**
 * discountCard may be left out and defaults to null.
 */
data class ActivateCardRequest(
    @SerializedName(value = "discountCard") val discountCard: DiscountCard? = null,
    @SerializedName(value = "customer") val customer: Customer
)
