/*
 * Shows stores in a RecyclerView and narrows them by a text query matched against store name and
 * address. The full list given to the constructor never changes; the Filter builds a subset from
 * it, and publishResults swaps that subset into filteredStores, which the count, id and bind calls
 * all read. Each bound row reports taps on its store to the optional listener. A progress drawable
 * is configured on construction and runs only while the adapter is attached.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import java.util.Locale
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.StoreDetailsBinding
import ru.torrodex.motherapp.binding.StoreItemBinding
import ru.torrodex.motherapp.model.stores.Store
import ru.torrodex.motherapp.util.math.Rounding

class StoresAdapter(private val context: Context, private val stores: List<Store>, private val listener: OnStoreClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    private var filteredStores: List<Store> = stores
    private val progressDrawable: CircularProgressDrawable = CircularProgressDrawable(context)


    interface OnStoreClickListener {
        fun onStoreClick(store: Store)
    }

    override fun getItemCount(): Int {
        return filteredStores.size
    }

    override fun getItemId(position: Int): Long {
        // Throws if the store's id is null, so every store given to this adapter needs an id.
        return filteredStores[position].id!!
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
                // Lowercased with the default locale and trimmed of whitespace and control
                // characters, so "  Лен " searches for "лен"; a blank query returns the full list.
                val query = constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                val result = if (query.isEmpty()) {
                    stores
                } else {
                    val filteredList = ArrayList<Store>()
                    // A name match short-circuits the check, so that store's address is never
                    // read; the address is checked only when the name does not contain the query.
                    for (store in stores) {
                        try {
                            // A store with a missing name, or a non-matching name and a missing address, fails here and is skipped
                            if (store.name?.lowercase(Locale.getDefault())?.contains(query)!! || store.contacts?.ADDRESS?.lowercase(Locale.getDefault())?.contains(query)!!) {
                                filteredList.add(store)
                            }
                        } catch (e: Exception) {
                            // The failing store is logged and left out, and filtering goes on with
                            // the next one.
                            Log.w(TAG, e.toString())
                        }
                    }
                    filteredList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
                // Only an ArrayList result is shown; any other value in results.values leaves an
                // empty list.
                filteredStores = if (results.values is ArrayList<*>) { results.values as ArrayList<Store>
                } else {
                    ArrayList()
                }
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val store = filteredStores[position]
        if (holder is StoreViewHolder) {
            if (store.name != null && store.contacts?.ADDRESS != null) {
                holder.binding.titleStore.text = store.name
                holder.binding.storeAddress.text = store.contacts?.ADDRESS
                // Throws if distance is null, but only for rows with both name and address. Below
                // 1, the value times 1000 is shown in м, so 0.35 gives "350 м". Otherwise it is
                // divided by 100, rounded half to even by rint, then divided by 10: 1234 gives
                // "1.2 км" and 2250 gives 22.5, rint 22.0, "2.2 км".
                val distance = store.distance!!
                val roundedDistance = Math.rint(distance / 100.0) / 10.0
                val formattedDistance = if (distance < 1) { "${Math.round(distance * 1000.0)} м" } else { "${roundedDistance} км" }
                holder.binding.distanceToStore.text = formattedDistance
           } else {
                // Views are recycled, so the texts are cleared to keep a previous store's values
                // off an incomplete row.
                holder.binding.titleStore.text = ""
                holder.binding.storeAddress.text = ""
                holder.binding.distanceToStore.text = ""
           }
        }
        if (holder is HistoryViewHolder) {
            val distance = store.distance!!
            // The label depends only on whether Rounding.roundScaled(distance) is at most 1. It is
            // read before the name check, so a null distance throws here even for rows without a
            // name or address.
            if (Rounding.roundScaled(distance) <= 1) {
                holder.binding.labelDistance.text = "Ближайшие"
            } else {
                holder.binding.labelDistance.text = "Более километра"
            }
            if (store.name != null && store.contacts?.ADDRESS != null) {
                holder.binding.titleStore.text = store.name
                holder.binding.storeAddress.text = store.contacts?.ADDRESS
                val distance = store.distance!!
                val roundedKm: Double = Math.rint(distance / 100.0) / 10.0
                val formattedDistance: String = if (distance < 1) {
                    "${Math.round(distance * 1000.0)} м"
                } else {
                    "${roundedKm} км"
                }
                holder.binding.distanceToStore.text = formattedDistance
            }
        }
        holder.itemView.isClickable = true
        holder.itemView.isFocusable = true
        // A new listener replaces the old one on each bind and captures this row's store, so a
        // recycled view reports the store it now shows; with no listener, the tap is only logged.
        holder.itemView.setOnClickListener {
            Log.d(TAG, "Click on Store -> ")
            listener?.onStoreClick(store)
        }
    }

    inner class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: StoreItemBinding = StoreItemBinding.bind(view)
    }

    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: StoreDetailsBinding = StoreDetailsBinding.bind(itemView)
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    init {
        progressDrawable.strokeWidth = 5f
        progressDrawable.centerRadius = 50f
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        progressDrawable.start()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        progressDrawable.stop()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports type 1, so onCreateViewHolder inflates item_stores and returns a
        // StoreViewHolder for each row.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // Type 0 gives a HistoryViewHolder and type 1 a StoreViewHolder. Any other value gives an
        // EmptyViewHolder, which onBindViewHolder only gives a click listener.
        return when (viewType) {
            0 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_history_with_header, parent, false)
                HistoryViewHolder(view)
            }
            1 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_stores, parent, false)
                StoreViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    companion object {
        private val TAG: String = StoresAdapter::class.java.simpleName
    }
}
