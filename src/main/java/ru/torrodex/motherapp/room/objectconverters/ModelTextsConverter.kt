/*
 * Stores a ModelTexts object as a JSON string and rebuilds it with Gson.
 */
package ru.torrodex.motherapp.room.objectconverters

import com.google.gson.Gson
import ru.torrodex.motherapp.model.catalogue.ModelTexts

class ModelTextsConverter {
    private val gson: Gson = Gson()

    fun toJson(texts: ModelTexts?): String {
        return gson.toJson(texts)
    }

    fun fromJson(s: String?): ModelTexts? {
        return if(s == null){
            null
        }else{
            // The class literal tells Gson which type to build from the string.
            gson.fromJson(s,ModelTexts::class.java)
        }
    }
}
