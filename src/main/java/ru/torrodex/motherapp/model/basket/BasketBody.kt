/*
 * Request body that serializes a list of CartOsmoseItem entries under the items key.
 */
package ru.torrodex.motherapp.model.basket

import com.google.gson.annotations.SerializedName

class BasketBody(
    @SerializedName("items")
    private val name: List<CartOsmoseItem>
)
