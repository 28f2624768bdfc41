/*
 * Describes one applied filter; all five fields are nullable, defaulting null.
 */
package ru.torrodex.motherapp.model.common

data class SparkowAppliedFilter(
val code: String? = null,
val removeUrl: String? = null,
val partialUrl: String? = null,
val label: String? = null,
val value: String? = null
)
