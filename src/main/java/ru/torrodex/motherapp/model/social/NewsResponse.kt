/*
 * Gson-mapped news list response: feed items and a success flag, false by default.
 */
package ru.torrodex.motherapp.model.social

import com.google.gson.annotations.SerializedName

class NewsResponse {

    @SerializedName("data")
    var data: List<NewsFeed>? = null

    @SerializedName("success")
    var isSuccess: Boolean = false

}
