/*
 * Nested in Balances; Ids here resolves to the user package's own Ids.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class BalanceType(
    @SerializedName("ids")
    val ids: Ids,
    @SerializedName("name")
    val name: String,
)
