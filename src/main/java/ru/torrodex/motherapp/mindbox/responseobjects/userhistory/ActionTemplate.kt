/*
 * Gson model of a customer action's template, holding its systemName and name strings.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.userhistory

import com.google.gson.annotations.SerializedName

data class ActionTemplate (
    @SerializedName("systemName")
    val systemName: String,

    @SerializedName("name")
    val name: String
)
