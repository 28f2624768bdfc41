/*
 * Pairs the current email with its replacement, both required non-null strings.
 */
package ru.torrodex.motherapp.model.profile

data class ChangeEmailRequest(
    val currentEmail: String,
    val newEmail: String
)
