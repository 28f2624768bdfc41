/*
 * Builds an analytics item Bundle from a product: id, name, brand name, RUB currency and effective
 * price.
 */
package ru.torrodex.motherapp.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import ru.torrodex.motherapp.room.entites.ProductEntity

fun ProductEntity.toFirebaseAnalyticsBundle(): Bundle {
    //Бренд
    val itemBrand = brand?.name
    //Стоимость товара
    val itemPriceActual = if (promoPrice != null) {
        // A promo price of zero or less falls back to price: promo 0 with price 500 gives 500.
        if (promoPrice!! > 0) promoPrice else price
    } else price

    return bundleOf(
        "item_id" to this.itemId,
        "item_name" to this.name,
        "item_brand" to itemBrand,
        "currency" to "RUB",
        "price" to itemPriceActual
    )
}
