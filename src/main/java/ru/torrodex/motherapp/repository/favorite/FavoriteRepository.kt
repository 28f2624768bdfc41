/*
 * Wraps three wishlist calls to ProfileApi (add, remove and fetch) as cold flows of DataEvent that
 * run on Dispatchers.IO. Each call reads the auth token from AppPreferences, sends it as a Bearer
 * header, and then maps the HTTP status code and the body's responseMessage onto DataEvent states.
 * A conflict on add (409) and a not-found on remove (404) are both reported as success. Exceptions
 * that are not handled more specifically are logged, recorded in Crashlytics and emitted as error.
 * getWishlist also saves the returned wishlistId into preferences.
 */
package ru.torrodex.motherapp.repository.favorite

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import ru.torrodex.motherapp.model.profile.WishlistDto
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.NoConnectionException
import ru.torrodex.motherapp.retrofit.profile.ProfileApi

class FavoriteRepository(
    private val profileServiceApi: ProfileApi,
    private val preferencesRepository: AppPreferences,
    private val firebaseCrashlytics: FirebaseCrashlytics
) {
    /**
     * Nothing runs until the flow is collected, and unlike the other two methods no loading event
     * comes first. A 2xx response with a body is judged by responseMessage: "success" gives added,
     * "fail" gives error("fail"), and any other value, including null, gives error("unknown").
     */
    suspend fun addToWishList(wishlistId: String, productId: String): Flow<DataEvent<WishlistDto>> = flow {
        try {
            val token = preferencesRepository.authToken
            val response = profileServiceApi.addToWishlist("Bearer $token", wishlistId, productId)
            if (response.isSuccessful && response.body() != null) {
                val responseMessage = response.body()?.responseMessage
                when (responseMessage) {
                    "success" -> emit(DataEvent.added(response.body()))
                    "fail" -> emit(DataEvent.error(Error("fail")))
                    else -> emit(DataEvent.error(Error("unknown")))
                }
            } else if (response.code() == 403) {
                // Only 403 counts as unauthorized here; a 401 Response reaches the generic error
                // branch, while the HttpException path below maps both 401 and 403.
                emit(DataEvent.unauthorized(Error("invalid_token")))
            } else if (response.code() == 409) {
                // Already favorite
                Log.w(tag, "Item already exists - ${response.message()}")
                // Retrofit leaves body() null for non-2xx codes, so this success event carries no
                // data.
                emit(DataEvent.success(response.body()))
            } else {
                Log.e(tag, "Error - ${response.message()}")
                emit(DataEvent.error(Error(response.message())))
            }
        } catch (e: NoConnectionException) {
            emit(DataEvent.noConnection())
        } catch (e: HttpException) {
            // This uses the same status mapping as above, for calls that throw instead of
            // returning a non-2xx Response.
            when (e.code()) {
                403, 401 -> emit(DataEvent.unauthorized(Error(e)))
                409 -> {
                    Log.w(tag, "Item already exists - ${e.response()}")
                    // The safe cast yields null when the response body is missing or is not a
                    // WishlistDto.
                    emit(DataEvent.success(e.response()?.body() as? WishlistDto))
                }
                else -> emit(DataEvent.error(Error(e)))
            }
        } catch (e: Exception) {
            Log.e(tag, "Error", e)
            // The keys are set before recordException so the report shows which wishlist and
            // product failed.
            firebaseCrashlytics.setCustomKey("wishlistId", wishlistId)
            firebaseCrashlytics.setCustomKey("productId", productId)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The flow emits loading and then exactly one result event. Only a 202 with a body counts as
     * deleted; for example, a 200 with a body falls through to the generic error branch.
     */
    suspend fun deleteFromWishlist(wishlistId: String, productId: String): Flow<DataEvent<WishlistDto>> = flow {
        emit(DataEvent.loading())
        try {
            val token = preferencesRepository.authToken
            val response = profileServiceApi.removeFromWishlist("Bearer $token", wishlistId, productId)
            if (response.code() == 202 && response.body() != null) {
                emit(DataEvent.deleted(response.body()))
            } else if (response.code() == 404) {
                // Already unfavorite
                emit(DataEvent.success(response.body()))
            } else if (response.code() == 403) {
                emit(DataEvent.unauthorized(Error("invalid_token")))
            } else {
                Log.e(tag, "Error - ${response.message()}")
                emit(DataEvent.error(Error(response.message())))
            }
        } catch (e: NoConnectionException) {
            emit(DataEvent.noConnection())
        } catch (e: HttpException) {
            if (e.code() == 403 || e.code() == 401) {
                emit(DataEvent.unauthorized(Error(e)))
                // return@flow stops after one event so the checks below cannot emit a second one.
                return@flow
            }
            if (e.code() == 404) {
                emit(DataEvent.success(e.response()?.body() as? WishlistDto))
                return@flow
            }
            emit(DataEvent.error(Error(e)))
        } catch (e: Exception) {
            Log.e(tag, "Error", e)
            firebaseCrashlytics.setCustomKey("wishlistId", wishlistId)
            firebaseCrashlytics.setCustomKey("productId", productId)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getWishlist(): Flow<DataEvent<WishlistDto>> = flow {
        try {
            emit(DataEvent.loading())
            val token = preferencesRepository.authToken
            val response = profileServiceApi.getWishlist("Bearer $token")
            val body = response.body()
            // Only an exact 200 is accepted; other 2xx codes reach the generic error branch.
            if (response.code() == 200 && body != null) {
                // A responseMessage other than "fail" or "success", including null, is treated as
                // an empty wishlist rather than an error.
                when (body.responseMessage) {
                    "fail" -> {
                        emit(DataEvent.error(Error("fail")))
                    }
                    "success" -> {
                        // The id is stored before content is checked, so an empty wishlist still
                        // records its id.
                        preferencesRepository.setWishlistId(body.wishlistId)
                        if (!body.content.isNullOrEmpty()) {
                            emit(DataEvent.success(body))
                        } else {
                            emit(DataEvent.empty())
                        }
                    }
                    else -> emit(DataEvent.empty())
                }
            } else if (response.code() == 403 || response.code() == 401) {
                Log.w(tag, "Unauthorized - ${response.message()}")
                emit(DataEvent.unauthorized(Error(response.message())))
            } else {
                Log.e(tag, "Error - ${response.message()}")
                emit(DataEvent.error(Error(response.message())))
            }
        } catch (e: NoConnectionException) {
            emit(DataEvent.noConnection())
        } catch(e: Exception) {
            // There is no HttpException branch here, so a thrown 401 or 403 is recorded and
            // emitted as error, not as unauthorized.
            Log.e(tag, e.message, e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        // This resolves to "FavoriteRepository" and is used as the log tag for every Log call
        // above.
        val tag: String = FavoriteRepository::class.java.simpleName
    }
}
