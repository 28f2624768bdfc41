/*
 * Shows Laundry entries in a RecyclerView, each row with a Glide-loaded icon and a title. setItems
 * replaces the list and refreshes every row, and onBindViewHolder fills the row inflated from
 * item_laundry with the item at its position.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.LaundryItemBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.model.catalogue.Laundry

class LaundryAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until setItems receives a non-null list.
     */
    private var laundries: List<Laundry> = mutableListOf()

    override fun getItemCount(): Int = laundries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = laundries[position]
        holder as LaundryViewHolder
        val icon = item.icon
        if (icon != null) {
            // The fixed suffix is appended to every icon URL, and DiskCacheStrategy.ALL lets Glide
            // keep both the fetched and the cropped image on disk.
            Glide.with(context).load(icon + "?f=240x240")
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.binding.laundryIcon)
        } else {
            // Rows are recycled, so a load started for an earlier item is cancelled and its image
            // removed before the icon is left empty.
            Glide.with(context).clear(holder.binding.laundryIcon)
            holder.binding.laundryIcon.setImageDrawable(null)
        }
        // A null or blank title empties the text view.
        holder.binding.laundryText.text = if (!item.title.isNullOrBlank()) item.title else ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LaundryViewHolder(LaundryItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_laundry, parent, false)))
    }

    inner class LaundryViewHolder(val binding: LaundryItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A null list is ignored: the old items stay and no refresh is triggered.
     */
    fun setItems(laundries: List<Laundry>?) {
        if (laundries != null) {
            this.laundries = laundries
            notifyDataSetChanged()
        }
    }
}
