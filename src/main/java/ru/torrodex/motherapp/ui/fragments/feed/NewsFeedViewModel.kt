/*
 * Holds the news screen's state: a paged NewsFeed list built in init from
 * NewsFeedDataSourceFactory, plus three LiveData holders filled from repository flows. Each load
 * function launches in viewModelScope, so collection stops when the view model is cleared, and
 * posts every emitted DataEvent with postValue. The UI reads through the getter functions.
 */
package ru.torrodex.motherapp.ui.fragments.feed

import android.util.Log
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.model.social.NewsFeedDetails
import ru.torrodex.motherapp.repository.social.FeedbackRepository
import ru.torrodex.motherapp.repository.social.NewsFeedRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.SportEntity

class NewsFeedViewModel(
    private val newsFeedRepository: NewsFeedRepository,
    feedbackRepository: FeedbackRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {

    private val userSports = MutableLiveData<DataEvent<List<SportEntity>>>()
    private val newsFeeds = MutableLiveData<DataEvent<List<NewsFeed>>>()
    private val newsFeedDetails = MutableLiveData<DataEvent<NewsFeedDetails>>()

    private val dataSource: NewsFeedDataSourceFactory
    private val pagedNews: LiveData<PagedList<NewsFeed>>

    companion object {
        private const val TAG = "NewsFeedViewModel"
    }

    init {
        Log.d(TAG, "NewsFeedViewModel()")
        dataSource = NewsFeedDataSourceFactory(newsFeedRepository)
        // Pages hold 10 items and so does the first load. Prefetch distance 2 requests the next
        // range when a bound row is within two of the end, e.g. binding index 8 of 10 fetches from
        // position 10. Without placeholders the adapter only has rows for loaded items.
        val config = PagedList.Config.Builder().setPageSize(10)
            .setInitialLoadSizeHint(10)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(false)
            .build()

        // The returned LiveData starts the first load only once it has an active observer.
        pagedNews = LivePagedListBuilder(dataSource, config).build()
    }

    fun getNewsFeedDetails(): LiveData<DataEvent<NewsFeedDetails>> = newsFeedDetails

    fun getNewsFeeds(): LiveData<DataEvent<List<NewsFeed>>> = newsFeeds

    fun getPagedNews() = pagedNews

    fun getUserSports() = userSports

    fun loadNewsFeedDetails(artId: String) {
        // Collection runs on the IO dispatcher, so results must be handed over with postValue
        // rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            newsFeedRepository.newsFeedDetailsLists(artId).collect {
                newsFeedDetails.postValue(it)
            }
        }
    }

    fun loadNewsForYou(artId: String?) {
        Log.d(TAG, "loadNewsForYouData()")
        viewModelScope.launch {
            // This uses viewModelScope's default main dispatcher; postValue still defers delivery
            // to the next main-thread pass.
            newsFeedRepository.newsFeedForYouLists(artId).collect { newsFeeds.postValue(it) }
        }
    }

    fun loadUserSports() {
        viewModelScope.launch {
            // getUserSports returns the same userSports object, so this posts straight into it.
            newsFeedRepository.getSportsFromDb().collect { getUserSports().postValue(it) }
        }
    }
}
