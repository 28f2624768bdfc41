/*
 * Looks up the nearest stores for a latitude and longitude. Results come as a Flow that first
 * emits loading and then either success with the response body or an error, with the work run on
 * the IO dispatcher.
 */
package ru.torrodex.motherapp.repository.stores

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import ru.torrodex.motherapp.model.stores.StoresListResponse
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.stores.StoresApi

class StoresRepository(private val storesServiceApi: StoresApi) {
    /**
     * The flow is cold: nothing is requested until it is collected, and each collection makes a
     * new request.
     */
    suspend fun getClosestStores(latitude: Double, longitude: Double): Flow<DataEvent<StoresListResponse>> = flow {
        try {
            emit(DataEvent.loading())
            val response = storesServiceApi.getClosestStores(latitude = latitude, longitude = longitude)
            if (response.isSuccessful) {
                emit(DataEvent.success(response.body()))
            } else {
                // An unsuccessful HTTP response becomes an error carrying the response message. A
                // thrown exception also becomes an error, keeping the exception as its cause.
                emit(DataEvent.error<StoresListResponse>(Error(response.message())))
            }
        } catch (ex: Exception) {
            emit(DataEvent.error<StoresListResponse>(Error(ex.message, ex)))
        }
    }.flowOn(Dispatchers.IO)
}
