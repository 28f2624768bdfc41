/*
 * Gson-mapped customer object that carries one required discount card.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.user

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("discountCard") val discountCard: DiscountCard
)
