/*
 * Collects the six required non-null fields for registering a new user.
 */
package ru.torrodex.motherapp.model.profile

data class UserRegisterRequest(
    val email: String,
    val password: String,
    val name: String,
    val lastName: String,
    val gender: String,
    val phone: String
)
