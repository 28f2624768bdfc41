/*
 * Groups filter options for a category; the JSON key id is stored in code.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

class CategoryFilter {
    @SerializedName("id")
    var code: String? = null
    @SerializedName("filters")
    var options: List<FilterOptions>? = null
}
