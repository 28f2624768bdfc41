/*
 * Maps a single Brand to a JSON string and back with Gson.
 */
package ru.torrodex.motherapp.room.objectconverters

import com.google.gson.Gson
import ru.torrodex.motherapp.model.catalogue.Brand

class BrandConverter {
    private val gson: Gson = Gson()

    fun toJson(brand: Brand?): String {
        return gson.toJson(brand)
    }

    fun fromJson(s: String?): Brand? {
        // The text null still reaches Gson, which also returns null for it.
        return if(s == null){
            null
        }else{
            gson.fromJson(s,Brand::class.java)
        }
    }
}
