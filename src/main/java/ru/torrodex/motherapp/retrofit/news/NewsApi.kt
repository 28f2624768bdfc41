/*
 * Declares the Retrofit endpoints for the news feed, the "foru" feed, single articles and bug
 * reports. Retrofit builds the implementation, and all paths except the bug report resolve against
 * the client's base URL. Query and field arguments passed as null are left out of the request.
 */
package ru.torrodex.motherapp.retrofit.news

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

import ru.torrodex.motherapp.model.ServerResponse
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.model.social.NewsFeedDetails
import ru.torrodex.motherapp.model.social.NewsResponse

interface NewsApi {
    /**
     * Returns a Call that the caller runs with execute or enqueue, unlike the suspend functions
     * below.
     */
    @GET("/mobile-api/news-feed")
    fun getNewsFeedCall(
        @Query(value = "limit") limit: String?,
        @Query(value = "offset") offset: String?
    ): Call<NewsResponse>


    /**
     * Uses the same endpoint as getForuNews, but wraps the body as NewsResponse rather than
     * ServerResponse<List<NewsFeed>>.
     */
    @GET("/mobile-api/foru")
    fun getForuNewsCall(
        @Query(value = "cats_ids") category: String?,
        @Query(value = "limit") limit: String?,
        @Query(value = "offset") offset: String?
    ): Call<NewsResponse>

    /**
     * This coroutine version of the "foru" request returns the raw Response, so callers check
     * isSuccessful before reading the body.
     */
    @GET("/mobile-api/foru")
    suspend fun getForuNews(
        @Query(value = "cats_ids") category: String?,
        @Query(value = "limit") limit: String?,
        @Query(value = "offset") offset: String?
    ): Response<ServerResponse<List<NewsFeed>>>

    @GET("/mobile-api/get-article")
    suspend fun getArticle(
        @Query(value = "art_id") feedArticleId: String?
    ): Response<ServerResponse<NewsFeedDetails>>

    @FormUrlEncoded
    @Headers("Content-type: application/x-www-form-urlencoded")
    @POST("https://appstat.example/api/v1/report")
    suspend fun sendBugReport(
        @Field("bugTitle") bugTitle: String?,
        @Field("bugText") bugText: String?,
        @Field("email") email: String?,
        @Field("model") model: String?,
        @Field("screen") screen: String?,
        @Field("versionAndroid") versionAndroid: String?,
        @Field("versionApp") versionApp: String?,
        @Field("call-center") isFromCallCenter: Boolean?,
        @Field("stars") rate: Int?,
        @Field("userid") userid: String?,
        @Field("logs") logs: String?
    ): Response<Unit>
}
