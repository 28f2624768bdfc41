/*
 * Gson wrapper reading the JSON content array into ProductEntity items.
 */
package ru.torrodex.motherapp.model.categorylist

import com.google.gson.annotations.SerializedName
import ru.torrodex.motherapp.room.entites.ProductEntity

data class ModelList(
    @SerializedName("content")
    val items: List<ProductEntity>
)
