/*
 * Wraps a Room sports DAO and a news API, turning their results into cold Flows of DataEvent
 * states that run on Dispatchers.IO. The Flow-returning methods catch exceptions inside the flow,
 * so collectors get error or noConnection events instead of exceptions. The two network flows also
 * emit loading before their result. The remaining methods return raw DAO data or API call objects
 * without any wrapping.
 */
package ru.torrodex.motherapp.repository.social

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.model.social.NewsFeedDetails
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.NoConnectionException
import ru.torrodex.motherapp.retrofit.news.NewsApi
import ru.torrodex.motherapp.room.dao.SportDao
import ru.torrodex.motherapp.room.entites.SportEntity

class NewsFeedRepository(
    private val sportsDao: SportDao,
    private val newsFeedServiceApi: NewsApi,
) {

    companion object {
        private val TAG = NewsFeedRepository::class.java.simpleName
    }



    /**
     * An empty table emits empty; otherwise only checked sports are kept, so a table where none
     * are checked emits success with an empty list.
     */
    fun getSportsFromDb(): Flow<DataEvent<List<SportEntity>>> {
        return flow {
            try {
                val result = sportsDao.getSports()
                if (result.isEmpty()) {
                    emit(DataEvent.empty())
                } else {
                    emit(DataEvent.success(result.filter {
                        it.isChecked
                    }))
                }
            } catch (ex: java.lang.Exception) {
                emit(DataEvent.error(Error(ex.message,ex)))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns the API call object as is, without a flow wrapper or error handling.
     */
    fun fetchNewsFeedPage(country : String?, sports :String?, page:String?) = newsFeedServiceApi.getForuNewsCall(country, sports, page)

    fun fetchNewsFeedByFilter(country : String?, page:String?) = newsFeedServiceApi.getNewsFeedCall(country, page)


    suspend fun newsFeedDetailsLists(country : String?): Flow<DataEvent<NewsFeedDetails>> {
        return flow{
            try{
                emit(DataEvent.loading())
                val response = newsFeedServiceApi.getArticle(country)
                // Success needs an HTTP success, a body success flag of true and non-null data;
                // any other case emits an error built from the HTTP status message.
                if(response.isSuccessful && response.body()?.success == true && response.body()?.data != null ) {
                    val result = response.body()?.data
                    emit(DataEvent.success(result!!))
                }else{
                    emit(DataEvent.error(Error(response.message())))
                }
            }catch (ex: NoConnectionException) {
                Log.w(TAG, "No internet connection")
                emit(DataEvent.noConnection())
            }catch (ex: java.lang.Exception) {
                emit(DataEvent.error(Error(ex.message, ex)))
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * Unlike getSportsFromDb, this returns every stored sport unfiltered and runs on the caller's
     * dispatcher.
     */
    suspend fun getSports(): List<SportEntity> {
        return sportsDao.getSports()
    }

    fun newsFeedForYouLists(country : String?): Flow<DataEvent<List<NewsFeed>>> {
        return flow {
            // Loading is emitted outside the try, so only the request and its handling are covered
            // by the catches.
            emit(DataEvent.loading())
            try{
                // Fixed arguments "10" and "0" are passed as strings along with the country.
                val response = newsFeedServiceApi.getForuNews(country, 10.toString(), 0.toString())
                if(response.isSuccessful) {
                    val result = response.body()
                    // Without data a single "offline" placeholder item is shown
                    val someData = result?.data ?: listOf(NewsFeed().apply {
                        title = "offline"
                    })
                    emit(DataEvent.success(someData))
                }else{
                    emit(DataEvent.error(Error(response.message())))
                }
            }catch (ex: NoConnectionException) {
                Log.e(TAG, ex.message, ex)
                emit(DataEvent.noConnection())
            }catch (ex: java.lang.Exception) {
                Log.e(TAG, ex.message, ex)
                emit(DataEvent.error(Error(ex.message,ex)))
            }

        }.flowOn(Dispatchers.IO)
    }

}
