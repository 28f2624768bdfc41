/*
 * Loads catalogue products page by page for the Paging library, numbering pages from 1 and
 * fetching each one through catalogueRepository.searchCatalog with the request's id, filters and
 * sort. Each load runs as a coroutine on the given scope on the main dispatcher. Products go to
 * the paging callback, while load status, total count, available filters and sorting options are
 * posted to LiveData that the UI observes. Only the first page fills the count, filter and sorting
 * LiveData; later pages report status alone. Pages are only appended, since no page is ever loaded
 * before the first.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.repository.CatalogueRepository
import ru.torrodex.motherapp.model.catalogue.SparkowCatalogRequest
import ru.torrodex.motherapp.model.common.CombinedFilters
import ru.torrodex.motherapp.model.common.CombinedSorting
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.NoConnectionException
import ru.torrodex.motherapp.room.entites.ProductEntity

class CatalogueDataSource(
    private val catalogRequest: SparkowCatalogRequest,
    private val catalogueRepository: CatalogueRepository,
    private val scope: CoroutineScope
) :
    PageKeyedDataSource<Int, ProductEntity>() {

    /**
     * Status of the latest load, one of loading, success, empty, error or no connection; success
     * events here carry a null payload.
     */
    private val _dataEvents = MutableLiveData<DataEvent<Any>>()
    /**
     * Set only by loadInitial from the first page's response, pairing the filters on offer with
     * those already applied.
     */
    private val _filtersLiveData = MutableLiveData<CombinedFilters>()
    private val _sortingLiveData = MutableLiveData<CombinedSorting>()
    /**
     * Total product count from the first page's response, posted whether or not that page has
     * items.
     */
    private val _countLiveData = MutableLiveData<Int>()

    val dataEvents: LiveData<DataEvent<Any>>
        get() = _dataEvents
    val filtersLiveData: LiveData<CombinedFilters>
        get() = _filtersLiveData
    val sortingLiveData: LiveData<CombinedSorting>
        get() = _sortingLiveData
    val countLiveData: LiveData<Int>
        get() = _countLiveData

    companion object {
        private val TAG = CatalogueDataSource::class.java.simpleName
    }

    /**
     * Cancels this source's own scope (a child of the view model's), stopping any in-flight page
     * request, before marking this source invalid.
     */
    override fun invalidate() {
        scope.cancel()
        super.invalidate()
    }

    /**
     * Left empty because loadInitial passes null as the previous key, so paging has no earlier
     * page to ask for.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProductEntity>) {

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProductEntity>) {
        Log.d(TAG, "loadAfter()")
        scope.launch(Dispatchers.Main) {
            try {
                val resultResponse = catalogueRepository.searchCatalog(
                    catalogRequest.id,
                    catalogRequest.filters,
                    catalogRequest.sort,
                    params.key
                )
                if (resultResponse.isSuccessful && resultResponse.body() != null) {
                    val productList = resultResponse.body()!!.models.map {
                        ProductEntity.of(it)
                    }
                    _dataEvents.postValue(DataEvent.success(null))
                    // The next key is the current page plus one, so loading page 2 hands back 3;
                    // the failure branches never call the callback, so a failed page yields no
                    // items.
                    callback.onResult(productList, params.key + 1)
                } else {
                    Log.e(TAG, "No success")
                    // The error message is built from the response headers, not the body.
                    _dataEvents.postValue(DataEvent.error(Error(resultResponse.headers().toString())))
                }
            } catch (e: NoConnectionException) {
                _dataEvents.postValue(DataEvent.noConnection())
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                _dataEvents.postValue(DataEvent.error(Error(e.message, e)))
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ProductEntity>
    ) {
        scope.launch(Dispatchers.Main) {
            try {
                // Posted before the request, so observers see loading while the first page is
                // fetched.
                _dataEvents.postValue(DataEvent.loading())
                val resultResponse = catalogueRepository.searchCatalog(
                    catalogRequest.id, catalogRequest.filters, catalogRequest.sort, 1
                )
                if (resultResponse.isSuccessful && resultResponse.body() != null) {
                    val sparkowCatalogResponse = resultResponse.body()!!
                    val productList = sparkowCatalogResponse.models.map { ProductEntity.of(it) }
                    // An empty first page still posts count, filters and sorting so the user can
                    // change them, but it skips callback.onResult and is reported only through the
                    // empty event.
                    if (productList.isNotEmpty()) {
                        _dataEvents.postValue(DataEvent.success(null))
                        _countLiveData.postValue(sparkowCatalogResponse.count)
                        _filtersLiveData.postValue(
                            CombinedFilters(
                                sparkowCatalogResponse.filters,
                                sparkowCatalogResponse.appliedFilters
                            )
                        )
                        _sortingLiveData.postValue(
                            CombinedSorting(
                                sparkowCatalogResponse.currentSorting,
                                sparkowCatalogResponse.sortings
                            )
                        )
                        // A null previous key marks page 1 as the start, and key 2 is where
                        // loadAfter continues.
                        callback.onResult(productList, null, 2)
                    } else {
                        _dataEvents.postValue(DataEvent.empty())
                        _countLiveData.postValue(sparkowCatalogResponse.count)
                        _filtersLiveData.postValue(
                            CombinedFilters(
                                sparkowCatalogResponse.filters,
                                sparkowCatalogResponse.appliedFilters
                            )
                        )
                        _sortingLiveData.postValue(
                            CombinedSorting(
                                sparkowCatalogResponse.currentSorting,
                                sparkowCatalogResponse.sortings
                            )
                        )
                    }
                } else {
                    Log.e(TAG, "No success")
                    _dataEvents.postValue(DataEvent.error(Error(resultResponse.headers().toString())))
                }
            } catch (e: NoConnectionException) {
                _dataEvents.postValue(DataEvent.noConnection())
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                _dataEvents.postValue(DataEvent.error(Error(e.message, e)))
            }
        }
    }

}
