/*
 * Sends a basket to the remote basket API and keeps a local cart through CartDao, reporting each
 * result as a DataEvent in a cold flow. updateBasket makes the authorised HTTP call and turns its
 * status into a loading, unauthorized, error or success event. Each local method changes the cart
 * table, then re-reads it and emits the whole product list. All bodies run on the IO dispatcher
 * and start only when collected.
 */
package ru.torrodex.motherapp.repository.basket

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.torrodex.motherapp.model.basket.BasketBody
import ru.torrodex.motherapp.model.basket.OsmoseBasket
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.basket.BasketApi
import ru.torrodex.motherapp.room.dao.CartDao
import ru.torrodex.motherapp.room.entites.CartProductEntity

class CartRepository(
    private val basketApi: BasketApi,
    private val cartDao: CartDao,
    private val preferencesRepository: AppPreferences,
    private val firebaseCrashlytics: FirebaseCrashlytics
) {

    suspend fun updateBasket(
        basketBody: BasketBody,
        idVendor: String
    ): Flow<DataEvent<OsmoseBasket>> = flow {
        // Loading goes out before the request, so collectors see it first even when the call then
        // fails.
        emit(DataEvent.loading())
        // The token is read at collection time, not when the flow is built.
        val auth = preferencesRepository.authToken
        try {
            // The last argument is the current time in milliseconds as a string, so it differs
            // between calls.
            val response = basketApi.addToBasket(
                "Bearer $auth",
                basketBody,
                idVendor,
                System.currentTimeMillis().toString()
            )
            // a 200 response without a body or cookies throws here and is reported as an error below
            if (response.code() != 200 || !response.body()?.cookies?.isNotEmpty()!!) {
                // Only 401 and 403 count as unauthorized; any other non-200 code, such as 500,
                // becomes an error event carrying the response message.
                if (response.code() == 403 || response.code() == 401) {
                    Log.w(TAG, "Unauthorized - " + response.message())
                    emit(DataEvent.unauthorized<OsmoseBasket>(Error(response.message().toString())))
                } else {
                    Log.e(TAG, "Error - " + response.message())
                    emit(DataEvent.error<OsmoseBasket>(Error(response.message().toString())))
                }
            } else {
                emit(DataEvent.success(response.body()))
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Error", ex)
            // Caught exceptions are logged and recorded before an error event is emitted, so the
            // flow completes normally instead of throwing to the collector.
            firebaseCrashlytics.recordException(ex)
            emit(DataEvent.error<OsmoseBasket>(Error(ex.message, ex)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun putProductToCart(product: CartProductEntity): Flow<DataEvent<List<CartProductEntity>>> =
        flow {
            // The product is only passed to getCartProductCount; the emitted list is whatever
            // getCartProducts returns afterwards.
            cartDao.getCartProductCount(product)
            val products = cartDao.getCartProducts()
            emit(DataEvent.success(products))
        }.flowOn(Dispatchers.IO)

    suspend fun getLocalCart(): Flow<DataEvent<List<CartProductEntity>>> = flow {
        val products = cartDao.getCartProducts()
        emit(DataEvent.success(products))
    }.flowOn(Dispatchers.IO)

    suspend fun removeFromBasket(product: CartProductEntity): Flow<DataEvent<List<CartProductEntity>>> =
        flow {
            // These local flows have no try/catch, so a DAO exception reaches the collector rather
            // than becoming an error event.
            cartDao.deleteCartProduct(product)
            val products = cartDao.getCartProducts()
            emit(DataEvent.success(products))
        }.flowOn(Dispatchers.IO)

    suspend fun clearBasket(): Flow<DataEvent<List<CartProductEntity>>> = flow {
        cartDao.clearCart()
        val products = cartDao.getCartProducts()
        emit(DataEvent.success(products))
    }.flowOn(Dispatchers.IO)

    suspend fun deleteProduct(product: CartProductEntity?): Flow<DataEvent<List<CartProductEntity>>> = flow {
        // A null product, or one without productEntity, sends null itemId and idVendor to
        // deleteCartItem.
        val itemId = product?.productEntity?.itemId
        val idVendor = product?.idVendor
        cartDao.deleteCartItem(itemId, idVendor)
        val products: List<CartProductEntity> = cartDao.getCartProducts()
        emit(DataEvent.success(products))
    }.flowOn(Dispatchers.IO)

    companion object {
        private const val TAG = "CartRepository"
    }
}
