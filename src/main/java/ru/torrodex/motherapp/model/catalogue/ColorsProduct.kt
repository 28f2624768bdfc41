/*
 * Gson-mapped colour record with short and long labels, hex code, trigram and flag; the field
 * names match the JSON keys.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

open class ColorsProduct {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("short_lib")
    var short_lib: String? = null

    @SerializedName("long_lib")
    var long_lib: String? = null

    @SerializedName("hexacode")
    var hexacode: String? = null

    @SerializedName("trigram")
    var trigram: String? = null

    @SerializedName("is_ami")
    var is_ami: String? = null

    /**
     * Unlike the nullable fields above, this stays 0 when the key is missing.
     */
    @SerializedName("generic_color_id")
    var generic_color_id: Int = 0
}
