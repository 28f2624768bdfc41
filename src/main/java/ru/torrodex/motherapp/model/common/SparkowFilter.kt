/*
 * Filter keyed by code, with a reassignable, nullable list of values.
 */
package ru.torrodex.motherapp.model.common

data class SparkowFilter(
   val code: String? = null,
   var values: List<SparkowFilterValue>? = null
)
