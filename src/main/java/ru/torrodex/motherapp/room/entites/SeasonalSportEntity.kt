/*
 * Describes one seasonal sport read by Gson, with an id defaulting to 0, an optional name, icon
 * and pack shot, and optional child sports.
 */
package ru.torrodex.motherapp.room.entites

import com.google.gson.annotations.SerializedName

import ru.torrodex.motherapp.model.sports.SportChildren

open class SeasonalSportEntity {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("children")
    var sportChildren: List<SportChildren>? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("packShot")
    var packShot: String? = null
}
