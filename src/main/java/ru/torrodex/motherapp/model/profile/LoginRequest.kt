/*
 * Pairs an email and password as required non-null strings for login.
 */
package ru.torrodex.motherapp.model.profile

data class LoginRequest(
    val email: String,
    val password: String
)
