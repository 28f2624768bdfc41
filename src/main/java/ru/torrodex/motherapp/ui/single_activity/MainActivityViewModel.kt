/*
 * Exposes the API info request to MainActivity. loadApiInfo collects the repository flow in
 * viewModelScope and republishes each loading, success or error event through the events LiveData,
 * which the activity observes.
 */
package ru.torrodex.motherapp.ui.single_activity

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.ApiInfo
import ru.torrodex.motherapp.repository.CatalogueRepository
import ru.torrodex.motherapp.retrofit.DataEvent

class MainActivityViewModel(
    private val catalogueRepository: CatalogueRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {

    val events = MutableLiveData<DataEvent<ApiInfo>>()

    /**
     * Each call starts a new collection; viewModelScope runs on the main thread, so setting value
     * directly is allowed, and collection stops when the ViewModel is cleared.
     */
    fun loadApiInfo() {
        viewModelScope.launch {
            catalogueRepository.getApiInfo().collect { event ->
                events.value = event
            }
        }
    }
}
