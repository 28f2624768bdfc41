/*
 * Creates a fresh ReviewsDataSource for each paging generation and publishes it on dataSources, so
 * observers can reach the newest source's network state.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.torrodex.motherapp.di.factory.ReviewsRepository
import ru.torrodex.motherapp.model.catalogue.ReviewDto

class ReviewsDataSourceFactory(
    private val initialPage: Int,
    private val reviewsRepository: ReviewsRepository,
    private val scope: CoroutineScope
) : DataSource.Factory<Int, ReviewDto>() {

    private val _dataSources = MutableLiveData<ReviewsDataSource>()

    val dataSources: LiveData<ReviewsDataSource>
        get() = _dataSources

    override fun create(): DataSource<Int, ReviewDto> {
        val dataSource = ReviewsDataSource(initialPage, reviewsRepository, scope)
        // postValue, because create may run off the main thread; if several sources are posted
        // quickly, observers may see only the latest.
        _dataSources.postValue(dataSource)
        return dataSource
    }
}
