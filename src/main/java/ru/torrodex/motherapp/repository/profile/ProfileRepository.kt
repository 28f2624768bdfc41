/*
 * Wraps the profile HTTP API for sign-in, registration and account edits, and keeps the session in
 * the preferences store. Most calls are cold flows that emit a loading event and then one outcome
 * event, run upstream on the IO dispatcher, and map HTTP 401/403 to unauthorized and connection
 * loss to no-connection. Login and reauthentication write the token, email, password and user id
 * through storeCredentials. The authenticated calls read that token back as a Bearer header, and
 * logout blanks the stored values. Reauthentication instead uses a Retrofit Call with callbacks
 * and posts each outcome to the main looper.
 */
package ru.torrodex.motherapp.repository.profile

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.common.util.Strings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import ru.torrodex.motherapp.model.profile.ChangeEmailRequest
import ru.torrodex.motherapp.model.profile.ChangePasswordRequest
import ru.torrodex.motherapp.model.profile.LoginRequest
import ru.torrodex.motherapp.model.profile.LoginResponse
import ru.torrodex.motherapp.model.profile.UserProfileDto
import ru.torrodex.motherapp.model.profile.UserRegisterRequest
import ru.torrodex.motherapp.model.profile.UserRegisterResponse
import ru.torrodex.motherapp.model.profile.VerifyEmailRequest
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.NoConnectionException
import ru.torrodex.motherapp.retrofit.profile.ProfileApi

class ProfileRepository(private val profileServiceApi: ProfileApi,
                        private val preferencesRepository: AppPreferences,
                        private val firebaseCrashlytics: FirebaseCrashlytics) {

    /**
     * Persists the session after a successful login. A null userId leaves any previously stored id
     * in place, whereas logout overwrites it with an empty string.
     */
    private fun storeCredentials(token: String, email: String, password: String, userId: String?) {
        preferencesRepository.setAuthToken(token)
        preferencesRepository.setEmail(email)
        preferencesRepository.setPassword(password)
        if (userId != null)
            preferencesRepository.setUserId(userId)
    }

    /**
     * Flows are cold, so the request is sent only when a collector starts, and each new collection
     * sends it again. The token is read at that moment, so a token saved by an earlier
     * reauthentication is picked up. flowOn(Dispatchers.IO) moves the preference read and the
     * request off the collector's thread, while values still reach the collector in its own
     * context.
     */
    suspend fun changeEmail(changeEmailRequest: ChangeEmailRequest): Flow<DataEvent<Boolean>> = flow<DataEvent<Boolean>> {
        emit(DataEvent.loading())

        try {
            val response = profileServiceApi.changeEmail(
                    "Bearer " + preferencesRepository.authToken, changeEmailRequest)

            // A null success flag makes !! throw a NullPointerException, which falls through to
            // the generic catch and becomes an error event recorded in Crashlytics.
            if (response.success!!) {
                emit(DataEvent.success(true))
            } else {
                emit(DataEvent.error(Error(response.message)))
                Log.e(TAG, response.message)
            }

        } catch (e: HttpException) {
            // For example, a 401 or 403 yields unauthorized, while a 404 or 500 yields a plain
            // error with the exception attached.
            if (e.code() == 403 || e.code() == 401)
                emit(DataEvent.unauthorized(Error(e.message, e)))
            else
                emit(DataEvent.error(Error(e.message, e)))
            Log.e(TAG, e.message, e)
        } catch (e: NoConnectionException) {
            Log.w(TAG, e.message, e)
            emit(DataEvent.noConnection())
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Same event sequence and error mapping as changeEmail; only the endpoint and the request body
     * differ.
     */
    suspend fun changePassword(changePasswordRequest: ChangePasswordRequest): Flow<DataEvent<Boolean>> = flow<DataEvent<Boolean>> {
        emit(DataEvent.loading())

        try {
            val response = profileServiceApi.changePassword(
                    "Bearer " + preferencesRepository.authToken, changePasswordRequest)

            if (response.success!!) {
                emit(DataEvent.success(true))
            } else {
                emit(DataEvent.error(Error(response.message)))
                Log.e(TAG, response.message)
            }

        } catch (e: HttpException) {
            if (e.code() == 403 || e.code() == 401)
                emit(DataEvent.unauthorized(Error(e.message, e)))
            else
                emit(DataEvent.error(Error(e.message, e)))
            Log.e(TAG, e.message, e)
        } catch (e: NoConnectionException) {
            Log.w(TAG, e.message, e)
            emit(DataEvent.noConnection())
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getProfile(): Flow<DataEvent<UserProfileDto>> = flow<DataEvent<UserProfileDto>> {
        emit(DataEvent.loading())
        val jwt = preferencesRepository.authToken
        // A null or empty token short-circuits to unauthorized without any network request, so the
        // flow ends after two events: loading, then unauthorized.
        if (jwt.isNullOrEmpty()) {
            emit(DataEvent.unauthorized(Error("No token")))
            return@flow
        }

        try {
            val response = profileServiceApi.getProfile(
                    "Bearer " + jwt
            )
            // Success requires a non-empty email. An empty string gives a "Wrong profile data"
            // error, while a null email makes !! throw and ends in the generic catch instead.
            if (response.email?.isNotEmpty()!!) {
                emit(DataEvent.success(response))
            } else {
                emit(DataEvent.error(Error("Wrong profile data")))
                Log.e(TAG, "Wrong profile data")
            }
        } catch (e: HttpException) {
            if (e.code() == 403 || e.code() == 401)
                // Here the Error wraps the exception itself, so its message is the exception's
                // string form rather than e.message as in the other methods.
                emit(DataEvent.unauthorized(Error(e)))
            else
                emit(DataEvent.error(Error(e)))
            Log.e(TAG, e.message, e)
        } catch (e: NoConnectionException) {
            Log.w(TAG, e.message, e)
            emit(DataEvent.noConnection())
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun login(email: String, password: String): Flow<DataEvent<LoginResponse>> = flow<DataEvent<LoginResponse>> {
        emit(DataEvent.loading())

        try {
            // Only the generic catch follows, so a lost connection or a 401 both arrive as an
            // error event, never as noConnection or unauthorized.
            val response = profileServiceApi.login(LoginRequest(email, password))
            if (response.success) {
                // Credentials are stored before success is emitted, so a collector reacting to
                // success can already make authenticated calls. Keeping the password lets
                // reauthenticate log in again later.
                storeCredentials(response.token, email, password, response.cardNumber)
                emit(DataEvent.success(response))

            } else {
                Log.e(TAG, response.error)
                emit(DataEvent.error(Error(response.error)))
            }

        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    fun logout() {
        preferencesRepository.apply {
            // Blank values rather than nulls are written; reauthenticate treats an empty or
            // whitespace email or password as missing and calls onNoCreds.
            setEmail("")
            setPassword("")
            setUserId("")
            clearAuthToken()
        }
    }

    // Retrofit only delivers enqueue callbacks on the main thread on a device; the callers navigate and
    // show dialogs, so the outcome is posted there explicitly.
    private fun onMain(block: () -> Unit) {
        // post queues the block on the main message queue, so it runs later even when the caller
        // is already on the main thread.
        Handler(Looper.getMainLooper()).post { block() }
    }

    // Logs in again with the stored credentials and reports the outcome through the callbacks.
    fun reauthenticate(onSuccessReauth: () -> Unit, onInvalidCreds: () -> Unit,
                       onNoCreds: () -> Unit, onError: (throwable: Throwable?) -> Unit) {

        // The !! assumes the preferences return non-null strings. Blank values left by logout pass
        // this check and are caught by the emptiness test below.
        val email = preferencesRepository.email!!
        val password = preferencesRepository.password!!
        if (Strings.isEmptyOrWhitespace(email) || Strings.isEmptyOrWhitespace(password)) {
            onNoCreds()
            return
        }
        // Unlike the flows, this uses a Retrofit Call: enqueue returns immediately, and one of
        // onResponse or onFailure runs later.
        val loginCall: Call<LoginResponse> = profileServiceApi.loginCall(LoginRequest(email, password))
        loginCall.enqueue(object: Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                // Three outcomes. A 200 with a body whose error is empty or blank saves the new
                // token and calls onSuccessReauth. A 200 whose error is exactly
                // INVALID_CREDENTIALS calls onInvalidCreds. Anything else, such as a 500 or a 200
                // with another error code, calls onError with the HTTP status message.
                if (response.code() == 200 && response.body() != null &&
                        Strings.isEmptyOrWhitespace(response.body()!!.error)) {
                    Log.d(TAG, "Reauth successful")
                    preferencesRepository.setAuthToken(response.body()!!.token)
                    storeCredentials(response.body()!!.token, email, password, response.body()!!.cardNumber)
                    onMain(onSuccessReauth)
                } else if (response.code() == 200 && response.body() != null && response.body()!!.error == "INVALID_CREDENTIALS") {
                    onMain(onInvalidCreds)
                } else {
                    onMain { onError(Error(response.message())) }
                }
            }

            // Runs for transport-level failures, such as no connection or an unreadable body; the
            // throwable is handed to onError unchanged.
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                Log.e(TAG, t.message, t)
                firebaseCrashlytics.recordException(t)
                onMain { onError(t) }
            }
        })
    }

    suspend fun register(email: String, firstName: String?, lastName: String?,
                         password: String, phone: String?, birthDate: String?) = flow<DataEvent<UserRegisterResponse>> {
        // firstName, lastName, phone and birthDate must be non-null. This line runs before the try
        // and before loading is emitted, so a null throws out of the flow to the collector instead
        // of becoming an error event.
        val request = UserRegisterRequest(email, password, firstName!!, lastName!!, phone!!, birthDate!!)
        emit(DataEvent.loading())
        try {
            val registerResponse = profileServiceApi.register(request)

            if (registerResponse.success!!) {
                emit(DataEvent.success(registerResponse))
            } else {
                // The message joins the text and the code. For example, errorMsg "Email taken" and
                // error "EMAIL_EXISTS" give "Email taken (EMAIL_EXISTS)"; a null part is printed
                // as "null".
                emit(DataEvent.error(Error(registerResponse.errorMsg + " (" + registerResponse.error + ")")))
                Log.e(TAG, if (registerResponse.errorMsg == null) "Error register user" else registerResponse.errorMsg)
            }
        } catch (e: NoConnectionException) {
            Log.w(TAG, e.message, e)
            emit(DataEvent.noConnection())
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun restorePassword(email: String): Flow<DataEvent<Unit>> = flow<DataEvent<Unit>> {

        val emailRestoreRequest = VerifyEmailRequest(email)

        emit(DataEvent.loading())

        try {
            val response = profileServiceApi.restorePassword(emailRestoreRequest)
            // Only 202 counts as success; a 200 or any other status becomes an error carrying the
            // HTTP status message. Success carries a null payload, since Unit has nothing to send.
            if (response.code() == 202) {
                emit(DataEvent.success<Unit>(null))
            } else {
                emit(DataEvent.error(Error(response.message())))
                Log.e(TAG, response.message())
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same pattern as changeEmail: it sends the stored Bearer token, lets the success
     * flag decide the event, and maps 401/403 to unauthorized.
     */
    suspend fun updateProfile(profileDto: UserProfileDto): Flow<DataEvent<Boolean>> = flow<DataEvent<Boolean>> {
        emit(DataEvent.loading())

        try {
            val response = profileServiceApi.updateProfile(
                    "Bearer " + preferencesRepository.authToken, profileDto)

            if (response.success!!) {
                emit(DataEvent.success(true))
            } else {
                emit(DataEvent.error(Error(response.message)))
                Log.e(TAG, response.message)
            }

        } catch (e: HttpException) {
            if (e.code() == 403 || e.code() == 401)
                emit(DataEvent.unauthorized(Error(e.message, e)))
            else
                emit(DataEvent.error(Error(e.message, e)))
            Log.e(TAG, e.message, e)
        } catch (e: NoConnectionException) {
            Log.w(TAG, e.message, e)
            emit(DataEvent.noConnection())
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun verifyEmail(email: String): Flow<DataEvent<String>> = flow<DataEvent<String>> {

        val localEmail = email

        val emailVerificationRequest = VerifyEmailRequest(localEmail)

        emit(DataEvent.loading())

        try {
            val response = profileServiceApi.verifyEmail(emailVerificationRequest)
            // Only the exact string VALID_NEW is success and is emitted as the payload; any other
            // result is emitted as an error whose message is that result string.
            when (response.result) {
                "VALID_NEW" -> {
                    emit(DataEvent.success(response.result))
                }
                else -> {
                    emit(DataEvent.error(Error(response.result)))
                    Log.e(TAG, response.result)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }

    }.flowOn(Dispatchers.IO)

    companion object {
        // The class's simple name serves as the tag for every log line in this repository.
        private val TAG = ProfileRepository::class.simpleName
    }

}
