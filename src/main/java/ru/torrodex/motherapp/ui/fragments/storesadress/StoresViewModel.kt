/*
 * Holds the store list for the search screen and stores a favourite store in AppPreferences.
 * loadStores collects the repository's closest-stores flow into storesLiveData, which
 * SearchStoreFragment observes. saveStoreAddress writes a favourite as pipe-joined text that
 * getSavedStoreIds splits back.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.stores.Store
import ru.torrodex.motherapp.model.stores.StoresListResponse
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.repository.stores.StoresRepository
import ru.torrodex.motherapp.retrofit.DataEvent

class StoresViewModel(
    private val storesRepository: StoresRepository,
    private val preferencesRepository: AppPreferences,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val clickedStoreLiveData = MutableLiveData<DataEvent<Store>>()
    private val hasSavedRegionLiveData = MutableLiveData<Boolean>()
    private val storesLiveData = MutableLiveData<DataEvent<StoresListResponse?>>()

    internal fun hasSavedRegion() : Boolean {
        return preferencesRepository.clearFavStore()
    }

    /**
     * Returns null when nothing is saved or the text has no '|'; otherwise it returns every field,
     * e.g. "12|3.5|Main|Addr" → ["12","3.5","Main","Addr"].
     */
    internal fun getSavedStoreIds(): List<String>? {
        return preferencesRepository.favStore?.let {
            hasSavedRegionLiveData.setValue(false)
            return@let it
        }?.takeIf { it.contains('|') }?.split('|')
    }

    internal fun getStoresLiveData() = storesLiveData

    fun loadStores(lat: Double, lon: Double) {
        viewModelScope.launch() {
            // Each emission (loading, success or error) replaces the LiveData value. Each call
            // starts its own collection, cancelled when the ViewModel is cleared.
            storesRepository.getClosestStores(lat, lon).collect {
                storesLiveData.setValue(it)
            }
        }
    }

    fun onStoreClick(store: Store) {
    }

    internal fun saveStoreAddress(store: Store): Boolean {
        // Fields are id, distance, name and address, joined by '|'; a missing contacts makes the
        // last field the text "null".
        val storeAddress = store.id.toString() + "|" + store.distance.toString() + "|" + store.name + "|" + store.contacts?.ADDRESS
        return preferencesRepository.setFavStore(storeAddress)
    }
}
