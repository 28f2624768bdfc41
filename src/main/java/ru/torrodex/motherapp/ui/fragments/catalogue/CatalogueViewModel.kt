/*
 * Backs a catalogue screen: each load method launches a coroutine in viewModelScope, collects a
 * repository flow or awaits a call, and posts every result to its own public LiveData. The paged
 * product list is driven by catalogRequestLiveData, where submitCatalogRequest builds a
 * SparkowCatalogRequest from the current sort and selected filters. For each new request,
 * switchMap creates a fresh CatalogueDataSourceFactory and paged list. The factory's current data
 * source also feeds the event, filter, count and sorting mediators, and the previous request's
 * sources are detached first. setPendingCount stores a count that submitPendingRequest later
 * replays as a request.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.util.Log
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.banners.Banner
import ru.torrodex.motherapp.model.catalogue.OfferDto
import ru.torrodex.motherapp.model.catalogue.OfferItemDto
import ru.torrodex.motherapp.model.catalogue.SparkowCatalogRequest
import ru.torrodex.motherapp.model.categorylist.ChildrenNameList
import ru.torrodex.motherapp.model.common.CombinedFilters
import ru.torrodex.motherapp.model.common.CombinedSorting
import ru.torrodex.motherapp.repository.CatalogueRepository
import ru.torrodex.motherapp.repository.basket.CartRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.CartProductEntity
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.room.entites.SeasonalSportEntity

class CatalogueViewModel(
    private val catalogueRepository: CatalogueRepository,
    private val cartRepository: CartRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), LifecycleObserver {
    companion object {
        var TAG = "CatalogueViewModel"
    }

    /**
     * Assigned only inside the switchMap, so nothing that reads it may run before a request has
     * been submitted and pagedProducts is observed.
     */
    private lateinit var catalogueDataSourceFactory: CatalogueDataSourceFactory
    /**
     * Holds a closure that detaches the four mediator sources of the current factory; it stays
     * null until the first request is handled.
     */
    private var removeCatalogueSources: (() -> Unit)? = null

    val productLiveData = MutableLiveData<DataEvent<ProductEntity>>()
    val cartProductsLiveData = MutableLiveData<DataEvent<List<CartProductEntity>>>()

    val offerItemsLiveData = MutableLiveData<DataEvent<List<OfferItemDto>>>()
    val bestOfferLiveData = MutableLiveData<DataEvent<OfferDto?>>()
    val bannersLiveData = MutableLiveData<DataEvent<List<Banner>>>()
    val offerLiveData = MutableLiveData<DataEvent<OfferDto?>>()
    val childrenNamesLiveData = MediatorLiveData<DataEvent<ChildrenNameList>>()
    val seasonalSportsLiveData = MediatorLiveData<List<SeasonalSportEntity>>()
    private val catalogRequestLiveData = MutableLiveData<SparkowCatalogRequest>()
    val pagedProducts: LiveData<PagedList<ProductEntity>>

    val eventLiveData = MediatorLiveData<DataEvent<Any>>()
    val countLiveData = MediatorLiveData<Int>()
    val sortingLiveData = MediatorLiveData<CombinedSorting>()
    val filtersLiveData = MediatorLiveData<CombinedFilters>()
    /**
     * toggleFilter changes this list in place through safe calls, so it has no effect while the
     * value is null and notifies no observers.
     */
    var selectedFiltersLiveData =
        MutableLiveData<MutableList<String>>()
        private set
    var sortLiveData = MutableLiveData<String>()
        private set
    /**
     * A null value means submitPendingRequest has nothing to send.
     */
    private var pendingCount: Int? = null

    init {
        Log.d(TAG, "CatalogueViewModel ctor")

        // Placeholders are off. The first load asks for 40 items, which is two pages of 20, and
        // the next page is fetched once the reader is within 20 items of the end.
        val pagedConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(40)
            .setPageSize(20).setPrefetchDistance(20).build()

        // Runs for each new request while pagedProducts is observed, and the paged list from the
        // previous request is dropped.
        pagedProducts = catalogRequestLiveData.switchMap {
            catalogueDataSourceFactory =
                CatalogueDataSourceFactory(it, catalogueRepository, viewModelScope)
            // Detaching the old sources first stops the mediators from still forwarding values
            // from the previous factory.
            removeCatalogueSources?.invoke()
            // The inner switchMap follows the factory's latest data source, so the mediators keep
            // forwarding its streams after the source is invalidated and replaced.
            val eventSource = catalogueDataSourceFactory.sourceLiveData.switchMap { it.dataEvents }
            val filtersSource = catalogueDataSourceFactory.sourceLiveData.switchMap { it.filtersLiveData }
            val countSource = catalogueDataSourceFactory.sourceLiveData.switchMap { it.countLiveData }
            val sortingSource = catalogueDataSourceFactory.sourceLiveData.switchMap { it.sortingLiveData }
            removeCatalogueSources = {
                eventLiveData.removeSource(eventSource)
                filtersLiveData.removeSource(filtersSource)
                countLiveData.removeSource(countSource)
                sortingLiveData.removeSource(sortingSource)
            }
            // postValue delivers on the main thread later, so observers see the value after this
            // callback returns.
            eventLiveData.addSource(eventSource) {
                eventLiveData.postValue(it)
            }
            filtersLiveData.addSource(filtersSource) {
                filtersLiveData.postValue(it)
            }
            countLiveData.addSource(countSource) {
                countLiveData.postValue(it)
            }
            sortingLiveData.addSource(sortingSource) {
                sortingLiveData.postValue(it)
            }
            LivePagedListBuilder(catalogueDataSourceFactory, pagedConfig).build()
        }


    }


    /**
     * Invalidating makes the factory create a new data source, which reloads the list with the
     * same request.
     */
    fun invalidateDataSource() {
        catalogueDataSourceFactory.dataSource?.invalidate()
    }

    fun loadBanners() {
        // getBanners returns a single result here, not a flow, and it is run on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            val result = catalogueRepository.getBanners()
            bannersLiveData.postValue(result)
        }
    }

    fun loadBestOffInfo() {
        viewModelScope.launch {
            catalogueRepository.getBestOffers().collect { offerItemsLiveData.postValue(it) }
        }
    }

    fun loadModelSuggestions(modelId: String) {
        viewModelScope.launch {
            catalogueRepository.getModelSuggestions(modelId).collect { offerLiveData.postValue(it) }
        }
    }

    fun loadProductCard(id: String?) {
        viewModelScope.launch {
            catalogueRepository.getProductCard(id).collect { productLiveData.postValue(it) }
        }
    }

    fun loadSeasonalOffers() {
        viewModelScope.launch {
            catalogueRepository.getSeasonalOffers().collect { bestOfferLiveData.postValue(it) }
        }
    }

    fun loadSeasonalSports() {
        viewModelScope.launch {
            Log.d(TAG, "loadBestOffersList()")
            catalogueRepository.getSeasonalSports().collect {
                // Any status other than SUCCESS or ERROR is ignored, so this LiveData only ever
                // receives sports lists.
                if (it.status == DataEvent.Status.SUCCESS) {
                    seasonalSportsLiveData.postValue(it.data)
                } else if (it.status == DataEvent.Status.ERROR) {
                    // Fall back to the locally stored seasonal sports
                    val data = catalogueRepository.getSeasonalSportsFromDb()
                    seasonalSportsLiveData.postValue(data)
                }
            }
        }
    }

    fun loadSubcategories(name: String?) {
        viewModelScope.launch {
            // If name is null, the !! throws inside the coroutine before anything is collected.
            catalogueRepository.getCategoryChildrenNames(name!!).collect {
                childrenNamesLiveData.postValue(it)
            }
        }
    }

    fun putProductToCart(product: ProductEntity?) {
        // The conversion runs at once on the caller's thread, before the coroutine starts.
        val cartProduct = CartProductEntity(product)
        viewModelScope.launch {
            cartRepository.putProductToCart(cartProduct).collect {
                cartProductsLiveData.postValue(it)
            }
        }
    }

    fun submitPendingRequest() {
        // pendingCount is not cleared, so each further call submits the same count again.
        pendingCount?.let { submitCatalogRequest(it) }

    }

    fun setPendingCount(count: Int?) {
        pendingCount = count
    }

    fun disableRefresh() {
        catalogueRepository.updatePreferenceFlag(false)
    }

    /**
     * first is the filter key and second is whether it is now selected; the change only reaches
     * the server with the next submitCatalogRequest.
     */
    fun toggleFilter(filter: Pair<String, Boolean>) {
        if (filter.second) {
            selectedFiltersLiveData.value?.add(filter.first)
        } else {
            selectedFiltersLiveData.value?.remove(filter.first)
        }
    }

    fun setSortOrder(sort: String) {
        // Uses setValue, so this must be called on the main thread, and the order only applies
        // from the next submitted request.
        sortLiveData.value = sort
    }

    /**
     * Shares cartProductsLiveData with putProductToCart, so observers cannot tell which call
     * produced a value.
     */
    fun getCartQuantity() {
        viewModelScope.launch {
            cartRepository.getLocalCart().collect {
                cartProductsLiveData.postValue(it)
            }
        }
    }

    /**
     * Takes a snapshot of sort and filters at call time. For example, count 3 with sort "price"
     * and filters ["a"] gives a request with id 3. Assigning it on the main thread starts the
     * switchMap above.
     */
    fun submitCatalogRequest(count: Int) {
        val sortValue = sortLiveData.value
        val filters = selectedFiltersLiveData.value
        val request = SparkowCatalogRequest(
            id = count,
            filters = filters,
            sort = sortValue
        )
        catalogRequestLiveData.value = request
    }


}
