/*
 * Gson-mapped full news article with counts, date, link, main image, title and content sections.
 */
package ru.torrodex.motherapp.model.social

import com.google.gson.annotations.SerializedName

open class NewsFeedDetails {
    /**
     * Starts at 0 rather than null.
     */
    @SerializedName("comments")
    var comments: Int=0

    @SerializedName("content")
    var contentDetailsList: ArrayList<ContentDetails> ?=null

    @SerializedName("date")
    var date: String? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("mainImg")
    var mainImg: String? = null

    @SerializedName("title")
    var title: String? = null

    /**
     * Here views is a string, while NewsFeed.views is an Int.
     */
    @SerializedName("views")
    var views: String? = null



}
