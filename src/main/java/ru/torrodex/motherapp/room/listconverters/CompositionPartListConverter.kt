/*
 * Serializes a list of CompositionPart to JSON with Gson and parses it back, mapping absent data
 * to an empty list.
 */
package ru.torrodex.motherapp.room.listconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.torrodex.motherapp.model.catalogue.CompositionPart

class CompositionPartListConverter {
    private val gson = Gson()

    fun toJson(list: List<CompositionPart>?): String = gson.toJson(list)

    fun fromJson(data: String?): List<CompositionPart> {
        return if(data == null || data == "null") {
            emptyList()
        }else {
            // The generic type from the token tells Gson to build CompositionPart items, not maps.
            val listType = CompositionPartListTypeToken().type
            gson.fromJson(data, listType)
        }
    }

    private class CompositionPartListTypeToken : TypeToken<List<CompositionPart>>()
}
