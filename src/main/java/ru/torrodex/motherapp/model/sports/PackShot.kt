/*
 * Gson fills the nullable mDPI string from the JSON key "MDPI".
 */
package ru.torrodex.motherapp.model.sports

import com.google.gson.annotations.SerializedName

open class PackShot {

    @SerializedName(value="MDPI")
    var mDPI: String? = null
}
