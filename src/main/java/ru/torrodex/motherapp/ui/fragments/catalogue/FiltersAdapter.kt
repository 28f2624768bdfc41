/*
 * Lists filter groups, each row showing a title and a nested list of options built by
 * FilterValueAdapter; option changes pass straight through to FilterChangeListener. Two lists are
 * kept: originalFilters is the full set, and filters is what is drawn. updateFilters resets both,
 * while getFilter narrows filters by matching a text query against option labels and leaves
 * originalFilters unchanged. Filter results keep only groups that have at least one option,
 * including when the query is empty. The context saved in onCreateViewHolder is used by
 * onBindViewHolder to build each nested layout manager.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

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
import ru.torrodex.motherapp.ui.fragments.search.FilterValueAdapter
import java.util.Locale

class FiltersAdapter(list: List<SparkowFilter>, private val listener: FilterChangeListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Shown list, a copy at construction; filtering and updateFilters replace it.
     */
    private var filters: List<SparkowFilter> = list.toMutableList()
    /**
     * Full unfiltered set that each query is matched against.
     */
    private var originalFilters = list
    private var optionsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private lateinit var context: Context

    interface FilterChangeListener {
        fun onFilterChanged(filter: Pair<String, Boolean>)
    }

    inner class FilterViewHolder(private val binding: FilterOptionsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): FilterOptionsBinding {
            return binding
        }
    }

    fun updateFilters(list: List<SparkowFilter>) {
        originalFilters = list
        filters = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // Query is lowercased and trimmed of spaces and control characters, e.g. "  Red "
                // becomes "red".
                val charString = charSequence.toString().toLowerCase().trim { it <= ' ' }
                val results = FilterResults()

                val filteredList = ArrayList<SparkowFilter>()

                if (charString.isEmpty()) {
                    // An empty query shows every filter again
                    val allFilters = originalFilters.toList()
                    filteredList.addAll(allFilters)
                } else {
                    // Each group is replaced by a copy holding only its matching options; groups
                    // with no options are skipped.
                    originalFilters.forEach { filter ->
                        matchOptions(filter, charString)?.let { filteredList.add(it) }
                    }
                }

                // Drops groups whose option list is null or empty, e.g. query "re" on colours
                // [Red, Blue] and sizes [S, M] gives colours [Red] and removes sizes.
                results.values = filteredList.filter {
                    !it.values.isNullOrEmpty()
                }
                return results
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Runs on the UI thread and replaces the drawn list with the filtered groups.
                filters = filterResults.values as ArrayList<SparkowFilter>
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filter = filters[position]

        val viewHolder = (holder as FilterViewHolder)
        // A group with null options is hidden with GONE; an empty list still shows its title.
        if (filter.values != null) {
            viewHolder.getBinding().root.visibility = View.VISIBLE
            // Title comes from the code, e.g. "COLOR" becomes "Color" in the default locale.
            viewHolder.getBinding().titleFilter.text =
                filter.code?.toLowerCase(Locale.getDefault())?.capitalize(Locale.getDefault())
            // A fresh option adapter is built on every bind; the field keeps only the most recent
            // one.
            optionsAdapter = FilterValueAdapter(filter.values!!, object : FilterValueAdapter.OnFilterChangedListener {
                override fun onFilterChanged(filter: Pair<String, Boolean>) {
                    listener?.onFilterChanged(filter)
                }
            })
            viewHolder.getBinding().optionsList.layoutManager = LinearLayoutManager(context)
            viewHolder.getBinding().optionsList.adapter = optionsAdapter
        } else {
            viewHolder.getBinding().root.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Saved here so onBindViewHolder can create the nested LinearLayoutManager.
        context = parent.context
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filter, parent, false)

        return FilterViewHolder(FilterOptionsBinding.bind(itemView))
    }

    // Copy of the filter that keeps only the options whose label contains the query;
    // null when the filter has no options at all
    private fun matchOptions(f: SparkowFilter, filter: String): SparkowFilter? {
        // New object with the same code, so the group in originalFilters is never changed.
        val filter2 = SparkowFilter(f.code, mutableListOf())
        val opts = ArrayList<SparkowFilterValue>()
        if (!f.values.isNullOrEmpty()) {
            for (opt in f.values!!) {
                // Case-insensitive substring match; options with a null label never match.
                if (opt.label?.toLowerCase()?.contains(filter.toLowerCase()) == true) {
                    opts.add(opt)
                }
            }
            // Can be an empty list when nothing matches, which the caller then drops.
            filter2.values = opts
            return filter2
        }
        return null
    }
}
