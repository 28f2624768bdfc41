/*
 * Declares the Retrofit endpoints for customer data, balance history, registration, card
 * activation, push registration and subscription, the loyalty texts and a token upload. Relative
 * paths resolve against the Retrofit base URL's host, while absolute URLs, and the @Url argument
 * of sendTokenToAzure, replace it. Every method is suspend, so calls run inside coroutines.
 * Methods that return a plain body type throw on a non-2xx status; those returning Response hand
 * the status back for the caller to check.
 */
package ru.torrodex.motherapp.mindbox

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import ru.torrodex.motherapp.mindbox.requestobjects.AzureRequest
import ru.torrodex.motherapp.mindbox.requestobjects.activatecard.ActivateCardRequest
import ru.torrodex.motherapp.mindbox.requestobjects.register.RegisterUserRequest
import ru.torrodex.motherapp.mindbox.requestobjects.subscribe.RootSubscribeRequest
import ru.torrodex.motherapp.mindbox.requestobjects.user.RootCustomerRequest
import ru.torrodex.motherapp.mindbox.responseobjects.register.RegisterResponse
import ru.torrodex.motherapp.mindbox.responseobjects.user.MindBoxRegisterEntity
import ru.torrodex.motherapp.mindbox.responseobjects.user.UserInfoRoot
import ru.torrodex.motherapp.mindbox.responseobjects.userhistory.UserHistory

interface MindBoxApi {
    /**
     * deviceUUID is added as a query next to the fixed platform query in the path, and the body
     * identifies the customer.
     */
    @POST("/mobilepreferences/api/v1/mindbox/get-balance-change?platform=decathlonMobAppAndroid&")
    @Headers("Content-Type: application/json")
    suspend fun getUserBalanceHistory(
        @Query("deviceUUID") deviceUUID: String,
        @Body request: RootCustomerRequest
    ): UserHistory

    @POST("/mobilepreferences/api/v1/mindbox/get-customer-data?platform=decathlonMobAppAndroid")
    @Headers("Content-Type: application/json")
    suspend fun getUserInfo(
        @Body request: RootCustomerRequest
    ): UserInfoRoot

    /**
     * The client IP goes in the X-Customer-IP header, alongside the device query and the
     * registration body.
     */
    @POST("/mobilepreferences/api/v1/mindbox/register-customer?platform=decathlonMobAppAndroid")
    @Headers("Content-Type: application/json")
    suspend fun registerUser(
        @Header("X-Customer-IP") ipAddress: String,
        @Query("deviceUUID") deviceUUID: String,
        @Body request: RegisterUserRequest
    ): RegisterResponse

    /**
     * Returning Response<Unit> means a rejected activation yields a status code instead of an
     * exception, and any body is ignored.
     */
    @POST("/mobilepreferences/api/v1/mindbox/activate-card?platform=decathlonMobAppAndroid")
    @Headers("Content-Type: application/json")
    suspend fun activateCard(
        @Body body: ActivateCardRequest
    ): Response<Unit>

    /**
     * The absolute URL bypasses the base host, and endpointId is the only parameter, with no body.
     */
    @POST("https://api.mindbox.ru/v3/mobile-push/register?")
    suspend fun getRegistrationData(@Query("endpointId") endpointId: String) :
            Response<MindBoxRegisterEntity>

    @POST("/mobilepreferences/api/v1/mindbox/subscribe-to-push?platform=decathlonMobAppAndroid")
    @Headers("Content-Type: application/json")
    suspend fun subscribe(
        @Query("deviceUUID") deviceUUID: String,
        @Body body: RootSubscribeRequest
    ): Response<Unit>

    /**
     * Fetches the LoyaltyDictionary JSON from a fixed absolute host, independent of the base URL.
     */
    @GET("https://loyalty-texts.example/texts.json")
    suspend fun getLoyaltyDictionary(): LoyaltyDictionary

    @Headers("x-ms-version: 2015-01","Content-Type: application/json")
    @PUT
    suspend fun sendTokenToAzure(
        @Url uri: String,
        @Header("Authorization") token: String,
        @Body body: AzureRequest
    ): Response<Unit>
}
