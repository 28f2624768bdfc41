/*
 * Holds a single non-null result string, with no default value.
 */
package ru.torrodex.motherapp.model.profile

data class VerifyEmailResponse (val result: String)
