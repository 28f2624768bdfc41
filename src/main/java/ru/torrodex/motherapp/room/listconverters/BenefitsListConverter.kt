/*
 * Turns a list of Benefits into a JSON string and back with Gson.
 */
package ru.torrodex.motherapp.room.listconverters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.torrodex.motherapp.model.catalogue.Benefits

class BenefitsListConverter {
    private val gson = Gson()

    fun toJson(list: List<Benefits>?): String = gson.toJson(list)

    fun fromJson(data: String?): List<Benefits> {
        // Gson writes a null list as the text null, so both that text and a real null read back as
        // an empty list.
        return if(data == null || data == "null"){
            emptyList()
        }else{
            val listType = BenefitsListTypeToken().type
            gson.fromJson(data, listType)
        }
    }

    private class BenefitsListTypeToken : TypeToken<List<Benefits>>()
}
