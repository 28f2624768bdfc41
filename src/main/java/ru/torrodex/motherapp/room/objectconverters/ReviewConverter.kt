/*
 * Converts one Review to JSON text and back with Gson.
 */
package ru.torrodex.motherapp.room.objectconverters

import com.google.gson.Gson
import ru.torrodex.motherapp.model.catalogue.Review

class ReviewConverter {
    private val gson: Gson = Gson()

    fun toJson(review: Review?): String {
        return gson.toJson(review)
    }

    fun fromJson(s: String?): Review? {
        // A null column gives null; any other text, including the text null, goes to Gson.
        return if(s == null){
            null
        }else{
            gson.fromJson(s,Review::class.java)
        }
    }
}
