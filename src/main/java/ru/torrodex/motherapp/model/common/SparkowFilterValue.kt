/*
 * One selectable filter value; productCount defaults to 0 and isApplied to false.
 */
package ru.torrodex.motherapp.model.common

data class SparkowFilterValue(
    val partialUrl: String? = null,
    val label: String? = null,
    val value: String? = null,
    val productCount: Int = 0,
    val isApplied: Boolean = false
)
