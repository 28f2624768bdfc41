/*
 * Holds the sports list as a LiveData of data events, starting in the loading state, and writes
 * the user's chosen sports back through the repository. loadSports collects the repository's
 * stored-sports flow and pushes each emitted event into the LiveData that the fragment observes.
 */
package ru.torrodex.motherapp.ui.fragments.sports

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.repository.SportsRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.SportEntity

class SportsViewModel(
    private val sportsRepository: SportsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object {
        private const val tag = "SportsViewModel"
    }

    private val sportsLiveData = MutableLiveData<DataEvent<List<SportEntity>>>()
        .apply { value = DataEvent.loading() }

    /**
     * Read-only view of sportsLiveData, so only this class can set events.
     */
    val sports: LiveData<DataEvent<List<SportEntity>>>
        get() = sportsLiveData

    fun loadSports() {
        Log.v(tag, "loadSportsData()")
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed;
            // collection stops when the ViewModel is cleared.
            sportsRepository.getStoredSports().collect { dataEvent ->
                sportsLiveData.value = dataEvent
            }
        }
    }

    fun saveFavoriteSports(sportList: List<SportEntity>) {
        // Runs on IO outside viewModelScope: Done closes the screen at once, which clears this
        // ViewModel, and the save must still finish.
        GlobalScope.launch(Dispatchers.IO) {
            sportsRepository.saveToLocalDB(sportList)
        }
    }
}
