/*
 * Carries a registration reply; each of its six fields is nullable and defaults to null.
 */
package ru.torrodex.motherapp.model.profile

data class UserRegisterResponse (
    val token: String? = null,
    val success: Boolean? = null,
    val cardNumber: Long? = null,
    val name: String? = null,
    val error: String? = null,
    val errorMsg: String? = null,
)
