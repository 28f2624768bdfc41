/*
 * Turns one ImageLink into JSON text and back with Gson.
 */
package ru.torrodex.motherapp.room.objectconverters

import com.google.gson.Gson
import ru.torrodex.motherapp.model.catalogue.ImageLink

class ImageLinkConverter {
    private val gson: Gson = Gson()

    /**
     * A null link becomes the text null, which Gson reads back as null.
     */
    fun toJson(link: ImageLink?): String {
        return gson.toJson(link)
    }

    fun fromJson(s: String?): ImageLink? {
        return if(s == null){
            null
        }else{
            gson.fromJson(s,ImageLink::class.java)
        }
    }
}
