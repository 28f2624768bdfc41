/*
 * Lists composition parts, with each part's name as the title and its materials joined by commas
 * as the text. The adapter starts empty and is filled through setItems, which replaces the list
 * and calls for a full rebind.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.stream.Collectors
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.CompositionPartBinding
import ru.torrodex.motherapp.model.catalogue.CompositionPart

class CompositionAdapter(
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var parts: List<CompositionPart> = ArrayList()

    override fun getItemCount() = parts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_composition, parent, false)
        return ItemHolder(CompositionPartBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = parts[position]
        (holder as ItemHolder).apply {
            // A null or blank name leaves the title untouched, so a recycled holder keeps the
            // previous part's title.
            if (item.name?.isNotBlank() == true) binding.compositionPartTitle.text = item.name
            // For example, materials ["cotton", "elastane"] become "cotton,elastane", with no
            // space after the comma; an empty or null list leaves the old text.
            if (item.materials?.isNotEmpty() == true) binding.compositionPartText.text = item.materials!!.stream().collect(Collectors.joining(","))
        }
    }

    inner class ItemHolder(val binding: CompositionPartBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * A null argument keeps the current list, while an empty list clears the rows.
     */
    fun setItems(items: List<CompositionPart>?) {
        if (items != null) {
            parts = items
            notifyDataSetChanged()
        }
    }

    init {
        notifyDataSetChanged()
    }
}
