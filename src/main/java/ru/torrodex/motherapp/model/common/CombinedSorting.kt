/*
 * Holds the current sorting value alongside the sorting groups offered.
 */
package ru.torrodex.motherapp.model.common

data class CombinedSorting(
    val currentSorting: String,
    val sortingOptions: List<SortingGroup>
)
