package ru.torrodex.motherapp.ui.fragments.catalogue

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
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
     * switch to the current one. Every source shares the same scope.
     */
    override fun create(): DataSource<Int, ProductEntity> {
        dataSource = CatalogueDataSource(catalogRequest, catalogueRepository, scope)
        sourceLiveData.postValue(dataSource)
        return dataSource!!
    }
}
