/*
 * Filter entry with a type, a value and numeric type, group and value ids; the ids default to 0.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

open class ModelFilter {
    var type: String? = null

    @SerializedName("type_id")
    var typeId: Int = 0

    @SerializedName("group_id")
    var groupId: Int = 0

    @SerializedName("value_id")
    var valueId: Int = 0

    var value: String? = null
}
