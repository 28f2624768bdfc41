/*
 * Generic Gson envelope pairing a success flag with a typed data payload and an optional
 * ServerResponseError.
 */
package ru.torrodex.motherapp.model

import com.google.gson.annotations.SerializedName

class ServerResponse<T> {

    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: T? = null

    @SerializedName("error")
    var error: ServerResponseError? = null
}
