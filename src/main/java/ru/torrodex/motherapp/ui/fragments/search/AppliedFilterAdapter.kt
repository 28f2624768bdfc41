/*
 * Shows the currently applied search filters as a list of checkboxes, each drawn checked, and
 * reports every click to the listener as the filter's partialUrl paired with the box's new checked
 * state. The data flow is one way: the caller pushes a new list through updateFilters, which
 * redraws every row, and rows report back only through FilterListener.
 */
package ru.torrodex.motherapp.ui.fragments.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.FilterItemBinding
import ru.torrodex.motherapp.model.common.SparkowAppliedFilter

class AppliedFilterAdapter(
    private var filterValues: List<SparkowAppliedFilter>,
    private val listener: FilterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface FilterListener {
        fun onFilterToggled(filter: Pair<String, Boolean>)
    }

    fun updateFilters(newFilters: List<SparkowAppliedFilter>) {
        filterValues = newFilters
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = filterValues.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filterValue = filterValues[position]
        // The cast cannot fail, because onCreateViewHolder only ever creates
        // AppliedFilterViewHolder.
        return (holder as AppliedFilterViewHolder).bind(filterValue)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return AppliedFilterViewHolder(
            FilterItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_applied_filter, parent, false)
            )
        )
    }

    override fun getItemId(position: Int): Long = position.toLong()

    inner class AppliedFilterViewHolder(val binding: FilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(filterValue: SparkowAppliedFilter) {
            binding.filterCheckBox.text = filterValue.label
            // Each row is forced to checked on bind because the list holds only applied filters,
            // so a recycled or rebound row that the user had unchecked shows as checked again.
            binding.filterCheckBox.isChecked = true
            binding.filterCheckBox.setOnClickListener {
                // CompoundButton toggles itself before the click listener runs, so isChecked is
                // already the new state; the first click on a fresh row unchecks it and sends
                // (partialUrl, false).
                if (binding.filterCheckBox.isChecked) {
                    // partialUrl must be non-null for any filter that can be clicked, or the `!!`
                    // throws here.
                    listener?.onFilterToggled(filterValue.partialUrl!! to true)
                } else {
                    listener?.onFilterToggled(filterValue.partialUrl!! to false)
                }
            }
        }

    }
}
