/*
 * Describes one sport read by Gson, with a checked flag and a visibility flag that defaults to
 * true. Sort order depends on the name alone.
 */
package ru.torrodex.motherapp.room.entites

import com.google.gson.annotations.SerializedName

import ru.torrodex.motherapp.model.sports.SportChildren

open class SportEntity : Comparable<SportEntity> {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("children")
    var sportChildren: List<SportChildren>? = null

    @SerializedName("checked")
    var isChecked: Boolean = false

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("packShot")
    var packShot: String? = null

    var isVisible: Boolean = true

    // Sorts by name; entities without a name come first.
    override fun compareTo(other: SportEntity): Int {
        // A named entity against an unnamed one returns 1, and two unnamed ones return 0, so
        // sorting "Ski", null and "Run" gives null, "Run", "Ski".
        return name?.let { name1 ->
            other.name?.let { name2 -> name1.compareTo(name2) }
                    ?: 1
        } ?: if (other.name == null) 0 else -1
    }
}
