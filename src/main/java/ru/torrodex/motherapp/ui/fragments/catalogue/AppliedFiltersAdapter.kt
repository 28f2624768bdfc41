/*
 * Shows the filters already applied as a list of checkboxes, one per entry, and reports each tap
 * to the listener as the filter's partialUrl paired with the checkbox's new state. The adapter
 * keeps the list it is given and draws rows straight from it. setFilters swaps in a new list and
 * redraws every row, so a row stays on screen after being unchecked until a new list arrives.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.FilterItemBinding
import ru.torrodex.motherapp.model.common.SparkowAppliedFilter

class AppliedFiltersAdapter(filterValues: List<SparkowAppliedFilter>, private val listener: OnFilterToggleListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var filters = filterValues

    interface OnFilterToggleListener {
        fun onFilterToggled(toggle: Pair<String, Boolean>)
    }

    inner class AppliedFilterViewHolder(val binding: FilterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(filterValue: SparkowAppliedFilter) {
            binding.filterCheckBox.text = filterValue.label
            // Every row starts checked because each entry is an applied filter.
            binding.filterCheckBox.isChecked = true

            binding.filterCheckBox.setOnClickListener {
                // The CheckBox has already toggled itself when the click arrives, so the first tap
                // on a row sends (partialUrl, false).
                if (binding.filterCheckBox.isChecked) {
                    listener?.onFilterToggled(Pair(filterValue.partialUrl!!, true))
                } else {
                    listener?.onFilterToggled(Pair(filterValue.partialUrl!!, false))
                }
            }
        }
    }

    fun setFilters(list: List<SparkowAppliedFilter>) {
        filters = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filter = filters[position]
        (holder as AppliedFilterViewHolder).bind(filter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_applied_filter, parent, false)

        return AppliedFilterViewHolder(FilterItemBinding.bind(itemView))
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it changes whenever rows shift.
        return position.toLong()
    }
}
