/*
 * Gson-mapped summary of one news article in a feed list: id, comment and view counts, date, image
 * and title, each nullable.
 */
package ru.torrodex.motherapp.model.social

import com.google.gson.annotations.SerializedName

open class NewsFeed {

    @SerializedName("article_id")
    var articleId: Int? = null

    @SerializedName("comments")
    var comments: Int? = null

    @SerializedName("date")
    var date: String? = null

    @SerializedName("img")
    var img: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("views")
    var views: Int? = null

}
