/*
 * Gson-mapped JSON body pairing a customer with a mobile application installation, plus an
 * optional execution time string that defaults to null.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.subscribe

import com.google.gson.annotations.SerializedName

data class RootSubscribeRequest(
    @SerializedName("customer") val customer: Customer,
    @SerializedName("mobileApplicationInstallation") val mobileApplicationInstallation: MobileApplicationInstallation,
    @SerializedName("executionDateTimeUtc") val executionDateTimeUtc: String? = null
)
