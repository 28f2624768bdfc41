/*
 * Converts a list of Laundry to JSON text and back through Gson.
 */
package ru.torrodex.motherapp.room.listconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.torrodex.motherapp.model.catalogue.Laundry

class LaundryListConverter {
    private val gson = Gson()

    fun toJson(list: List<Laundry>?): String = gson.toJson(list)

    fun fromJson(data: String?): List<Laundry> {
        // This matches the text Gson writes for a null list, so a saved null comes back as an
        // empty list.
        return if(data == null || data == "null") {
            emptyList()
        }else {
            val listType = LaundryListTypeToken().type
            gson.fromJson(data, listType)
        }
    }

    private class LaundryListTypeToken : TypeToken<List<Laundry>>()
}
