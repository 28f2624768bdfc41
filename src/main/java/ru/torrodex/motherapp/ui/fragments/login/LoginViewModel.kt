/*
 * Checks login form input and runs the repository login, passing every DataEvent it emits to
 * loginResult for observers. validateCredentials is synchronous and only inspects its arguments.
 * login starts a coroutine in viewModelScope, so collection is cancelled when the view model is
 * cleared.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.util.Patterns
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.profile.LoginResponse
import ru.torrodex.motherapp.repository.profile.ProfileRepository
import ru.torrodex.motherapp.retrofit.DataEvent

class LoginViewModel(
    private val profileRepository: ProfileRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {

    /**
     * Результат попытки авторизации.
     */
    val loginResult: MutableLiveData<DataEvent<LoginResponse>> = MutableLiveData()

    /**
     * Валидация данных для входа
     */
    fun validateCredentials(login: String?, password: String?): InvalidField {
        // Starts at NONE and is only raised: EMAIL if the login fails, then PASSWORD or BOTH if
        // the password also fails.
        var result = InvalidField.NONE

        // The null-or-empty check short-circuits, so the email matcher never receives null.
        if (login.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(login).matches()) {
            result = InvalidField.EMAIL
        }
        // Because matches() must cover the whole string, the surrounding .* lets one digit
        // anywhere pass: "abcdefg1" passes, "abcdefgh" fails.
        val digitPattern = ".*\\d.*".toRegex()
        // Needs at least 8 characters and a digit, so "abc1" fails on length alone.
        if (password == null || password.length < 8 || !digitPattern.matches(password)) {
            // An invalid login with an invalid password yields BOTH; a valid login yields
            // PASSWORD.
            result = when {
                result == InvalidField.EMAIL -> InvalidField.BOTH
                else -> InvalidField.PASSWORD
            }
        }
        return result
    }

    /**
     * Запрос авторизации
     */
    fun login(username: String, password: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so each emission can be assigned to value
            // directly and replaces the previous one.
            profileRepository.login(username, password).collect { dataEvent ->
                loginResult.value = dataEvent
            }
        }
    }

    enum class InvalidField {
        EMAIL,
        PASSWORD,
        BOTH,
        NONE
    }
}
