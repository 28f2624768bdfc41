/*
 * Gson-mapped record of one catalogue attribute: code, data type, filter name, id, product count
 * and value, all nullable and null until set.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

class AttributesList {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("dataType")
    var dataType: String? = null

    @SerializedName("filterName")
    var filterName: String? = null

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("productCount")
    var productCount: Long? = null

    @SerializedName("value")
    var value: String? = null
}
