package ru.torrodex.motherapp.ui.fragments.catalogue

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus
import ru.torrodex.motherapp.repository.CatalogueRepository
import ru.torrodex.motherapp.model.catalogue.SparkowCatalogRequest
import ru.torrodex.motherapp.room.entites.ProductEntity

class CatalogueDataSourceFactory(
    private val catalogRequest: SparkowCatalogRequest,
    private val catalogueRepository: CatalogueRepository,
    private val scope: CoroutineScope

) : DataSource.Factory<Int, ProductEntity>() {

    val sourceLiveData = MutableLiveData<CatalogueDataSource>()

    var dataSource: CatalogueDataSource? = null
        private set

    /**
     * Each invalidation produces a new source with its own LiveData. sourceLiveData lets observers
     * switch to the current one. Each source gets its own child job of the scope, so invalidating
     * one cancels only its requests.
     */
    override fun create(): DataSource<Int, ProductEntity> {
        dataSource = CatalogueDataSource(catalogRequest, catalogueRepository, scope + Job(scope.coroutineContext[Job]))
        sourceLiveData.postValue(dataSource)
        return dataSource!!
    }
}
