/*
 * Bundles the account email with current and new passwords, all non-null.
 */
package ru.torrodex.motherapp.model.profile

data class ChangePasswordRequest(
    val email: String,
    val currentPassword: String,
    val newPassword: String
)
