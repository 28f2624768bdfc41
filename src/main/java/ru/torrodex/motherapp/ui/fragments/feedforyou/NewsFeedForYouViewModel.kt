/*
 * Holds the paged news list for the fragment. On construction it builds the data source factory on
 * viewModelScope and wraps it in a LiveData of PagedList with a fixed config.
 */
package ru.torrodex.motherapp.ui.fragments.feedforyou

import android.util.Log
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.repository.social.NewsFeedRepository

class NewsFeedForYouViewModel(
    private val newsFeedRepository: NewsFeedRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {


    private val dataSourceFactory: NewsFeedForYouDataSourceFactory
    lateinit var pagedList: LiveData<PagedList<NewsFeed>>

    init {

        Log.d(TAG, "NewsFeedViewModel()")


        // viewModelScope is cancelled when the view model is cleared, which ends any load
        // coroutines still running.
        dataSourceFactory =
            NewsFeedForYouDataSourceFactory(newsFeedRepository, viewModelScope)
        // Pages hold 10 items and the first load asks for 10. The next page is fetched when the
        // list is within 2 items of its end. Placeholders are off, so no total count is needed.
        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setInitialLoadSizeHint(10)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(false)
            .build()
        pagedList = LivePagedListBuilder<Int, NewsFeed>(dataSourceFactory, config).build()
    }

    companion object {
        private val TAG = "NewsFeedForYouViewModel"
    }
}
