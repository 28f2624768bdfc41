package ru.torrodex.motherapp.mindbox.requestobjects.register

import com.google.gson.annotations.SerializedName
import ru.torrodex.motherapp.mindbox.requestobjects.subscribe.MobileApplicationInstallation

/**
 * Body of register-customer: the customer and the app installation it registers from.
 */
data class RegisterUserRequest(
    @SerializedName(value = "customer") val customer: Customer,
    @SerializedName(value = "executionDateTimeUtc") val executionDateTimeUtc: String? = null,
    @SerializedName(value = "mobileApplicationInstallation") val mobileApplicationInstallation: MobileApplicationInstallation
)
