/*
 * One filter value that can hold nested child values in opts. Gson reads count from either count
 * or cnt, and opts from either opt or opts.
 */
package ru.torrodex.motherapp.model.catalogue

import com.google.gson.annotations.SerializedName

import java.util.Objects

class FilterItem {
    @SerializedName(value = "id")
    var id: String? = null

    @SerializedName(value = "name")
    var name: String? = null

    @SerializedName(value = "hex")
    var hex: String? = null

    @SerializedName(value = "count", alternate = ["cnt"])
    var count: String? = null

    @SerializedName(value = "opt", alternate = ["opts"])
    var opts: List<FilterItem>? = null

    /**
     * Only name is compared, so items with the same name are equal even when id, count or children
     * differ, and a set keeps one per name.
     */
    override fun equals(o: Any?): Boolean {
        return when {
            this === o -> true
            o == null || javaClass != o.javaClass -> false
            else -> {
                val that = o as FilterItem
                this.name == that.name
            }
        }
    }

    override fun hashCode(): Int {
        // Hashes name alone to stay consistent with equals.
        return Objects.hash(name)
    }
}
