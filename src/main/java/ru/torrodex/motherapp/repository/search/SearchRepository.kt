/*
 * Connects search to two sources: the search API for pages of results, and the Room query DAO for
 * the history of past queries. History reads are wrapped in a flow, and saved queries go straight
 * to the DAO.
 */
package ru.torrodex.motherapp.repository.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import ru.torrodex.motherapp.model.search.SparkowSearchResult
import ru.torrodex.motherapp.retrofit.search.SearchApi
import ru.torrodex.motherapp.room.dao.QueryDao
import ru.torrodex.motherapp.room.entites.QueryEntity

class SearchRepository(firebaseCrashlytics: FirebaseCrashlytics,
                       private val searchServiceApi: SearchApi,
                       val queryDao: QueryDao) {

    suspend fun getSearchHistoryRoom(): Flow<List<String>> {
        // The flow is cold, so the DAO query runs on the IO dispatcher each time the flow is
        // collected, and it emits one list.
        return flow { emit(queryDao.getQueries()) }.flowOn(Dispatchers.IO)
    }

    suspend fun saveQuery(query: String?) {
        // The history column is NOT NULL, so a null query throws here.
        queryDao.insertQuery(QueryEntity(query!!))
    }

    suspend fun search(query: String?,
                       aggregations: List<String>?,
                       sort: String?,
                       page: Int?): Response<SparkowSearchResult> {
        return searchServiceApi.searchModels(query, aggregations, sort, page)
    }

}
