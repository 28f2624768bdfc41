/*
 * Builds a new SearchDataSource from the same request, repository and scope each time the paging
 * library calls create. The newest source is exposed both through a field and through LiveData,
 * which lets callers reach its event, filter, sorting and count streams.
 */
package ru.torrodex.motherapp.ui.fragments.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.torrodex.motherapp.model.search.SparkowSearchRequest
import ru.torrodex.motherapp.repository.search.SearchRepository
import ru.torrodex.motherapp.room.entites.ProductEntity

class SearchDataSourceFactory(
    private val searchRequest: SparkowSearchRequest,
    private val searchRepository: SearchRepository,
    private val scope: CoroutineScope
) : DataSource.Factory<Int, ProductEntity>() {

    /**
     * Reading this before the first create throws, since it is lateinit.
     */
    lateinit var itemDataSource: SearchDataSource

    private val sourceLiveData = MutableLiveData<SearchDataSource>()

    override fun create(): DataSource<Int, ProductEntity> {
        itemDataSource = SearchDataSource(searchRequest, searchRepository, scope)
        sourceLiveData.postValue(itemDataSource)
        return itemDataSource
    }

    fun getSourceLiveData(): LiveData<SearchDataSource> {
        return sourceLiveData
    }
}
