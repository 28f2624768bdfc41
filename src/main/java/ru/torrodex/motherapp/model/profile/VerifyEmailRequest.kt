/*
 * Wraps one non-null email string in a request object.
 */
package ru.torrodex.motherapp.model.profile

data class VerifyEmailRequest(val email: String)
