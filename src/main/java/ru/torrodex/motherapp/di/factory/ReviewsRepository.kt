/*
 * Wraps the catalogue API's review call and keeps the chosen review sort order in app preferences.
 */
package ru.torrodex.motherapp.di.factory

import retrofit2.Response
import ru.torrodex.motherapp.model.catalogue.ReviewsResponse
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.catalogue.CatalogueApi

class ReviewsRepository(private val preferencesRepository: AppPreferences) {

    /**
     * Must be assigned before getReviews runs, or the lateinit access throws.
     */
    lateinit var catalogServiceApi: CatalogueApi

    suspend fun getReviews(page: Int, pageSize: Int, maxId: Int, sort: String): Response<ReviewsResponse> {
        return catalogServiceApi.getModelReviews(page, pageSize, maxId, sort)
    }

    /**
     * Throws when preferences hold no review sort yet.
     */
    fun getSort(): String = preferencesRepository.sortReview!!

    fun setSort(sort: String) {
        preferencesRepository.setSortReview(sort)
    }
}
