/*
 * Loads search results page by page for the paging library, turning each repository response into
 * a list of ProductEntity. Both loads run in a coroutine on the IO dispatcher of the given scope.
 * They report status through LiveData with postValue, which is what allows posting from that
 * background thread. The first load also publishes the result count, the available and applied
 * filters, and the sorting options; later loads only deliver items or report failures. Each load
 * gives the paging callback the page it requested plus one as the next key.
 */
package ru.torrodex.motherapp.ui.fragments.search

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.common.CombinedFilters
import ru.torrodex.motherapp.model.common.CombinedSorting
import ru.torrodex.motherapp.model.search.SparkowSearchRequest
import ru.torrodex.motherapp.repository.search.SearchRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.NoConnectionException
import ru.torrodex.motherapp.room.entites.ProductEntity

class SearchDataSource(
    private val searchRequest: SparkowSearchRequest,
    private val searchRepository: SearchRepository,
    private val scope: CoroutineScope
) : PageKeyedDataSource<Int, ProductEntity>() {

    /**
     * Carries loading, success, empty, error and no-connection events; loadAfter posts only the
     * error and no-connection ones.
     */
    private val eventsData = MutableLiveData<DataEvent<Any>>()

    val eventsLiveData: LiveData<DataEvent<Any>>
        get() = eventsData

    /**
     * Filters, sorting and count are posted only by loadInitial, in both its non-empty and its
     * empty branch.
     */
    private val filtersData = MutableLiveData<CombinedFilters>()

    val filtersLiveData: LiveData<CombinedFilters>
        get() = filtersData

    private val sortingData = MutableLiveData<CombinedSorting>()

    val sortingLiveData: LiveData<CombinedSorting>
        get() = sortingData

    private val countData = MutableLiveData<Int>()

    val countLiveData: LiveData<Int>
        get() = countData

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ProductEntity>
    ) {
        Log.d(TAG, "loadInitial()")
        scope.launch(Dispatchers.IO) {
            // The query is saved before the request and outside the try, so a failure here is not
            // turned into an event by the handlers below.
            searchRepository.saveQuery(searchRequest.query)
            try {
                eventsData.postValue(DataEvent.loading())
                val response = searchRepository.search(
                    searchRequest.query,
                    searchRequest.filters,
                    searchRequest.sort,
                    pageIndex
                )
                // A response is used only when it is successful and has a body; otherwise its HTTP
                // message becomes an error event.
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()
                    val list = ArrayList(result!!.models.map { model -> ProductEntity.of(model) })
                    // A non-empty first page goes to the callback with no previous key and
                    // pageIndex + 1 as the next key, so page 1 leads to page 2.
                    if (list.isNotEmpty()) {
                        eventsData.postValue(DataEvent.success(null))
                        countData.postValue(result.count)
                        filtersData.postValue(CombinedFilters(result.filters, result.appliedFilters))
                        sortingData.postValue(
                            CombinedSorting(
                                result.currentSorting,
                                result.sortings
                            )
                        )
                        callback.onResult(list, null, pageIndex + 1)
                    } else {
                        // An empty result still posts the count, filters and sorting, but the
                        // callback is not invoked.
                        eventsData.postValue(DataEvent.empty())
                        countData.postValue(result.count)
                        filtersData.postValue(CombinedFilters(result.filters, result.appliedFilters))
                        sortingData.postValue(
                            CombinedSorting(
                                result.currentSorting,
                                result.sortings
                            )
                        )
                    }
                } else {
                    Log.e(TAG, "No success")
                    eventsData.postValue(DataEvent.error(Error(response.message().toString())))
                }
            } catch (ignored: NoConnectionException) {
                eventsData.postValue(DataEvent.noConnection())
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                eventsData.postValue(DataEvent.error(Error(e.message, e)))
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductEntity>
    ) {
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductEntity>
    ) {
        Log.d(TAG, "loadAfter()")
        scope.launch(Dispatchers.IO) {
            try {
                val response = searchRepository.search(
                    searchRequest.query,
                    searchRequest.filters,
                    searchRequest.sort,
                    params.key
                )
                if (response.isSuccessful && response.body() != null) {
                    val models = response.body()!!.models
                    val list = ArrayList(models.map { model -> ProductEntity.of(model) })
                    // The next key is the requested key plus one, so key 2 leads to a request for
                    // page 3.
                    callback.onResult(list, params.key + 1)
                } else {
                    Log.e(TAG, "No success")
                    eventsData.postValue(DataEvent.error(Error(response.message().toString())))
                }
            } catch (ignored: NoConnectionException) {
                eventsData.postValue(DataEvent.noConnection())
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                eventsData.postValue(DataEvent.error(Error(e.message, e)))
            }
        }
    }

    companion object {
        private const val TAG = "SearchDataSource"
        /**
         * Kept in the companion object, so one value is shared by every instance; only loadInitial
         * reads it.
         */
        private var pageIndex = 1
    }
}
