/*
 * Holds the basket screen's state. Each action launches a coroutine in viewModelScope, collects a
 * CartRepository flow and writes every emitted DataEvent into one of two LiveData fields:
 * basketLiveData for the basket update and cartProductsLiveData for the cart product list.
 * updateBasket turns cart rows into CartOsmoseItem entries through toOsmoseItems before sending
 * them. The total helpers only compute display strings from a list they are given, and the promo
 * code is read from and written to AppPreferences.
 */
package ru.torrodex.motherapp.ui.fragments.basket

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.basket.BasketBody
import ru.torrodex.motherapp.model.basket.CartOsmoseItem
import ru.torrodex.motherapp.model.basket.OsmoseBasket
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.repository.basket.CartRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.CartProductEntity

class BasketViewModel(
    private val cartRepository: CartRepository,
    private val preferencesRepository: AppPreferences,
    savedStateHandle: SavedStateHandle
) : ViewModel(), LifecycleObserver {

    val basketLiveData: MutableLiveData<DataEvent<OsmoseBasket>> = MutableLiveData()
    val cartProductsLiveData: MutableLiveData<DataEvent<List<CartProductEntity>>> = MutableLiveData()

    fun updateBasket(products: List<CartProductEntity>, pagid: String?) {
        // here we have to make a request for updating user cart with the products,
        //  which we had got from the db cart
        val basketBody = BasketBody(toOsmoseItems(products))
        viewModelScope.launch {
            // Loading is posted before collecting, so observers see a pending state before the
            // repository's first emission.
            basketLiveData.value = DataEvent.loading()
            // A null vendor id is sent as an empty string.
            cartRepository.updateBasket(
                basketBody = basketBody,
                idVendor = pagid ?: ""
            ).collect { basketLiveData.value = it }
        }
    }

    fun clearBasket() {
        viewModelScope.launch {
            // Clearing reports through cartProductsLiveData, like deleting, adding and removing
            // below, not through basketLiveData.
            cartRepository.clearBasket().collect { cartProductsLiveData.value = it }
        }
    }

    fun toOsmoseItems(cartProductEntityList: List<CartProductEntity>)
            : ArrayList<CartOsmoseItem> {
        return arrayListOf<CartOsmoseItem>().apply {
            // Rows with a null idVendor are skipped, and a non-numeric one makes toLong throw. For
            // example, ids "12", null and "7" with counts 2, 1 and 3 give items (12, 2) and (7,
            // 3).
            cartProductEntityList.forEach { product ->
                product.idVendor?.toLong()
                    ?.let { CartOsmoseItem(id = it, qty = product.count) }?.let { this.add(it) }
            }
        }
    }

    fun deleteProduct(entity: CartProductEntity?) {
        viewModelScope.launch {
            cartRepository.deleteProduct(entity)
                .collect { cartProductsLiveData.value = it
            }
        }
    }

    /**
     * Counts are summed as Long, so counts 2 and 3 give "5".
     */
    fun getTotalCount(list: List<CartProductEntity>): String = list.map { it.count.toLong() }
        .sum()
        .toString()

    fun getTotalPrice(data: List<CartProductEntity>, total: Long): String {
        // Only products with a nonzero promo price add promoPrice × count, and every other product
        // adds 0. A promo item at 100 × 2 plus any regular item gives "200".
        return data.sumOf { product ->
            if (product.productEntity?.promoPrice != null) {
                if (product.productEntity?.promoPrice != 0L)
                    product.productEntity?.promoPrice!!.times(product.count)
                else 0
            } else 0
        }.toString()
    }

    fun getTotals(list: List<CartProductEntity>): Pair<String, String> {
        // первый элемент — итоговая сумма с учетом акций, второй — итоговая сумма скидок
        var total = 0L
        var discount = 0L
        list.forEach {
            // A null or zero promo price both mean the product is not on promotion. productEntity
            // and price must be non-null here, or the !! throws.
            if (it.productEntity?.promoPrice == null || it.productEntity?.promoPrice == 0L) {
                // продукт не учавствует в акции
                total += it.productEntity?.price!! * it.count
            } else {
                // продукт по акции
                val promoSum = it.productEntity?.promoPrice!! * it.count
                // общую сумму увеличиваем на то, что потратили на товар
                total += promoSum
                // The discount grows by the regular cost minus the promo cost. With price 150,
                // promo 100 and count 2, total becomes 200 and discount becomes 100.
                discount += it.productEntity?.price!! * it.count - promoSum
            }
        }
        // The first value is the total and the second is the discount.
        return Pair(total.toString(), discount.toString())
    }

    fun getLocalCart() {
        viewModelScope.launch {
            cartRepository.getLocalCart().collect { cartProductsLiveData.value = it }
        }
    }

    fun putProductToCart(entity: CartProductEntity) {
        viewModelScope.launch {
            cartRepository.putProductToCart(entity).collect { cartProductsLiveData.value = it }
        }
    }

    fun removeFromCart(entity: CartProductEntity) {
        viewModelScope.launch {
            cartRepository.removeFromBasket(entity).collect { cartProductsLiveData.value = it }
        }
    }

    fun savePreference(value: String?) {
        preferencesRepository.setPromoCode(value)
    }

    fun getPreferenceValue(): String {
        // When no promo code is stored, an empty string is returned.
        return preferencesRepository.promoCode ?: ""
    }
}
