/*
 * Push message payload that converts to and from JSON through the shared klaxon instance.
 */
package ru.torrodex.motherapp.mindbox

data class PushResponse(
        val imageURL: String,
        val payload: String,
        val uniqueKey: String,
        val title: String,
        val buttons: String,
        val clickURL: String,
        val message: String
) {
    public fun toJson() = klaxon.toJsonString(this)

    companion object {
        // Klaxon's parse result is nullable, so callers must handle null.
        public fun fromJson(json: String) = klaxon.parse<PushResponse>(json)
    }
}
