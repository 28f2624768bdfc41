/*
 * Runs three profile operations (email verification, password restore and registration) in
 * viewModelScope. Each one collects the repository's flow and writes every emitted DataEvent into
 * its own MutableLiveData. Observers therefore see loading, success or error states in the order
 * the flow emits them, and the collections stop when the ViewModel is cleared.
 */
package ru.torrodex.motherapp.ui.fragments.login

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.mindbox.MindBoxRepository
import ru.torrodex.motherapp.model.profile.UserRegisterResponse
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.repository.profile.ProfileRepository
import ru.torrodex.motherapp.retrofit.DataEvent

class RegistrationViewModel(
        private val profileRepository: ProfileRepository,
        mindBoxRepository: MindBoxRepository,
        preferencesRepository: AppPreferences,
        savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {
    /**
     * LiveData keeps only the latest event, so an observer that subscribes again after a view is
     * recreated receives the last state once more.
     */
    val verifyEmailResult = MutableLiveData<DataEvent<String>>()
    val restorePasswordResult = MutableLiveData<DataEvent<Unit>>()
    val registerResult = MutableLiveData<DataEvent<UserRegisterResponse>>()

    fun verifyEmail(email: String) {
        // viewModelScope runs on the main dispatcher, which lets collect assign value directly.
        // Calling this again starts a second collection alongside the first instead of replacing
        // it.
        viewModelScope.launch {
            profileRepository.verifyEmail(email)
                    .collect { verifyEmailResult.value = it }
        }
    }

    fun restorePassword(email: String) {
        viewModelScope.launch {
            profileRepository.restorePassword(email)
                    .collect { restorePasswordResult.value = it }
        }
    }

    fun register(email: String,
                 firstName: String,
                 lastName: String,
                 password: String,
                 gender: String,
                 phone: String) {
        viewModelScope.launch {
            profileRepository.register(email, firstName, lastName, password, gender, phone)
                    .collect { registerResult.value = it }
        }
    }
}
