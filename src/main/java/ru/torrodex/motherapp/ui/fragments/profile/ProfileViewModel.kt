/*
 * Connects the profile screen to three repositories and exposes each result through its own
 * LiveData. Almost every public method launches a coroutine in viewModelScope, collects the
 * repository's flow of DataEvent values and posts each event to the matching LiveData, so
 * observers see every state the flow emits, not only the last one. getProfile chains into
 * getMindboxUserInfo whenever a loaded profile carries a card number. All coroutines are tied to
 * the ViewModel's lifetime and are cancelled when it is cleared.
 */
package ru.torrodex.motherapp.ui.fragments.profile

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.torrodex.motherapp.mindbox.MindBoxRepository
import ru.torrodex.motherapp.mindbox.requestobjects.activatecard.ActivateCardRequest
import ru.torrodex.motherapp.mindbox.requestobjects.register.RegisterUserRequest
import ru.torrodex.motherapp.mindbox.responseobjects.register.RegisterResponse
import ru.torrodex.motherapp.mindbox.responseobjects.user.UserInfoRoot
import ru.torrodex.motherapp.mindbox.responseobjects.userhistory.UserHistory
import ru.torrodex.motherapp.model.profile.ChangeEmailRequest
import ru.torrodex.motherapp.model.profile.ChangePasswordRequest
import ru.torrodex.motherapp.model.profile.UserProfileDto
import ru.torrodex.motherapp.repository.profile.ProfileRepository
import ru.torrodex.motherapp.repository.social.FeedbackRepository
import ru.torrodex.motherapp.retrofit.DataEvent

class ProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val feedbackRepository: FeedbackRepository,
    private val mindBoxRepository: MindBoxRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {

    /**
     * Each LiveData below is written with postValue, so writes may come from any thread; if
     * several events are posted before the main thread runs, observers receive only the latest.
     */
    val profileLiveData = MutableLiveData<DataEvent<UserProfileDto>>()
    val profileUpdateResult = MutableLiveData<DataEvent<Boolean>>()
    val passwordResult = MutableLiveData<DataEvent<Boolean>>()
    val emailResult = MutableLiveData<DataEvent<Boolean>>()
    val userInfoLiveData = MutableLiveData<DataEvent<UserInfoRoot>>()
    val registerResult = MutableLiveData<DataEvent<RegisterResponse>>()
    val userHistoryLiveData = MutableLiveData<DataEvent<UserHistory>>()

    fun getProfile() {
        viewModelScope.launch {
            val flow = profileRepository.getProfile()
            // Every emitted event is forwarded, including ones whose data is null.
            flow.collect { event ->
                profileLiveData.postValue(event)
                // A lookup starts for each event that has a card number. A flow that emits profile
                // data twice therefore triggers two separate user-info requests.
                event.data?.cardNumber?.let {
                    getMindboxUserInfo(it)
                }
            }
        }
    }

    fun updateProfile(
        firstName: String,
        lastName: String,
        phone: String,
        gender: String,
        currentProfile: UserProfileDto
    ) {
        // The new profile takes name, lastName, gender and mobilePhone from the arguments. Every
        // other listed field is copied from currentProfile. For example, currentProfile's email
        // and city pass through unchanged even when the phone is edited.
        val profile = currentProfile.let { profile ->
            UserProfileDto(
                cardNumber = profile.cardNumber,
                name = firstName,
                lastName = lastName,
                birthDay = profile.birthDay,
                gender = gender,
                mobilePhone = phone,
                landLinePhone = profile.landLinePhone,
                email = profile.email,
                street = profile.street,
                house = profile.house,
                housing = profile.housing,
                building = profile.building,
                apt = profile.apt,
                extra = profile.extra,
                index = profile.index,
                city = profile.city
            )
        }

        viewModelScope.launch {
            val flow = profileRepository.updateProfile(profile)
            flow.collect { event ->
                profileUpdateResult.postValue(event)
            }
        }
    }

    fun activateCard(activateCardRequest: ActivateCardRequest) {
        // Collecting runs the activation request, but no LiveData is updated, so observers get no
        // signal of success or failure.
        viewModelScope.launch {
            val flow = mindBoxRepository.activateCard(activateCardRequest)
            // The activation result is not used
            flow.collect { event ->

            }
        }
    }

    fun changePassword(email: String, currentPassword: String, newPassword: String) {
        // The request object is built on the calling thread before the coroutine starts, so the
        // arguments are captured at call time.
        val changePasswordRequest =
            ChangePasswordRequest(
                email = email,
                currentPassword = currentPassword,
                newPassword = newPassword
            )
        viewModelScope.launch {
            val flow = profileRepository.changePassword(changePasswordRequest)
            flow.collect { event ->
                passwordResult.postValue(event)
            }
        }
    }

    fun changeEmail(currentEmail: String, newEmail: String) {
        val request = ChangeEmailRequest(
            currentEmail = currentEmail,
            newEmail = newEmail
        )
        viewModelScope.launch {
            val flow = profileRepository.changeEmail(request)
            flow.collect { event ->
                emailResult.postValue(event)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. It does not reset any of this ViewModel's
     * LiveData, so the old profile values stay posted.
     */
    fun logout() {
        profileRepository.logout()
    }

    /**
     * Called directly by the UI or from getProfile. Each call launches its own coroutine, so
     * overlapping calls post to userInfoLiveData in whatever order their events arrive.
     */
    fun getMindboxUserInfo(
        cardnumber: Long
    ) {
        viewModelScope.launch {
            val flow = mindBoxRepository.getUserInfo(cardnumber)
            flow.collect { event ->
                userInfoLiveData.postValue(event)
            }
        }
    }

    fun registerMindboxUser(registerUserRequest: RegisterUserRequest) {
        viewModelScope.launch {
            val flow = mindBoxRepository.registerUser(registerUserRequest)
            flow.collect { event ->
                registerResult.postValue(event)
            }
        }
    }

    fun sendMessage(
        message: String,
        screenName: String,
        model: String,
        screen: String,
        versionAndroid: String,
        flag: Boolean,
        apiLevel: Int
    ) {
        // Fire-and-forget on Dispatchers.IO. Whatever sendMessage returns is discarded and no
        // LiveData reports the outcome.
        viewModelScope.launch(Dispatchers.IO) {
            feedbackRepository.sendMessage(message, screenName, model, screen, versionAndroid, flag, apiLevel)
        }
    }

    /**
     * isActiveOnly is passed straight to the repository, and every event, loading states included,
     * reaches userHistoryLiveData.
     */
    fun getMindboxUserHistory(cardNumber: Long, isActiveOnly: Boolean) {
        viewModelScope.launch {
            val flow = mindBoxRepository.getUserBalanceHistory(cardNumber, isActiveOnly)
            flow.collect { event ->
                userHistoryLiveData.postValue(event)
            }
        }
    }
}
