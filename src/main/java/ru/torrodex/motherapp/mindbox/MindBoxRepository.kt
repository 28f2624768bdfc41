/*
 * Wraps calls to the Mindbox API and an Azure notification hub registration in cold Kotlin flows.
 * Each public method returns a flow that makes its request only when collected and turns the
 * outcome into a DataEvent success or error, except subscribe, which emits nothing. Every method
 * except getMindBoxData moves that work onto Dispatchers.IO with flowOn. Shared state lives in
 * AppPreferences: the persisted device UUID, the Azure endpoint, hub name and key settings, the
 * installation id and the connection flag written by connectAzure. subscribe and connectAzure read
 * installId, and subscribe asserts it is non-null.
 */
package ru.torrodex.motherapp.mindbox

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.UUID
import retrofit2.Response
import ru.torrodex.motherapp.mindbox.requestobjects.AzureRequest
import ru.torrodex.motherapp.mindbox.requestobjects.activatecard.ActivateCardRequest
import ru.torrodex.motherapp.mindbox.requestobjects.register.RegisterUserRequest
import ru.torrodex.motherapp.mindbox.requestobjects.subscribe.MobileApplicationInstallation
import ru.torrodex.motherapp.mindbox.requestobjects.subscribe.RootSubscribeRequest
import ru.torrodex.motherapp.mindbox.requestobjects.subscribe.Subscriptions
import ru.torrodex.motherapp.mindbox.requestobjects.user.Customer
import ru.torrodex.motherapp.mindbox.requestobjects.user.DiscountCard
import ru.torrodex.motherapp.mindbox.requestobjects.user.Ids
import ru.torrodex.motherapp.mindbox.requestobjects.user.PageLoyalty
import ru.torrodex.motherapp.mindbox.requestobjects.user.RootCustomerRequest
import ru.torrodex.motherapp.mindbox.responseobjects.user.MindBoxRegisterEntity
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.util.IpAddressProvider

/**
 * The constructor receives the Retrofit-style API, the preference store that holds device and hub
 * settings, and the Crashlytics instance that some methods use to record exceptions.
 */
class MindBoxRepository (
    private val mindBoxApi: MindBoxApi,
    private val preferencesRepository: AppPreferences,
    private val firebaseCrashlytics: FirebaseCrashlytics
) {

    /**
     * This flow has no flowOn, so the request runs in the collector's context. A non-2xx response
     * becomes an error event, and a 2xx response becomes a success event whose body may be null.
     */
    suspend fun getMindBoxData() = flow<DataEvent<MindBoxRegisterEntity>> {
        try {
            val response = mindBoxApi.getRegistrationData("YOUR_MINDBOX_ENDPOINT_ID")
            if (response.isSuccessful) {
                emit(DataEvent.success(response.body()))
            } else {
                emit(DataEvent.error(Error("Данные от Mindbox не получены")))
            }
        } catch (e: Exception) {
            // A thrown exception is logged and emitted as an error event.
            Log.e(TAG, "Error", e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }

    suspend fun connectAzure(firebaseToken: String) = flow<DataEvent<Unit>> {
        try {
            // The Service Bus endpoint is turned into an HTTPS installations URL
            val url = (preferencesRepository.endpoint +
                    preferencesRepository.hubName +
                    "/installations/" +
                    preferencesRepository.installId +
                    "?api-version=2015-01").replace("sb://", "https://")
            // If getSASToken returns null, the token!! below throws, which lands in the catch
            // block and so also clears the stored connection flag.
            val token = SASToken().getSASToken(
                url,
                preferencesRepository.sharedAccessKeyName,
                preferencesRepository.sharedAccessKey
            )
            val response = mindBoxApi.sendTokenToAzure(url,
                token!!,
                body = AzureRequest(
                    installationId = preferencesRepository.installId,
                    pushChannel = firebaseToken
                )
            )
            // The flag is persisted before emitting, so the preference reflects the last attempt
            // even if no one collects further.
            val isSuccessful = response.isSuccessful
            preferencesRepository.setAssureConnect(isSuccessful)
            if (isSuccessful) {
                emit(DataEvent.success(Unit))
            } else {
                emit(DataEvent.error(Error("sdsd")))
            }

        } catch (e: Exception) {
            // A thrown exception is logged, resets assureConnect to false and is emitted as an
            // error event.
            Log.e(TAG, "Error", e)
            preferencesRepository.setAssureConnect(false)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun activateCard(
        activateCardRequest: ActivateCardRequest
    ) = flow<DataEvent<Unit>> {
        try {
            // An unsuccessful response emits an error event; otherwise a success event is emitted.
            val response: Any? = mindBoxApi.activateCard(activateCardRequest)
            // The return type is checked at runtime: only a Response that is unsuccessful counts
            // as failure, so a null or any non-Response value is reported as success.
            if (response is Response<*> && !response.isSuccessful) {
                emit(DataEvent.error(Error("Карта не активирована")))
            } else {
                emit(DataEvent.success(Unit))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error", e)
            // Unlike getMindBoxData, connectAzure and getLoyaltyDictionary, this path also reports
            // the exception to Crashlytics.
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getLoyaltyDictionary() = flow {
        try {
            // Whatever the API returns is wrapped in a success event, without checking an HTTP
            // status. Only a thrown exception yields an error.
            emit(DataEvent.success(mindBoxApi.getLoyaltyDictionary()))
        } catch (e: Exception) {
            // A thrown exception is logged and emitted as an error event.
            Log.e(TAG, "Error", e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getUserInfo(cardNumber: Long) = flow {
        try {
            // The request identifies the customer solely by the discount card number nested in
            // Customer, DiscountCard and Ids.
            emit(DataEvent.success(
                mindBoxApi.getUserInfo(
                    RootCustomerRequest(
                        customer = Customer(
                            discountCard = DiscountCard(
                                ids = Ids(cardNumber)
                            ),

                            )
                    )
                )
            ))
        } catch (e: Exception) {
            Log.e(TAG, "Error", e)
            firebaseCrashlytics.recordException(e)
            emit(DataEvent.error(Error(e.message, e)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getUserBalanceHistory(cardNumber: Long, isCheckRequest: Boolean) =
        flow {
            try {
                // The device id comes from generateUUID, so the first request on a device creates
                // and persists it. If that id is null, the let block is skipped and a success
                // event carrying null is emitted.
                val response = generateUUID()?.let {
                    mindBoxApi.getUserBalanceHistory(
                        deviceUUID = it,
                        request = RootCustomerRequest(
                            customer = Customer(
                                discountCard = DiscountCard(
                                    ids = Ids(cardNumber)
                                ),
                            ),
                            page = PageLoyalty(
                                pageNumber = 1,
                                itemsPerPage = if (isCheckRequest) 1 else 1000
                            )
                        )
                    )
                }
                emit(DataEvent.success(response))
            } catch (e: Exception) {
                Log.e(TAG, "Error", e)
                firebaseCrashlytics.recordException(e)
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)

    suspend fun registerUser(registerUserRequest: RegisterUserRequest) =
        flow {
            try {
                // This call sends the local IP address from IpAddressProvider along with the
                // persisted device UUID and the caller's request.
                val response = generateUUID()?.let {
                    mindBoxApi.registerUser(
                        IpAddressProvider().localIpAddress, deviceUUID = it,
                        request = registerUserRequest
                    )
                }
                emit(DataEvent.success(response))
            } catch (e: Exception) {
                Log.e(TAG, "Error", e)
                firebaseCrashlytics.recordException(e)
                emit(DataEvent.error(Error(e.message, e)))
            }
        }.flowOn(Dispatchers.IO)

    private fun generateUUID(): String? {
        // A null or empty stored value counts as missing. A random UUID is generated and saved, so
        // later calls reuse the same id until the preference is cleared.
        val deviceId: String? = if (preferencesRepository.uUID.isNullOrEmpty()) {
            UUID.randomUUID().toString().also {
                preferencesRepository.setUuid(it)
            }
        } else {
            preferencesRepository.uUID
        }
        return deviceId
    }

    /**
     * The request subscribes the installation to the "Mobilepush" point of contact, with the
     * installation id taken from preferences. The flow never emits, and the response's success
     * flag is only printed.
     */
    suspend fun subscribe(deviceId: String) = flow<Response<Unit>> {
        try {
            val response = mindBoxApi.subscribe(
                deviceId, RootSubscribeRequest(
                    customer = ru.torrodex.motherapp.mindbox.requestobjects.subscribe.Customer(
                        subscriptions = ArrayList<Subscriptions>().apply {
                            add(
                                Subscriptions(
                                    pointOfContact = "Mobilepush"
                                )
                            )
                        }
                    ),
                    mobileApplicationInstallation =
                    MobileApplicationInstallation(
                        applicationInstallationId =
                        preferencesRepository.installId!!
                    )
                )
            )
            println(response.isSuccessful)
        } catch (e: Exception) {
            // Subscription failures are ignored
        }
    }.flowOn(Dispatchers.IO)

    companion object {
        // The class's simple name serves as the log tag for every Log.e call above.
        private val TAG = MindBoxRepository::class.java.simpleName
    }
}
