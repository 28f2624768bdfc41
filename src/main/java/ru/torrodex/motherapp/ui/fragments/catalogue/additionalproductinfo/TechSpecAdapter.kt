/*
 * Lists Characteristics as rows of a type title and a value text in a RecyclerView. setItems swaps
 * the list and redraws, and each bind copies one item's two strings into the row inflated from
 * item_tech_spec.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.util.Strings
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.TechSpecBinding
import ru.torrodex.motherapp.model.catalogue.Characteristics

class TechSpecAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var characteristics: List<Characteristics> = mutableListOf()

    override fun getItemCount(): Int = characteristics.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = characteristics[position]
        // onCreateViewHolder only ever creates TechSpecViewHolder, so this cast holds; any other
        // holder type would throw ClassCastException.
        holder as TechSpecViewHolder
        // Each text is set only when Strings.isEmptyOrWhitespace returns false for it. Otherwise the view is
        // cleared.
        if (!Strings.isEmptyOrWhitespace(item.type)) {
            holder.binding.techspecTitle.text = item.type
        } else {
            holder.binding.techspecTitle.text = ""
        }
        if (!Strings.isEmptyOrWhitespace(item.value)) {
            holder.binding.techspecText.text = item.value
        } else {
            holder.binding.techspecText.text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return TechSpecViewHolder(TechSpecBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_tech_spec, parent, false)))
    }

    inner class TechSpecViewHolder(val binding: TechSpecBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A null list keeps the current items, but notifyDataSetChanged still runs below, so the rows
     * are rebound either way.
     */
    fun setItems(characteristics: List<Characteristics>?) {
        if (characteristics != null) {
            this.characteristics = characteristics
        }
        notifyDataSetChanged()
    }
}
