/*
 * Root Gson model of a user history response: a status string plus the list of customer actions.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.userhistory

import com.google.gson.annotations.SerializedName

data class UserHistory (
        @SerializedName("status")
        val status: String,

        @SerializedName("customerActions")
        val customerActions: List<CustomerActions>
)
