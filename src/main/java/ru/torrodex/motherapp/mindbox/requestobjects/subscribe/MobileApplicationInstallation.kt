package ru.torrodex.motherapp.mindbox.requestobjects.subscribe

import com.google.gson.annotations.SerializedName

/**
 * The app installation, by the installation id the push registration gave.
 */
data class MobileApplicationInstallation(
    @SerializedName("id") val applicationInstallationId: String,
    @SerializedName("manufacturer") val manufacturer: String? = null,
    @SerializedName("model") val model: String? = null
)
