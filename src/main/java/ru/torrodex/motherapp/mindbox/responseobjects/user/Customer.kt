/*
 * Customer profile returned for a user request and parsed by Gson; it shares its simple name with
 * the register package's Customer, so imports must pick the right one.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("processingStatus")
    val processingStatus: String,
    @SerializedName("ids")
    val ids: CustomerIds,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("isEmailInvalid")
    val isEmailInvalid: Boolean,
    @SerializedName("mobilePhone")
    val mobilePhone: Long,
    @SerializedName("isMobilePhoneInvalid")
    val isMobilePhoneInvalid: Boolean,
    @SerializedName("birthDate")
    val birthDate: String,
    @SerializedName("sex")
    val sex: String,
    @SerializedName("customFields")
    val customFields: CustomFields,
    @SerializedName("changeDateTimeUtc")
    val changeDateTimeUtc: String,
    @SerializedName("ianaTimeZone")
    val ianaTimeZone: String,
    @SerializedName("timeZoneSource")
    val timeZoneSource: String,
    @SerializedName("subscriptions")
    val subscriptions: List<Subscriptions>
)
