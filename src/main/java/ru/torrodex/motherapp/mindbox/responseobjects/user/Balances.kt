/*
 * One Gson-parsed balance entry: whole-number Int amounts plus its system name and balance type.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class Balances(
    @SerializedName("total")
    val total: Int,
    @SerializedName("available")
    val available: Int = 0,
    @SerializedName("blocked")
    val blocked: Int,
    @SerializedName("systemName")
    val systemName: String,
    @SerializedName("balanceType")
    val balanceType: BalanceType,
)
