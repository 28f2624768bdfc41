/*
 * Describes an online order: id, date, delivery and price fields are nullable, while items,
 * estimated delivery date, status and track number are not.
 */
package ru.torrodex.motherapp.model.purchases

data class OnlineOrderDetailsDto (
    val id: String?,
    val date: String?,
    val deliveryName: String?,
    val deliveryAddress: String?,
    val itemsPrice: Int?,
    val deliveryPrice: Int?,
    val totalPrice: Int?,
    val items: List<OnlineOrderBasketItemsDto>,
    val estimatedDeliveryDate: String,
    val currentStatusId: Int,
    val currentStatus: String,
    val trackNum: String,
)
