/*
 * Round-trips a list of Int through a JSON string with Gson.
 */
package ru.torrodex.motherapp.room.listconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntegerListConverter {
    private val gson = Gson()

    fun toJson(list: List<Int>?): String = gson.toJson(list)

    fun fromJson(data: String?): List<Int> {
        return if(data == null || data == "null") {
            emptyList()
        }else{
            // The token fixes the element type to Integer; without it Gson would read the numbers
            // as Double.
            val listType = IntegerListTypeToken().type
            gson.fromJson(data, listType)
        }
    }

    private class IntegerListTypeToken : TypeToken<List<Int>>()
}
