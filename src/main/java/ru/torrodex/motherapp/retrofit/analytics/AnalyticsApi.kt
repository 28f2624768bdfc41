/*
 * Retrofit endpoints that post analytics events and log text as form fields, returning nothing to
 * the caller.
 */
package ru.torrodex.motherapp.retrofit.analytics

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AnalyticsApi {

    /**
     * Each map entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/newevent")
    suspend fun sendEvent(
        @FieldMap paramMap: Map<String, String>
    )

    @FormUrlEncoded
    @POST("/api/v1/log")
    suspend fun sendLog(
        @Field("user_id") userId: String,
        @Field("log") log: String
    )

}
