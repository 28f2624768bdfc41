/*
 * Carries an installation id and push channel; Platform defaults to "gcm".
 */
package ru.torrodex.motherapp.mindbox.requestobjects

data class AzureRequest(
    val installationId: String?,
    val Platform: String = "gcm",
    val pushChannel: String?
)
