/*
 * Login result fields; @JvmField exposes each one to Java as a public field without getters.
 */
package ru.torrodex.motherapp.model.profile

data class LoginResponse(
    @JvmField val token: String,
    @JvmField val success: Boolean,
    @JvmField val expires: String,
    @JvmField val cardNumber: String,
    @JvmField val name: String,
    @JvmField val error: String,
    @JvmField val errorMsg: String
)
