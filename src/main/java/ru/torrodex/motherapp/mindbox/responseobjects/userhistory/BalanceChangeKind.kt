/*
 * Gson model that holds only the system name of a balance change kind.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.userhistory

import com.google.gson.annotations.SerializedName

data class BalanceChangeKind (

        @SerializedName("systemName")
        val systemName: String
)
