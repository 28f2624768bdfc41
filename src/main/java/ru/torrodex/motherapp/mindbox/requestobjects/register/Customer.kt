package ru.torrodex.motherapp.mindbox.requestobjects.register

import com.google.gson.annotations.SerializedName

/**
 * The customer sent to register-customer. Only discountCard is required; a null field is left out
 * of the JSON.
 */
data class Customer(
    @SerializedName(value = "discountCard") val discountCard: DiscountCard,
    @SerializedName(value = "area") val area: Area?,
    @SerializedName(value = "birthDate") val birthDate: String?,
    @SerializedName(value = "customFields") val customFields: CustomFields?,
    @SerializedName(value = "lastName") val lastName: String?,
    @SerializedName(value = "firstName") val firstName: String?,
    @SerializedName(value = "middleName") val middleName: String?,
    @SerializedName(value = "mobilePhone") val mobilePhone: String?,
    @SerializedName(value = "sex") val sex: String?,
    @SerializedName(value = "email") val email: String?,
    @SerializedName(value = "timeZone") val timeZone: String?,
    @SerializedName(value = "fullName") val fullName: String?,
    @SerializedName(value = "isEmailInvalid") val isEmailInvalid: Boolean?,
    @SerializedName(value = "isMobilePhoneInvalid") val isMobilePhoneInvalid: Boolean?
)
