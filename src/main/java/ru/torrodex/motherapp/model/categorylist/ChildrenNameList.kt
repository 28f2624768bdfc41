/*
 * Gson-mapped holder pairing an id with its nullable list of ChildrenList entries.
 */
package ru.torrodex.motherapp.model.categorylist

import com.google.gson.annotations.SerializedName

class ChildrenNameList {
    @SerializedName("children")
    var childrenListList: List<ChildrenList>? = null

    @SerializedName("id")
    var id: String? = null

}
