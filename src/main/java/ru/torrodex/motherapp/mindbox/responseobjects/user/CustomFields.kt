/*
 * Holds the customer's custom fields; only the "testcheck" key is mapped.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.user

import com.google.gson.annotations.SerializedName

data class CustomFields(
    @SerializedName("testcheck")
    val testcheck: String
)
