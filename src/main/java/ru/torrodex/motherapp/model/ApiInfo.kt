/*
 * Gson model for API version bounds and environment name; each version field also accepts an
 * alternate JSON key.
 */
package ru.torrodex.motherapp.model

import com.google.gson.annotations.SerializedName

class ApiInfo {
    @SerializedName("maxVersion", alternate = ["androidVersionCurrent"])
    var maxVersion: Int? = null
    @SerializedName("minVersion", alternate = ["androidVersionMin"])
    var minVersion: Int? = null
    @SerializedName("env")
    var env: String? = null
}
