/*
 * Retrofit interface for catalogue reads, covering popular and seasonal offers, model details,
 * reviews, suggestions, category trees and listings, item search, banners and API info. Most
 * endpoints are suspend functions returning Response, so callers check the HTTP code themselves.
 * getModelCall returns a Call for use outside coroutines.
 */
package ru.torrodex.motherapp.retrofit.catalogue

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.torrodex.motherapp.model.ApiInfo
import ru.torrodex.motherapp.model.banners.Banner
import ru.torrodex.motherapp.model.catalogue.ItemSearchResponse
import ru.torrodex.motherapp.model.catalogue.OfferDto
import ru.torrodex.motherapp.model.catalogue.ReviewsResponse
import ru.torrodex.motherapp.model.catalogue.SparkowCatalogResult
import ru.torrodex.motherapp.model.categorylist.ChildrenNameList
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.room.entites.SeasonalSportEntity
import ru.torrodex.motherapp.room.entites.SportEntity

interface CatalogueApi {

    @GET("/mobilecatalog/api/products/v1/models/popular")
    suspend fun getPopularModels(): Response<OfferDto>

    /**
     * modelFields and superModelFields use encoded = true, so Retrofit does not percent-encode
     * them and the caller must pass them ready for the URL.
     */
    @GET("/mobilecatalog/api/products/v2/models/{modelId}")
    suspend fun getModel(@Path("modelId") modelId: String,
                         @Query("modelFields", encoded = true) modelFields: String,
                         @Query("superModelFields", encoded = true) superModelFields: String): Response<ProductEntity>

    /**
     * Builds the same request as getModel, but as a Call that the caller executes or enqueues.
     */
    @GET("/mobilecatalog/api/products/v2/models/{modelId}")
    fun getModelCall(@Path("modelId") modelId: String,
                     @Query("modelFields", encoded = true) modelFields: String,
                     @Query("superModelFields", encoded = true) superModelFields: String): Call<ProductEntity>

    @GET("/mobilecatalog//api/products/v1/models/{modelId}/reviews")
    suspend fun getModelReviews(@Path("modelId") modelId: Int,
                                @Query(value = "page") page: Int,
                                @Query(value = "size") size: Int,
                                @Query(value = "sort") sort: String): Response<ReviewsResponse>

    @GET("/mobilecatalog/api/products/v1/models/{id}/suggestions")
    suspend fun getModelSuggestions(
        @Path("id") id: String
    ): Response<OfferDto>

    @GET("/mobilecatalog/api/categories/v1/{id}/children")
    suspend fun getChildren(
        @Path("id") id: String
    ): Response<ChildrenNameList>


    @GET("/mobilecatalog/api/categories/v1/root")
    suspend fun getRootCategories(): Response<List<SportEntity>>

    /**
     * Each element of filters becomes a separate filters query parameter. A null page leaves page
     * off the query entirely.
     */
    @GET("/mobilecatalog/api/categories/v2/")
    suspend fun getCategoryItems(@Query(value = "id") id: Int,
                                 @Query(value = "filters") filters: List<String>,
                                 @Query(value = "sort") sort: String,
                                 @Query(value = "page") page: Int?): Response<SparkowCatalogResult>
    /**
     * size defaults to the number of ids, so three ids send size=3 and allow one result per
     * requested id.
     */
    @GET("/mobilecatalog/api/products/v1/items/search")
    suspend fun searchItems(@Query(value = "ids") ids: List<String>, @Query(value = "size") size: Int = ids.size): Response<ItemSearchResponse>

    @GET("/mobilecatalog/api/marketing/v2/banners")
    suspend fun getBanners(): Response<List<Banner>>

    /**
     * Unlike the other endpoints here, this one is served under the mobilepreferences path.
     */
    @GET("/mobilepreferences/api/v1/info")
    suspend fun getApiInfo(): Response<ApiInfo>

    @GET("/mobilecatalog/api/categories/v1/seasonal")
    suspend fun getSeasonalCategories(): Response<List<SeasonalSportEntity>>

    @GET("/mobilecatalog/api/products/v1/offers/seasonal")
    suspend fun getSeasonalOffers(): Response<OfferDto>
}
