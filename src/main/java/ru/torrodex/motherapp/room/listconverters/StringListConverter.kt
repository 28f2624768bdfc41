/*
 * Converts an ArrayList of String to JSON and back with Gson, keeping the mutable ArrayList type.
 */
package ru.torrodex.motherapp.room.listconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListConverter {
    private val gson = Gson()

    fun toJson(list: ArrayList<String>?): String = gson.toJson(list)

    fun fromJson(data: String?): ArrayList<String> {
        return if(data == null || data == "null"){
            // Null or the text null gives a new empty ArrayList that the caller may add to.
            arrayListOf()
        }else{
            val listType = StringListTypeToken().type
            gson.fromJson(data, listType)
        }
    }

    private class StringListTypeToken : TypeToken<ArrayList<String>>()
}
