/*
 * Gson model of a point of contact that carries only its ids object.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.userhistory

import com.google.gson.annotations.SerializedName
import ru.torrodex.motherapp.mindbox.responseobjects.user.Ids

data class PointOfContact (
        @SerializedName("ids")
        val ids: Ids
)
