/*
 * Gson model of a site-side basket: cookie, expiry string, item list, id and url.
 */
package ru.torrodex.motherapp.model.basket

import com.google.gson.annotations.SerializedName

class BasketOnSite {
    @SerializedName("cookie")
    var cookie: Cookie? = null
    @SerializedName("available_until")
    var available_until: String? = null
    /**
     * Filled from the items key, although the property is called name.
     */
    @SerializedName("items")
    var name: List<CartOsmoseItem>? = null
    @SerializedName("id")
    var id: String? = null
    @SerializedName("url")
    var url: String? = null
}
