/*
 * Declares authenticated Retrofit calls for purchase history, purchase details, online orders and
 * order tracking. Each call except order tracking takes the Authorization header value from the
 * caller on every request. All calls are suspend functions that return the raw Response, so
 * callers check the HTTP status themselves.
 */
package ru.torrodex.motherapp.retrofit.purchases

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

import ru.torrodex.motherapp.model.purchases.OnlineOrderDetailsDto
import ru.torrodex.motherapp.model.purchases.OnlineOrdersDto
import ru.torrodex.motherapp.model.purchases.OrderTrackingDto
import ru.torrodex.motherapp.model.purchases.PurchaseDetails
import ru.torrodex.motherapp.model.purchases.PurchaseHistory

interface PurchasesApi {

    /**
     * Retrofit expands the vendors list into one repeated channel query parameter per element. For
     * example, ["a","b"] becomes channel=a&channel=b.
     */
    @GET("/mobilepreferences/api/purchase-history/v1/orders")
    suspend fun getPurchaseHistory(
        @Header("Authorization") authToken: String,
        @Query("channel") vendors: List<String>,
        @Query("from") fromDate: String,
        @Query("to") toDate: String
    ): Response<PurchaseHistory>

    /**
     * The id is substituted into the {id} path segment and URL-encoded.
     */
    @GET("/mobilepreferences/api/purchase-history/v1/orders/{id}")
    suspend fun getPurchaseDetails(
        @Header("Authorization") authToken: String, @Path("id") id: String
    ): Response<PurchaseDetails>

    @GET("/mobilepreferences/api/v1/preferences/online-orders")
    suspend fun getOnlineOrders(@Header("Authorization") authToken: String): Response<OnlineOrdersDto>

    @GET("/mobilepreferences/api/v1/preferences/online-orders/{id}")
    suspend fun getOnlineOrderDetails(
        @Header("Authorization") authToken: String, @Path("id") id: String
    ): Response<OnlineOrderDetailsDto>

    /**
     * The single argument fills the {id} path segment, and this call sends no Authorization
     * header.
     */
    @GET("/order-tracking/order/{id}")
    suspend fun getOrderTracking(@Path("id") authToken: String): Response<OrderTrackingDto>
}
