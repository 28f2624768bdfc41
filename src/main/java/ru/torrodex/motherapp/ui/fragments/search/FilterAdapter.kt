/*
 * Shows filter groups as rows, each with a title and a nested list of its values, and lets a text
 * query narrow the list. setFilters replaces both the full list and the shown list. The object
 * from getFilter searches the full list and publishes the matches as the shown list.
 * onBindViewHolder then builds a nested FilterValueAdapter for each row. Selections made in a
 * nested list are passed up unchanged, as a Pair<String, Boolean>, to the listener given to the
 * constructor.
 */
package ru.torrodex.motherapp.ui.fragments.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.FilterOptionsBinding
import ru.torrodex.motherapp.model.common.SparkowFilter
import ru.torrodex.motherapp.model.common.SparkowFilterValue

class FilterAdapter(list: List<SparkowFilter>, private val listener: FilterSelectionListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * Receives each selection forwarded from the nested value lists; when the constructor gets a
     * null listener, selections are dropped.
     */
    fun interface FilterSelectionListener {
        fun onFilterSelected(filter: Pair<String, Boolean>)
    }

    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView runs before any bind, so
     * onBindViewHolder can use it for the nested layout manager.
     */
    private lateinit var context: Context
    /**
     * Holds only the nested adapter built by the latest bind; each bind replaces it.
     */
    private var optionsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    /**
     * Maps a filter code to its row title; a code not in the map leaves the title null.
     */
    private val filterLabels = hashMapOf(
        "GENDER" to "Пол",
        "TYPE" to "Тип товара",
        "COLOR" to "Цвет",
        "SIZE" to "Размер",
        "FEATURE" to "Features",
    )

    /**
     * displayedFilters is what the rows show, while allFilters stays the unfiltered source that
     * every search starts from.
     */
    private var displayedFilters: List<SparkowFilter> = list.toMutableList();
    private var allFilters: List<SparkowFilter> = list;

    fun setFilters(list: List<SparkowFilter>) {
        allFilters = list
        displayedFilters = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return displayedFilters.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Returns null when the group has no values. Otherwise it returns a copy of the group
             * holding only the values whose label contains s, ignoring case; that copy may have no
             * values at all.
             */
            private fun matchFilter(filter: SparkowFilter, s: String): SparkowFilter? {
                val matchedFilter = SparkowFilter(filter.code, ArrayList())
                val values = ArrayList<SparkowFilterValue>()
                if (filter.values == null || filter.values!!.isEmpty()) {
                    return null
                }
                for (filterValue in filter.values!!) {
                    if (filterValue.label?.toLowerCase()?.contains(s.toLowerCase()) == true) {
                        values.add(filterValue)
                    }
                }
                matchedFilter.values = values
                return matchedFilter
            }

            override fun performFiltering(constraint: CharSequence): FilterResults {
                var s = constraint.toString()
                // Lowercased, with spaces and control characters cut from both ends, so " Red "
                // searches as "red" and a blank query counts as empty.
                s = s.toLowerCase().trim { it <= ' ' }
                val results = FilterResults()
                val subItemsList = ArrayList<SparkowFilter>()
                val tmpList = ArrayList<SparkowFilter>()
                if (s.isEmpty()) {
                    val restoredFilters = allFilters.toList()
                    tmpList.addAll(restoredFilters)
                } else {
                    // Example: for "red", a COLOR group with Red, Dark red and Blue comes back
                    // with two values, and a SIZE group with no match comes back empty.
                    for (td in allFilters) {
                        val subItem = matchFilter(td, s)
                        if (subItem != null) {
                            tmpList.add(subItem)
                        }
                    }
                }
                // Groups left with null or no values are dropped, so even an empty query leaves
                // out groups that had nothing to show.
                for (td in tmpList) {
                    if (td.values != null && !td.values!!.isEmpty()) {
                        subItemsList.add(td)
                    }
                }
                results.values = subItemsList
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // The cast holds because performFiltering always stores an ArrayList of groups.
                displayedFilters = results.values as ArrayList<SparkowFilter>
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filter = displayedFilters[position]
        val viewHolder = holder as FilterViewHolder
        val values = filter.values
        // Null values hide the row. Filtered results never contain such groups, but a list passed
        // to setFilters can.
        if (values != null) {
            viewHolder.binding.root.visibility = View.VISIBLE
            val titleView = viewHolder.binding.titleFilter
            titleView.text = filterLabels[filter.code]
            val valueListener: FilterValueAdapter.OnFilterChangedListener =
                FilterValueAdapter.OnFilterChangedListener { filter -> listener?.onFilterSelected(filter) }
            // A new nested adapter is built on every bind, so a recycled row shows the values of
            // its current group.
            optionsAdapter = FilterValueAdapter(values, valueListener)
            val optionsList = viewHolder.binding.optionsList
            optionsList.layoutManager = LinearLayoutManager(context)
            optionsList.adapter = optionsAdapter
        } else {
            val layout = viewHolder.binding.root
            layout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return FilterViewHolder(
            FilterOptionsBinding.bind(
                LayoutInflater.from(
                    parent.context
                ).inflate(R.layout.item_filter, parent, false)
            )
        )
    }

    inner class FilterViewHolder(val binding: FilterOptionsBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
