/*
 * Wraps purchase and order API calls in cold Flows of DataEvent states for callers to collect.
 * Each method's flow first emits loading, reads the stored auth token (except order tracking),
 * calls PurchasesApi, and maps the HTTP result to a success, unauthorized, empty, no-connection or
 * error event. Thrown exceptions are logged, sent to Crashlytics and turned into an error event
 * instead of reaching the collector. flowOn(Dispatchers.IO) runs the request and the preferences
 * read off the collector's dispatcher, and each collection repeats the request.
 */
package ru.torrodex.motherapp.profile.purchases

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.torrodex.motherapp.model.purchases.OnlineOrderDetailsDto
import ru.torrodex.motherapp.model.purchases.OnlineOrdersDto
import ru.torrodex.motherapp.model.purchases.OrderTrackingDto
import ru.torrodex.motherapp.model.purchases.PurchaseDetails
import ru.torrodex.motherapp.model.purchases.PurchaseHistory
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.NoConnectionException
import ru.torrodex.motherapp.retrofit.purchases.PurchasesApi

/**
 * Holds only the injected API, preferences and Crashlytics references, so its methods share no
 * mutable state.
 */
class PurchaseRepository(
    private val purchasesApi: PurchasesApi,
    private val preferencesRepository: AppPreferences,
    private val firebaseCrashlytics: FirebaseCrashlytics,
) {

    /**
     * Unlike the other methods, any 2xx counts as success here, so the body given to success can
     * be null. Every non-2xx code, 401 and 403 included, becomes a plain error whose message is
     * the numeric code: a 404 yields Error("404").
     */
    suspend fun getOfflinePurchaseDetails(purchaseId: String): Flow<DataEvent<PurchaseDetails>> =
        flow {
            emit(DataEvent.loading())

            // The token is read inside the flow, so it is taken when the flow is collected, not
            // when the method is called.
            val token = preferencesRepository.authToken

            try {
                val response = purchasesApi.getPurchaseDetails("Bearer $token", purchaseId)

                if (response.isSuccessful) {
                    emit(DataEvent.success(response.body()))

                } else {
                    emit(DataEvent.error(Error(response.code().toString())))
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                // The key is set before recordException so the report carries the purchase id.
                firebaseCrashlytics.setCustomKey("purchaseId", purchaseId)
                firebaseCrashlytics.recordException(e)
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)

    /**
     * The ids and sort values are passed to the API unchanged.
     */
    suspend fun getOfflinePurchases(
        purchaseIds: List<String>,
        sort: String,
        sortBy: String,
    ): Flow<DataEvent<PurchaseHistory>> =
        flow {
            emit(DataEvent.loading())

            val token = preferencesRepository.authToken

            try {
                val response = purchasesApi.getPurchaseHistory("Bearer $token", purchaseIds, sort, sortBy)

                // Only an exact 200 with a body is success. A 201, for example, falls through to
                // the error branch.
                if (response.code() == 200 && response.body() != null) {
                    emit(DataEvent.success(response.body()))
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Log.w(TAG, "Unauthorized - ${response.errorBody()}")
                        // string() reads the error body text into the Error message; a missing
                        // error body gives an Error with a null message.
                        emit(DataEvent.unauthorized(Error(response.errorBody()?.string())))
                    } else {
                        Log.e(TAG, "Error - ${response.errorBody()}")
                        emit(DataEvent.error(Error(response.errorBody()?.string())))
                    }
                }
            } catch (e: Exception) {
                // Only this method separates connectivity failures. They emit noConnection and are
                // not sent to Crashlytics, while other exceptions are.
                if (e is NoConnectionException) {
                    Log.e(TAG, e.message, e)
                    emit(DataEvent.noConnection())
                } else {
                    Log.e(TAG, "Error", e)
                    firebaseCrashlytics.recordException(e)
                    emit(DataEvent.error(Error(e.message, e)))
                }
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Uses the same response mapping as getOfflinePurchases, but a NoConnectionException takes the
     * generic error path, tagged with onlineOrderId.
     */
    suspend fun getOnlineOrderDetails(onlineOrderId: String): Flow<DataEvent<OnlineOrderDetailsDto>> =
        flow {
            emit(DataEvent.loading())

            val token = preferencesRepository.authToken

            try {
                val response = purchasesApi.getOnlineOrderDetails("Bearer $token", onlineOrderId)

                if (response.code() == 200 && response.body() != null) {
                    emit(DataEvent.success(response.body()))
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Log.w(TAG, "Unauthorized - ${response.errorBody()}")
                        emit(DataEvent.unauthorized(Error(response.errorBody()?.string())))
                    } else {
                        Log.e(TAG, "Error - ${response.errorBody()}")
                        emit(DataEvent.error(Error(response.errorBody()?.string())))
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                firebaseCrashlytics.setCustomKey("onlineOrderId", onlineOrderId)
                firebaseCrashlytics.recordException(e)
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)

    /**
     * There is no id parameter, so exceptions are recorded without a custom key.
     */
    suspend fun getOnlinePurchases(): Flow<DataEvent<OnlineOrdersDto>> =
        flow {
            emit(DataEvent.loading())

            val token = preferencesRepository.authToken

            try {
                val response = purchasesApi.getOnlineOrders("Bearer $token")

                if (response.code() == 200 && response.body() != null) {
                    emit(DataEvent.success(response.body()))
                } else {
                    if (response.code() == 403 || response.code() == 401) {
                        Log.w(TAG, "Unauthorized - ${response.errorBody()}")
                        emit(DataEvent.unauthorized(Error(response.errorBody()?.string())))
                    } else {
                        Log.e(TAG, "Error - ${response.errorBody()}")
                        emit(DataEvent.error(Error(response.errorBody()?.string())))
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                firebaseCrashlytics.recordException(e)
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)

    /**
     * The tracking request sends no Bearer token and never reads authToken.
     */
    suspend fun getOrderTracking(orderId: String): Flow<DataEvent<OrderTrackingDto>> =
        flow {
            emit(DataEvent.loading())

            try {
                val response = purchasesApi.getOrderTracking(orderId)

                if (response.code() == 200 && response.body() != null) {
                    emit(DataEvent.success(response.body()))
                } else {
                    // A 204 reaches this branch because the first check needs exactly 200. It is
                    // tested before the auth codes and emits empty rather than an error.
                    if (response.code() == 204) {
                        Log.w(TAG, "No content - ${response.errorBody()}")
                        emit(DataEvent.empty())
                    } else if (response.code() == 403 || response.code() == 401) {
                        Log.w(TAG, "Unauthorized - ${response.errorBody() ?: ""}")
                        emit(DataEvent.unauthorized(Error(response.errorBody()?.string())))
                    } else {
                        Log.e(TAG, "Error - ${response.errorBody() ?: ""}")
                        emit(DataEvent.error(Error(response.errorBody()?.string())))
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                firebaseCrashlytics.setCustomKey("orderId", orderId)
                firebaseCrashlytics.recordException(e)
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)

    companion object {
        // simpleName is nullable, so TAG is a String?, which Log's tag parameter accepts.
        private val TAG = PurchaseRepository::class.simpleName
    }
}
