/*
 * Mutable, open Gson model of a registration reply; every property starts null, so any key missing
 * from the JSON stays null.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

open class MindBoxRegisterEntity {
    @SerializedName("connectionString")
    var connectionString: String? = null

    @SerializedName("hubName")
    var hubName: String? = null

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("installationId")
    var installationId: String? = null
}
