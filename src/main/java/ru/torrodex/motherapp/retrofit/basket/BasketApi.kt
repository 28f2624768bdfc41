/*
 * Retrofit endpoint that adds to the shopping basket for a signed-in user.
 */
package ru.torrodex.motherapp.retrofit.basket

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import ru.torrodex.motherapp.model.basket.BasketBody
import ru.torrodex.motherapp.model.basket.OsmoseBasket

interface BasketApi {
    /**
     * The token goes in the Authorization header, promo and unused go as query parameters, and the
     * Response wrapper lets the caller check the HTTP status.
     */
    @POST("/mobilepreferences/api/shop/v2/basket")
    suspend fun addToBasket(
        @Header("Authorization") profileToken: String,
        @Body body: BasketBody,
        @Query(value = "promoCode") promo: String,
        @Query(value = "unused") unused: String
    ): Response<OsmoseBasket>
}
