/*
 * Builds a new NewsFeedDataSource over the shared repository each time paging asks for one. It
 * also posts that source to a LiveData with postValue, which may be called off the main thread.
 */
package ru.torrodex.motherapp.ui.fragments.feed

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.repository.social.NewsFeedRepository

class NewsFeedDataSourceFactory(private val repository: NewsFeedRepository) :
    DataSource.Factory<Int, NewsFeed>() {
    private val dataSourceLiveData = MutableLiveData<PositionalDataSource<NewsFeed>>()

    override fun create(): DataSource<Int, NewsFeed> {
        val dataSource = NewsFeedDataSource(repository)
        dataSourceLiveData.postValue(dataSource)
        return dataSource
    }
}
