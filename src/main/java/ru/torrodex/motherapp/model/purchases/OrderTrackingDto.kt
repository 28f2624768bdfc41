/*
 * Describes delivery tracking for one order: the carrier and its method, the creation date and a
 * history of status entries.
 */
package ru.torrodex.motherapp.model.purchases

data class OrderTrackingDto(val id: String,
                            val carrier: Carrier,
                            val carrierMethod: String,
                            val createdDate: String,
                            val trackNum: String,  // номер отслеживания заказа
                            val orderStatusHistory: List<OrderStatusTrack>) {
    /**
     * Each history entry keeps its times as strings; status is nullable, so readers must handle
     * entries that carry only transportStatus.
     */
    data class OrderStatusTrack(val createdAt: String,
                           val date: String,
                           val id: Int,
                           val status: InternalStatus?,
                           val transportStatus: String) {
        /**
         * Pairs a numeric code and id with a text label.
         */
        data class InternalStatus(val code: Int, val id: Int, val status: String)
    }
    data class Carrier(val id: Int, val name: String)
}
