/*
 * Cookie name, value, domain and path, exposed as plain JVM fields through @JvmField.
 */
package ru.torrodex.motherapp.model.basket

data class Cookie(
    @JvmField val name: String,
    @JvmField val value: String,
    @JvmField val domain: String,
    @JvmField val path: String,
)
