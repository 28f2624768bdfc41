/*
 * Holds a news item's details as Gson maps them from the JSON keys named in the annotations, with
 * the content items kept in a list.
 */
package ru.torrodex.motherapp.room.entites

import com.google.gson.annotations.SerializedName
import ru.torrodex.motherapp.model.social.ContentDetails

open class NewsFeedDetailsEntity {
    /**
     * This field has no annotation, so Gson matches the key id by the field name.
     */
    var id: Int? = null

    @field:SerializedName("content")
    var contentDetailsList: List<ContentDetails>? = null

    @field:SerializedName("title")
    var title: String? = null

    @field:SerializedName("mainImg")
    var mainImg: String? = null

    @field:SerializedName("link")
    var link: String? = null

    @field:SerializedName("date")
    var date: String? = null

    @field:SerializedName("views")
    var views: String? = null

    @field:SerializedName("comments")
    var comments: Int = 0
}
