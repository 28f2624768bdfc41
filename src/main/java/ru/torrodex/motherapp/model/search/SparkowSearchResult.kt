/*
 * Immutable outcome of a search: total count, returned models, filters already applied and those
 * available, sorting groups with the current sort key, and paging data.
 */
package ru.torrodex.motherapp.model.search

import ru.torrodex.motherapp.model.common.SortingGroup
import ru.torrodex.motherapp.model.common.SparkowAppliedFilter
import ru.torrodex.motherapp.model.common.SparkowFilter
import ru.torrodex.motherapp.model.common.SparkowModel
import ru.torrodex.motherapp.model.common.SparkowPaging

data class SparkowSearchResult(
        val count: Int,
        val models: List<SparkowModel>,
        val appliedFilters: List<SparkowAppliedFilter>,
        val filters: List<SparkowFilter>,
        val sortings: List<SortingGroup>,
        val currentSorting: String,
        val paging: SparkowPaging
)
