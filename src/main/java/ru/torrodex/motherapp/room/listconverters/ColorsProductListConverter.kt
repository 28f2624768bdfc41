/*
 * Stores a list of ColorsProduct as JSON text and rebuilds it, using Gson.
 */
package ru.torrodex.motherapp.room.listconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.torrodex.motherapp.model.catalogue.ColorsProduct

class ColorsProductListConverter {
    private val gson = Gson()

    fun toJson(list: List<ColorsProduct>?): String = gson.toJson(list)

    fun fromJson(data: String?): List<ColorsProduct> {
        // toJson(null) yields the string null, so both that string and a null column give an empty
        // list without reaching Gson.
        return if(data == null || data == "null"){
            emptyList()
        }else{
            val listType = ColorsProductListTypeToken().type
            gson.fromJson(data, listType)
        }
    }

    private class ColorsProductListTypeToken : TypeToken<List<ColorsProduct>>()
}
