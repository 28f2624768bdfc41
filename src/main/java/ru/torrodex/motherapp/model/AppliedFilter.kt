/*
 * Open filter-selection model; type has no annotation, so Gson reads it by its field name.
 */
package ru.torrodex.motherapp.model

import com.google.gson.annotations.SerializedName

open class AppliedFilter {
    @SerializedName("id")
    var id: String = ""
    var type: String = ""
}
