/*
 * Top-level registration reply: Gson parses status and the nested register-package Customer.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.register

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("customer")
    val customer: Customer
)
