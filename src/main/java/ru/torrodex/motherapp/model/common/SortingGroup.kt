/*
 * One sorting option; every field defaults to null when omitted.
 */
package ru.torrodex.motherapp.model.common

data class SortingGroup(
    val param: String? = null,
    val label: String? = null,
    val isDefault: Boolean? = null
)
