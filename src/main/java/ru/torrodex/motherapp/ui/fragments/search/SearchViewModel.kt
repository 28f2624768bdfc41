/*
 * Turns search requests into a paged product list and exposes the status, facet filters, result
 * count and sorting of the current request as LiveData. Each call to search() emits a new request;
 * while products is observed, that request builds a fresh data source factory, moves the four
 * mediators onto it and returns a new LivePagedList. Applied filters and sort are kept here and
 * only reach the data when search() or repeatLastSearch() sends the next request. Search history
 * is streamed separately from the repository.
 */
package ru.torrodex.motherapp.ui.fragments.search

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.catalogue.AutocompletionSuggest
import ru.torrodex.motherapp.model.common.CombinedFilters
import ru.torrodex.motherapp.model.common.CombinedSorting
import ru.torrodex.motherapp.model.search.SparkowSearchRequest
import ru.torrodex.motherapp.repository.search.SearchRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.ProductEntity

class SearchViewModel(
    private val searchRepository: SearchRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {

    /**
     * Assigned only inside the products switchMap, so it stays uninitialised until a request is
     * emitted while products has an observer.
     */
    private lateinit var searchDataSourceFactory: SearchDataSourceFactory
    private var query = ""
    private var statusSource: LiveData<*>? = null
    private var filtersSource: LiveData<*>? = null
    private var countSource: LiveData<*>? = null
    private var sortingSource: LiveData<*>? = null

    val status: MediatorLiveData<DataEvent<Any>> = MediatorLiveData()
    val count: MediatorLiveData<Int> = MediatorLiveData()
    val sorting: MediatorLiveData<CombinedSorting> = MediatorLiveData()
    val filters: MediatorLiveData<CombinedFilters> = MediatorLiveData()
    val autocompletions: MediatorLiveData<List<AutocompletionSuggest>> = MediatorLiveData()
    val appliedFilters: MutableLiveData<MutableList<String>> = MutableLiveData()
    val sort: MutableLiveData<String> = MutableLiveData()
    val searchHistory: MediatorLiveData<List<String>> = MediatorLiveData()
    private val searchRequest: MutableLiveData<SparkowSearchRequest> = MutableLiveData()

    val products: LiveData<PagedList<ProductEntity>> =
        searchRequest.switchMap {
            searchDataSourceFactory = SearchDataSourceFactory(it, searchRepository, viewModelScope)
            // The previous request's source is removed before the new one is added.
            val newStatus = searchDataSourceFactory.getSourceLiveData().switchMap { it.eventsLiveData }
            statusSource?.let { status.removeSource(it) }
            statusSource = newStatus
            status.addSource(newStatus) {
                status.value = it
            }
            val newFilters = searchDataSourceFactory.getSourceLiveData().switchMap { it.filtersLiveData }
            filtersSource?.let { filters.removeSource(it) }
            filtersSource = newFilters
            filters.addSource(newFilters) {
                filters.value = it
            }
            val newCount = searchDataSourceFactory.getSourceLiveData().switchMap { it.countLiveData }
            countSource?.let { count.removeSource(it) }
            countSource = newCount
            count.addSource(newCount) {
                count.value = it
            }

            val newSorting = searchDataSourceFactory.getSourceLiveData().switchMap { it.sortingLiveData }
            sortingSource?.let { sorting.removeSource(it) }
            sortingSource = newSorting
            sorting.addSource(newSorting) {
                sorting.value = it
            }

            // Paging works out to about 10 items on the first load and then pages of 40. The next
            // page is requested once the user is within 2 items of the end. With placeholders off,
            // the list size grows only as pages arrive.
            LivePagedListBuilder(
                searchDataSourceFactory,
                PagedList.Config.Builder()
                    .setPageSize(40)
                    .setInitialLoadSizeHint(10)
                    .setPrefetchDistance(2)
                    .setEnablePlaceholders(false)
                    .build()
            )
                .build()
        }

    fun search(query: String) {
        this.query = query
        // The current filters and sort go into the request at call time; sort is null if setSort
        // was never called.
        searchRequest.value = SparkowSearchRequest(query, appliedFilters.value, sort.value)
    }

    /**
     * The list is changed in place and its value is never reassigned, so observers of
     * appliedFilters are not notified. Adding the same key twice stores it twice, and one `false`
     * toggle removes only the first copy.
     */
    fun updateFilter(filter: Pair<String, Boolean>) {
        if (filter.second) {
            appliedFilters.value?.add(filter.first)
        } else {
            appliedFilters.value?.remove(filter.first)
        }
    }

    fun setSort(sort: String) {
        this.sort.value = sort
    }

    /**
     * Each call starts another collector, and it runs until viewModelScope is cancelled.
     */
    fun loadSearchHistory() {
        viewModelScope.launch {
            searchRepository.getSearchHistoryRoom().collect {
                searchHistory.value = it
            }
        }
    }

    /**
     * Resends the last query with the filters and sort as they are now, which is how filter
     * toggles take effect.
     */
    fun repeatLastSearch() = search(query)

    init {
        // Starts with an empty list so that the `?.` calls in updateFilter act on a real list
        // rather than being skipped.
        appliedFilters.value = mutableListOf()
    }

}
