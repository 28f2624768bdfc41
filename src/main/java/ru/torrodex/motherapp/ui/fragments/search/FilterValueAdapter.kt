/*
 * Shows a fixed list of filter values as checkboxes and reports each tap to the listener. The tap
 * is reported as a pair of the value's partial URL and its new checked state. onCreateViewHolder
 * inflates and binds the item layout, and onBindViewHolder fills a holder for one position.
 */
package ru.torrodex.motherapp.ui.fragments.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.FilterItemBinding
import ru.torrodex.motherapp.model.common.SparkowFilterValue

class FilterValueAdapter (
    private val filterValues: List<SparkowFilterValue>,
    private val listener: OnFilterChangedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the tapped value's partial URL, paired with true if the box became checked or false
     * if it became unchecked.
     */
    fun interface OnFilterChangedListener {
        fun onFilterChanged(filter: Pair<String, Boolean>)
    }

    override fun getItemCount(): Int {
        return filterValues.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val value = filterValues[position]
        (holder as FilterValueViewHolder).bind(value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_applied_filter, parent, false)
        val binding = FilterItemBinding.bind(layout)
        return FilterValueViewHolder(binding)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class FilterValueViewHolder (
        val binding: FilterItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind installs a new click listener, replacing the one left on a recycled holder.
         * isChecked is read after the click has already toggled it. partialUrl must be non-null,
         * or the tap throws.
         */
        fun bind(filterValue: SparkowFilterValue) {
            binding.filterCheckBox.text = filterValue.label
            binding.filterCheckBox.isChecked = filterValue.isApplied
            binding.filterCheckBox.setOnClickListener {
                if (binding.filterCheckBox.isChecked) {
                    listener.onFilterChanged(filterValue.partialUrl!!.to(true))
                }
                else {
                    listener.onFilterChanged(filterValue.partialUrl!!.to(false))
                }
            }
        }
    }
}
