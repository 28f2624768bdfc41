/*
 * Builds a paged review list for the page number given through requestPage and merges the current
 * data source's network state into events. Each new page number goes through switchMap on
 * pageIndex, which creates a new factory, rewires events and builds a new paged list. Until
 * requestPage is called, pagedList emits nothing.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ru.torrodex.motherapp.di.factory.ReviewsRepository
import ru.torrodex.motherapp.model.catalogue.ReviewDto
import ru.torrodex.motherapp.retrofit.DataEvent

class ReviewsViewModel(
    private val reviewsRepository: ReviewsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        /**
         * Pages of ten with a first-load hint of ten, prefetching when two items remain; with
         * placeholders off, unloaded items are not shown as nulls.
         */
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(10)
            .setInitialLoadSizeHint(10)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(false)
            .build()
    }

    private lateinit var reviewsDataSourceFactory: ReviewsDataSourceFactory
    private val pageIndex = MutableLiveData<Int>()
    private var removeStatusSource: (() -> Unit)? = null
    val events = MediatorLiveData<DataEvent<Unit>>()
    val pagedList: LiveData<PagedList<ReviewDto>> = Transformations.switchMap(pageIndex) {
        reviewsDataSourceFactory = ReviewsDataSourceFactory(it, reviewsRepository, viewModelScope)
        // Detaches the previous factory's status source first, so events follows only the current
        // one.
        removeStatusSource?.invoke()
        val statusSource = Transformations.switchMap(reviewsDataSourceFactory.dataSources, DataEventMapper)
        events.addSource(statusSource) {
            events.postValue(it)
        }
        // Kept so the next page change can remove this source.
        removeStatusSource = { events.removeSource(statusSource) }
        LivePagedListBuilder(reviewsDataSourceFactory, pagedListConfig).build()
    }

    fun requestPage(pageNum: Int) {
        // Uses setValue, so it must be called on the main thread.
        pageIndex.value = pageNum
    }

}
