/*
 * Declares the product search endpoints. searchModels is a suspend call, while getAutocompletion
 * returns a Call that the caller must execute or enqueue.
 */
package ru.torrodex.motherapp.retrofit.search

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.torrodex.motherapp.model.catalogue.AutocompletionSuggest
import ru.torrodex.motherapp.model.search.SparkowSearchResult

interface SearchApi {

    /**
     * Each element of filters becomes its own repeated filters query parameter. Null arguments are
     * omitted from the URL.
     */
    @GET("/mobilecatalog/api/products/v2/models/search")
    suspend fun searchModels(
        @Query("query") query: String?,
        @Query("filters") filters: List<String>?,
        @Query("sort") sort: String?,
        @Query("page") page: Int?
    ): Response<SparkowSearchResult>


    /**
     * The phrase is URL-encoded into the path segment, not sent as a query parameter.
     */
    @GET("/mobilecatalog/api/products/v1/models/search/autocompletion/{phrase}")
    fun getAutocompletion(@Path("phrase") query: String): Call<List<AutocompletionSuggest>>

}
