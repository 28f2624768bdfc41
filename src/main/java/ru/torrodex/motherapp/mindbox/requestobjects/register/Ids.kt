package ru.torrodex.motherapp.mindbox.requestobjects.register

import com.google.gson.annotations.SerializedName

/**
 * The card number travels as text here.
 */
data class Ids(
    @SerializedName(value = "number") val number: String
)
