/*
 * Declares the request for stores near a coordinate, with Kotlin default values for paging and
 * size.
 */
package ru.torrodex.motherapp.retrofit.stores

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import ru.torrodex.motherapp.model.stores.StoresListResponse

interface StoresApi {

    /**
     * The path has no leading slash, so it is appended to the base URL's path. Defaults apply only
     * when Kotlin callers omit arguments, and null values are dropped from the query.
     */
    @GET("mobilecatalog/api/stores/v1/closest")
    suspend fun getClosestStores(
        @Query("distance") distance: Int = 100000000,
        @Query("features") features: List<String>? = null,
        @Query("from") from: Int? = null,
        @Query("origin.lat") latitude: Double? = null,
        @Query("origin.lon") longitude: Double? = null,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = 1000,
        @Query("statuses") statuses: List<String>? = null
    ): Response<StoresListResponse>

}
