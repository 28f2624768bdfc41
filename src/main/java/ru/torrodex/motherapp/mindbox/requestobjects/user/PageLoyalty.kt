/*
 * Gson-mapped paging parameters; page number and items per page both default to null.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.user

import com.google.gson.annotations.SerializedName

data class PageLoyalty(
    @SerializedName("pageNumber") val pageNumber: Int? = null,
    @SerializedName("itemsPerPage") val itemsPerPage: Int? = null
)
