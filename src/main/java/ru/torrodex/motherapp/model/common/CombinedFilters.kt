/*
 * Pairs the available filters with the currently applied ones.
 */
package ru.torrodex.motherapp.model.common

data class CombinedFilters(
    val filters: List<SparkowFilter>,
    val appliedFilters: List<SparkowAppliedFilter>
)
