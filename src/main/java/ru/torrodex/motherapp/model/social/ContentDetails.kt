/*
 * Gson-mapped content section: a type string and its list of bodies, both nullable.
 */
package ru.torrodex.motherapp.model.social

import com.google.gson.annotations.SerializedName

open class ContentDetails {

    @SerializedName("contentBody")
    var contentBody: List<ContentBody>? = null

    @SerializedName("contentType")
    var contentType: String? = null

}
