/*
 * Feeds purchase data to the UI. Each public fetch method launches a coroutine in viewModelScope
 * that collects one repository flow and stores every DataEvent it emits in the matching
 * MutableLiveData, so each method writes only its own field. Calling the same method again starts
 * another collector, and emissions from both calls can then land in the same LiveData. The
 * collectors are cancelled when the ViewModel is cleared. The offline history method first turns
 * separate date strings into start and end timestamps.
 */
package ru.torrodex.motherapp.ui.fragments.purchases

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.model.purchases.OnlineOrderDetailsDto
import ru.torrodex.motherapp.model.purchases.OnlineOrdersDto
import ru.torrodex.motherapp.model.purchases.OrderTrackingDto
import ru.torrodex.motherapp.model.purchases.PurchaseDetails
import ru.torrodex.motherapp.model.purchases.PurchaseHistory
import ru.torrodex.motherapp.profile.purchases.PurchaseRepository
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.util.DateFormatter

class PurchasesViewModel(
    private val purchaseRepository: PurchaseRepository,
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle,
) : ViewModel(), LifecycleObserver {

    /**
     * Observers read these fields; they are written only from viewModelScope, which runs on the
     * main thread, as the value setter requires.
     */
    val onlineOrdersLiveData = MutableLiveData<DataEvent<OnlineOrdersDto>>()
    val purchaseHistoryLiveData = MutableLiveData<DataEvent<PurchaseHistory>>()
    val onlineOrderDetailsLiveData = MutableLiveData<DataEvent<OnlineOrderDetailsDto>>()

    val purchaseDetailsLiveData = MutableLiveData<DataEvent<PurchaseDetails>>()
    val orderTrackingLiveData = MutableLiveData<DataEvent<OrderTrackingDto>>()

    fun getOnlinePurchases() {
        viewModelScope.launch {
            purchaseRepository.getOnlinePurchases().collect { dataEvent ->
                onlineOrdersLiveData.value = dataEvent
            }
        }
    }

    /**
     * Every date part must be a decimal string. parseInt throws on non-numeric text, and DateTime
     * throws on out-of-range parts such as month "13". Both failures happen before any coroutine
     * starts, so the exception reaches the caller.
     */
    fun getOfflinePurchases(
        channel: List<String>, yearFrom: String, monthFrom: String, dayFrom: String,
        yearTo: String, monthTo: String, dayTo: String
    ) {
        // Builds the date at hour 0, minute 0 in the default time zone.
        val startLocalDate = org.joda.time.DateTime(
            Integer.parseInt(yearFrom), Integer.parseInt(monthFrom),
            Integer.parseInt(dayFrom), 0, 0
        )
        val endLocalDate = org.joda.time.DateTime(
            Integer.parseInt(yearTo), Integer.parseInt(monthTo),
            Integer.parseInt(dayTo), 0, 0
        )
        // Appends a fixed midnight time as text to whatever DateFormatter.formatDate returns, so
        // both bounds are the start of their day.
        val startDate = DateFormatter.formatDate(startLocalDate) + "T00:00:00"
        val endDate = DateFormatter.formatDate(endLocalDate) + "T00:00:00"

        viewModelScope.launch {
            // channel is forwarded to the repository unchanged, together with the two built
            // timestamps.
            purchaseRepository.getOfflinePurchases(channel, startDate, endDate).collect { dataEvent ->
                purchaseHistoryLiveData.value = dataEvent
            }
        }
    }

    fun getOnlineOrderDetails(id: String) {
        viewModelScope.launch {
            purchaseRepository.getOnlineOrderDetails(id).collect { dataEvent ->
                onlineOrderDetailsLiveData.value = dataEvent
            }
        }
    }

    fun getOrderTracking(id: String) {
        viewModelScope.launch {
            purchaseRepository.getOrderTracking(id).collect { dataEvent ->
                orderTrackingLiveData.value = dataEvent
            }
        }
    }

    fun getOfflinePurchaseDetails(id: String) {
        viewModelScope.launch {
            purchaseRepository.getOfflinePurchaseDetails(id).collect { dataEvent ->
                purchaseDetailsLiveData.value = dataEvent
            }
        }
    }
}
