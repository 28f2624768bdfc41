/*
 * Bundles one catalogue result: the models with a total count, applied and available filters,
 * sorting options and paging.
 */
package ru.torrodex.motherapp.model.catalogue

import ru.torrodex.motherapp.model.common.SortingGroup
import ru.torrodex.motherapp.model.common.SparkowAppliedFilter
import ru.torrodex.motherapp.model.common.SparkowFilter
import ru.torrodex.motherapp.model.common.SparkowModel
import ru.torrodex.motherapp.model.common.SparkowPaging

/**
 * Every field is non-null; currentSorting is a plain string, not a SortingGroup.
 */
data class SparkowCatalogResult(
    val count: Int,
    val models: List<SparkowModel>,
    val appliedFilters: List<SparkowAppliedFilter>,
    val filters: List<SparkowFilter>,
    val sortings: List<SortingGroup>,
    val currentSorting: String,
    val paging: SparkowPaging
)
