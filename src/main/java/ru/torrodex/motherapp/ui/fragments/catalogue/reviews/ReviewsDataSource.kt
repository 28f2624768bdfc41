/*
 * Loads review pages from ReviewsRepository as a page-keyed paging source, running each request in
 * the given scope on the IO dispatcher. loadInitial and loadAfter both report their outcome
 * through networkState, which the view model reaches via DataEventMapper. Loaded items reach the
 * paging list only through the callbacks. Keys are page numbers, and each next key is the current
 * one plus one.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.di.factory.ReviewsRepository
import ru.torrodex.motherapp.model.catalogue.ReviewDto
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.NoConnectionException

class ReviewsDataSource(
    private val initialPage: Int,
    private val reviewsRepository: ReviewsRepository,
    private val scope: CoroutineScope
) : PageKeyedDataSource<Int, ReviewDto>() {

    companion object {
        private val TAG = ReviewsDataSource::class.simpleName
        private val PAGE_SIZE = 20
        /**
         * Held in the companion, so it is one value for all instances; loadInitial requests this
         * page and offers currentPage + 1 as the next key.
         */
        private var currentPage = 0
    }

    /**
     * Written from background coroutines, hence postValue everywhere; it carries loading, success,
     * empty, error or noConnection.
     */
    val networkState = MutableLiveData<DataEvent<Unit>>()

    @Suppress("TooGenericExceptionCaught")
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ReviewDto>
    ) {
        // An empty stored sort falls back to DATE; it is read before launching, on the caller's
        // thread.
        val sort = reviewsRepository.getSort().ifEmpty { "DATE" }
        scope.launch(Dispatchers.IO) {
            try {
                // Loading is posted only for the first page, not for later ones.
                networkState.postValue(DataEvent.loading())
                val response = reviewsRepository.getReviews(initialPage, currentPage, PAGE_SIZE, sort)

                if (response.isSuccessful) {
                    val content = response.body()?.content

                    // A null body or an empty list is reported as empty; success carries no
                    // payload.
                    when {
                        content == null -> networkState.postValue(DataEvent.empty())
                        content.isNotEmpty() -> networkState.postValue(DataEvent.success(null))
                        else -> networkState.postValue(DataEvent.empty())
                    }

                    if (content != null) {
                        // With a null previous key the paging library never calls loadBefore, so
                        // pages are only appended.
                        callback.onResult(content, null, currentPage + 1)
                    }
                } else {
                    Log.e(TAG, "UNKNOWN_ERROR")
                    networkState.postValue(DataEvent.error(Error("${response.code()} ${response.message()}")))
                }
            } catch (ex: Exception) {
                // NoConnectionException gets its own state; any other exception is logged and
                // wrapped in an Error.
                if (ex is NoConnectionException) {
                    networkState.postValue(DataEvent.noConnection())
                } else {
                    Log.e(TAG, "OFFLINE", ex)
                    networkState.postValue(DataEvent.error(Error(ex)))
                }
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ReviewDto>
    ) {
    }

    @Suppress("TooGenericExceptionCaught")
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ReviewDto>) {
        val sort = reviewsRepository.getSort().ifEmpty { "DATE" }
        scope.launch(Dispatchers.IO) {
            try {
                // params.key is the key from the previous result: after loadInitial with page 0 it
                // is 1, and this call offers 2 next.
                val response = reviewsRepository.getReviews(initialPage, params.key, params.requestedLoadSize, sort)
                if (response.isSuccessful) {
                    val content = response.body()?.content

                    // Unlike loadInitial, an empty list still posts success and is forwarded.
                    if (content != null) {
                        networkState.postValue(DataEvent.success(null))
                        callback.onResult(content, params.key + 1)
                    }
                } else {
                    Log.e(TAG, "UNKNOWN_ERROR")
                    networkState.postValue(DataEvent.error(Error("${response.code()} ${response.message()}")))
                }
            } catch (ex: Exception) {
                if (ex is NoConnectionException) {
                    networkState.postValue(DataEvent.noConnection())
                } else {
                    Log.e(TAG, "UNKNOWN_ERROR", ex)
                    networkState.postValue(DataEvent.error(Error(ex)))
                }
            }
        }
    }
}
