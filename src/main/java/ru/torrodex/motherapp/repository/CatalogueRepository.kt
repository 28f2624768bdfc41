/*
 * Fetches catalogue data from CatalogueApi and reports each outcome through DataEvent, with a Room
 * DAO and AppPreferences holding the seasonal sports list and its flags. Most public methods
 * return cold flows. Each flow emits loading first, then exactly one of success, empty, error or
 * noConnection, depending on the HTTP response or the exception caught. getBanners gives back a
 * single DataEvent instead of a flow. searchCatalog and searchArticles hand the raw Retrofit
 * Response to the caller. getSeasonalSports saves a fetched list to the database before reporting
 * success, and getSeasonalSportsFromDb reads that saved copy back. getModelsForArticles chains a
 * search with one blocking product request per match.
 */
package ru.torrodex.motherapp.repository

import android.util.Log
import com.google.firebase.perf.metrics.AddTrace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import ru.torrodex.motherapp.model.ApiInfo
import ru.torrodex.motherapp.model.banners.Banner
import ru.torrodex.motherapp.model.catalogue.ItemSearchResponse
import ru.torrodex.motherapp.model.catalogue.OfferDto
import ru.torrodex.motherapp.model.catalogue.OfferItemDto
import ru.torrodex.motherapp.model.catalogue.SparkowCatalogResult
import ru.torrodex.motherapp.model.categorylist.ChildrenNameList
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.NoConnectionException
import ru.torrodex.motherapp.retrofit.catalogue.CatalogueApi
import ru.torrodex.motherapp.room.dao.SeasonalSportDao
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.room.entites.SeasonalSportEntity

class CatalogueRepository(
    private val seasonalSportsDao: SeasonalSportDao,
    private val preferencesRepository: AppPreferences,
    private val catalogServiceApi: CatalogueApi
) {

    /**
     * Read once at construction with null entries removed; a null preference list gives an empty
     * list, and later changes to the preference are not seen here.
     */
    private val cachedIds: List<String>

    init {
        preferencesRepository.sort
        cachedIds = preferencesRepository.catalogFilters.orEmpty().filterNotNull()
    }

    companion object {
        /**
         * Log tag; only getBestOffers writes to the log with it.
         */
        private var tag = CatalogueRepository::class.java.simpleName
    }

    // Blocking request, executed on the calling thread
    private fun fetchProduct(id: String) : Response<ProductEntity> {
        // The same two strings are repeated in getProductCard, so both paths request the same
        // fields only while the two copies match.
        val expand = "id,price,promoPrice,review,image,articles,notes,images,url,name,brand,parts"
        val modelTypeRequest = "benefits,texts,characteristics,laundry,filters"
        // execute() blocks the current thread until the response arrives. Nothing is caught here,
        // so network exceptions go to getModelsForArticles and on to its caller.
        return catalogServiceApi.getModelCall(id, expand, modelTypeRequest).execute()
    }

    fun getApiInfo(): Flow<DataEvent<ApiInfo>> {
        return flow {
            try {
                emit(DataEvent.loading())
                val apiInfoResponse = catalogServiceApi.getApiInfo()
                // A 2xx response with an empty body counts as a failure and ends in the error
                // branch.
                if (apiInfoResponse.isSuccessful && apiInfoResponse.body() != null) {
                    emit(DataEvent.success(apiInfoResponse.body()))
                } else {
                    // The message is the status code and reason joined by a space, for example
                    // "404 Not Found".
                    emit(DataEvent.error(Error("${apiInfoResponse.code()} ${apiInfoResponse.message()}")))
                }
            } catch (e: NoConnectionException) {
                emit(DataEvent.noConnection())
            } catch (e: Exception) {
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns no loading state. Unlike the flows, a successful response with a null body becomes
     * success with null data.
     */
    suspend fun getBanners(): DataEvent<List<Banner>> {
        return try {
            val bannerResponse = catalogServiceApi.getBanners()
            if (bannerResponse.isSuccessful) {
                DataEvent.success(bannerResponse.body())
            } else {
                DataEvent.error(Error("${bannerResponse.code()} ${bannerResponse.message()}"))
            }
        } catch (e: NoConnectionException) {
            DataEvent.noConnection()
        } catch (e: Exception) {
            DataEvent.error(Error(e.message, e))
        }
    }

    /**
     * Building the flow does no work; the request runs only when the flow is collected.
     */
    suspend fun getBestOffers(): Flow<DataEvent<List<OfferItemDto>>> {
        return flow {
            emit(DataEvent.loading())
            try {
                val popularModelsResponse = catalogServiceApi.getPopularModels()
                if (popularModelsResponse.isSuccessful && popularModelsResponse.body() != null) {
                    // Only personalOffersItemsList is passed on; the rest of the body is dropped.
                    emit(DataEvent.success(popularModelsResponse.body()!!.personalOffersItemsList))
                } else {
                    emit(DataEvent.error(Error("${popularModelsResponse.code()} ${popularModelsResponse.message()}")))
                }
            } catch (e: NoConnectionException) {
                emit(DataEvent.noConnection())
            } catch (e: Exception) {
                Log.e(tag, e.message, e)
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun searchCatalog(
        pageNumber: Int,
        category: List<String>?,
        region: String?,
        pageSize: Int?
    ): Response<SparkowCatalogResult> {
        // A null category becomes an empty list and a null region an empty string, while pageSize
        // is passed through even when null. Exceptions are not caught here.
        return catalogServiceApi.getCategoryItems(pageNumber, category.orEmpty(), region.orEmpty(), pageSize)
    }

    fun getCategoryChildrenNames(categoryId: String): Flow<DataEvent<ChildrenNameList>> {
        return flow {
            emit(DataEvent.loading())
            try {
                val childrenListResponse = catalogServiceApi.getChildren(categoryId)
                if (childrenListResponse.isSuccessful && childrenListResponse.body() != null) {
                    emit(DataEvent.success(childrenListResponse.body()))
                } else {
                    emit(DataEvent.error(Error("${childrenListResponse.code()} ${childrenListResponse.message()}")))
                }
            } catch (e: NoConnectionException) {
                emit(DataEvent.noConnection())
            } catch (e: Exception) {
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getSeasonalSportsFromDb(): List<SeasonalSportEntity> {
        return seasonalSportsDao.getSeasonalSports()
    }

    fun getModelSuggestions(modelId: String): Flow<DataEvent<OfferDto?>> {
        return flow {
            emit(DataEvent.loading())
            try {
                val modelSuggestionsResponse = catalogServiceApi.getModelSuggestions(modelId)
                if (modelSuggestionsResponse.isSuccessful && modelSuggestionsResponse.body() != null) {
                    emit(DataEvent.success(modelSuggestionsResponse.body()))
                } else if (modelSuggestionsResponse.isSuccessful && modelSuggestionsResponse.body() == null) {
                    emit(DataEvent.empty<OfferDto>())
                } else {
                    emit(DataEvent.error(Error("${modelSuggestionsResponse.code()} ${modelSuggestionsResponse.message()}")))
                }
            } catch (e: NoConnectionException) {
                emit(DataEvent.noConnection())
            } catch (e: Exception) {
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Firebase Performance records a trace under this name around each call.
     */
    @AddTrace(name = "getModelsForArticles")
    suspend fun getModelsForArticles(articles: List<String>?): List<ProductEntity> {
        val compareArticles = ArrayList<ProductEntity>()
        // A null articles list throws inside searchArticles before any request. Neither that nor a
        // network exception is caught here.
        val searchResult = searchArticles(articles)
        if (searchResult.isSuccessful) {
            // A null body or null content gives an empty id list, so the method returns an empty
            // result.
            val modelIds = searchResult.body()?.content?.map {
                it.modelId
            } ?: listOf()

            modelIds.forEach {
                // Ids are fetched one by one with a blocking call, so the total time grows with
                // the number of matches.
                val model = fetchProduct(it.toInt().toString())
                // Failed responses and null bodies are skipped without notice. Three matches with
                // one 404 give a two-element list, in search order.
                if (model.isSuccessful) {
                    model.body()?.let { compareArticles.add(it) }
                }
            }
        }
        return compareArticles
    }

    fun getProductCard(productKey: String?): Flow<DataEvent<ProductEntity>> {
        return flow {
            emit(DataEvent.loading())
            try {
                val expand = "id,price,promoPrice,review,image,articles,notes,images,url,name,brand,parts"
                val modelTypeRequest = "benefits,texts,characteristics,laundry,filters"
                // A null productKey throws NullPointerException here. The generic catch below
                // turns it into an error event.
                val productCardResponse = catalogServiceApi.getModel(productKey!!, expand, modelTypeRequest)
                // A success without a body (an unknown model) is passed on as SUCCESS with null data.
                if (productCardResponse.isSuccessful) {
                    emit(DataEvent.success(productCardResponse.body()))
                } else {
                    emit(DataEvent.error(Error("${productCardResponse.code()} ${productCardResponse.message()}")))
                }
            } catch (e: NoConnectionException) {
                emit(DataEvent.noConnection())
            } catch (e: Exception) {
                emit(DataEvent.error(Error(e.message, e)))
            }
        }
    }

    suspend fun getSeasonalOffers(): Flow<DataEvent<OfferDto?>> {
        return flow {
            emit(DataEvent.loading())
            try {
                val seasonalOffersResponse = catalogServiceApi.getSeasonalOffers()
                if (seasonalOffersResponse.isSuccessful && seasonalOffersResponse.body() != null) {
                    emit(DataEvent.success(seasonalOffersResponse.body()))
                } else {
                    emit(DataEvent.error(Error("${seasonalOffersResponse.code()} ${seasonalOffersResponse.message()}")))
                }
            } catch (e: NoConnectionException) {
                emit(DataEvent.noConnection())
            } catch (e: Exception) {
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)
    }

    fun getSeasonalSports(): Flow<DataEvent<List<SeasonalSportEntity>>> {
        return flow {
            emit(DataEvent.loading())
            try {
                val resp = catalogServiceApi.getSeasonalCategories()
                if (resp.isSuccessful && resp.body() != null) {
                    // The list is saved before success is emitted. If saving throws, the collector
                    // gets an error event even though the request succeeded.
                    saveSeasonalSportsToDb(resp.body()!!)
                    emit(DataEvent.success(resp.body()))
                } else {
                    emit(DataEvent.error(Error("${resp.code()} ${resp.message()}")))
                }
            } catch (e: NoConnectionException) {
                emit(DataEvent.noConnection())
            } catch (e: Exception) {
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)
    }

    private suspend fun saveSeasonalSportsToDb(seasonalSports: List<SeasonalSportEntity>) {
        // The insert comes first, so the seasonal sports preference is set only after the rows are
        // written; a failed insert leaves the preference unchanged.
        seasonalSportsDao.insertSeasonalSports(seasonalSports)
        preferencesRepository.setSeasonalSports()
    }

    /**
     * The raw Response and any exception go straight to the caller. A null list throws here,
     * before any request.
     */
    suspend fun searchArticles(articles: List<String>?): Response<ItemSearchResponse> {
        // The !! is what throws on a null list, before the API is called.
        return catalogServiceApi.searchItems(articles!!)
    }

    fun updatePreferenceFlag(isFirst: Boolean) {
        // Passes the flag straight to preferences; nothing in this class reads it back.
        preferencesRepository.setFirstSport(isFirst)
    }
}
