/*
 * Gson-mapped identifier holder whose number is a required non-null Long.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.user

import com.google.gson.annotations.SerializedName

data class Ids(
    @SerializedName("number") val number: Long
)
