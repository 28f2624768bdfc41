/*
 * Converts a list of SportChildren into a JSON string and back, using one Gson instance per
 * converter.
 */
package ru.torrodex.motherapp.room.listconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.torrodex.motherapp.model.sports.SportChildren

class SportChildrenListConverter {
    private val gson = Gson()

    fun toJson(list: List<SportChildren>?): String = gson.toJson(list)

    fun fromJson(data: String?): List<SportChildren> {
        return if(data == null || data == "null"){
            emptyList()
        }else{
            // The type token carries List<SportChildren>, so Gson fills the list with
            // SportChildren objects.
            val listType = SportChildrenListTypeToken().type
            gson.fromJson(data, listType)
        }
    }

    private class SportChildrenListTypeToken : TypeToken<List<SportChildren>>()
}
