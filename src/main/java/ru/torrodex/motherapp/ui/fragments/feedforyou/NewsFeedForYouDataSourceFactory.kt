/*
 * Builds a new NewsFeedForYouDataSource each time the paging library asks, handing on the
 * repository and the coroutine scope. It keeps the latest one in a field and in a LiveData.
 */
package ru.torrodex.motherapp.ui.fragments.feedforyou

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.repository.social.NewsFeedRepository

class NewsFeedForYouDataSourceFactory(
    private var newsFeedRepository: NewsFeedRepository,
    private val scope: CoroutineScope
) : DataSource.Factory<Int, NewsFeed>() {

    private val dataSourceLiveData = MutableLiveData<PositionalDataSource<NewsFeed>>()

    private var dataSource: NewsFeedForYouDataSource? = null


    override fun create(): DataSource<Int, NewsFeed> {
        dataSource = NewsFeedForYouDataSource(newsFeedRepository, scope)
        // postValue is used rather than setValue because create may run off the main thread.
        dataSourceLiveData.postValue(dataSource)
        return dataSource as NewsFeedForYouDataSource
    }
}
