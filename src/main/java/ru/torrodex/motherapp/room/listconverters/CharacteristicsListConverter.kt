/*
 * Converts a list of Characteristics to and from a JSON string through Gson.
 */
package ru.torrodex.motherapp.room.listconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.torrodex.motherapp.model.catalogue.Characteristics

class CharacteristicsListConverter {
    private val gson = Gson()

    fun toJson(list: List<Characteristics>?): String = gson.toJson(list)

    fun fromJson(data: String?): List<Characteristics> {
        return if(data == null || data == "null"){
            emptyList()
        }else{
            val listType = CharacteristicsListTypeToken().type
            gson.fromJson(data, listType)
        }
    }

    /**
     * Subclassing TypeToken keeps the element type at runtime, so Gson builds Characteristics
     * objects rather than generic maps.
     */
    private class CharacteristicsListTypeToken : TypeToken<List<Characteristics>>()
}
