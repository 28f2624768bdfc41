/*
 * Writes a list of ModelFilter as JSON with Gson and reads it back into typed objects.
 */
package ru.torrodex.motherapp.room.listconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.torrodex.motherapp.model.catalogue.ModelFilter

class ModelFilterListConverter{
    private val gson = Gson()

    fun toJson(list: List<ModelFilter>?): String = gson.toJson(list)

    fun fromJson(data: String?): List<ModelFilter> {
        // Null input or the string null, which toJson(null) produces, yields an empty list.
        return if(data == null || data == "null"){
            emptyList()
        }else{
            val listType = ModelFilterListTypeToken().type
            gson.fromJson(data, listType)
        }
    }

    private class ModelFilterListTypeToken : TypeToken<List<ModelFilter>>()
}
