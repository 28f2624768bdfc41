/*
 * A ViewModel that is also a lifecycle observer type, holding one private mutable LiveData for a
 * data event that wraps a list of sport entities.
 */
package ru.torrodex.motherapp.ui.fragments.splash

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import ru.torrodex.motherapp.repository.CatalogueRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.SportEntity

class SplashViewModel(
    catalogueRepository: CatalogueRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {

    private val sportsLiveData = MutableLiveData<DataEvent<List<SportEntity>>>()
}
