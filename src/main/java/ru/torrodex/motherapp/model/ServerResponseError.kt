/*
 * Gson model of an error code and text; errorCode stays 0 when the key is absent.
 */
package ru.torrodex.motherapp.model

import com.google.gson.annotations.SerializedName

class ServerResponseError {
    @SerializedName("errorCode")
    var errorCode: Int = 0
    @SerializedName("errorText")
    var errorText: String? = null
}
