/*
 * Lists sports in a RecyclerView and narrows them by a text query that matches either a sport's
 * own name or any child's name. allSports keeps the full set and filteredSports holds the rows on
 * screen. getFilter computes a new list from allSports, and publishResults swaps it into
 * filteredSports. Row images load through Glide with one shared spinning placeholder and are
 * cleared when a row is recycled, and tapping a row reports the sport's id and name to the
 * listener.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.SportsItemBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.room.entites.SportEntity
import java.util.Locale

class SportsAdapter(
    private val context: Context,
    sportList: MutableList<SportEntity>,
    private val listener: OnSportClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * One placeholder instance is shared by every row and started once here, so each pending image
     * shows the same running spinner.
     */
    private val loadingDrawable: CircularProgressDrawable = CircularProgressDrawable(context).apply {
        // customize the progress bar
        strokeWidth = 5f
        centerRadius = 50f
        start()
    }
    /**
     * Both fields start as the same list object as sportList, and they are again the same object
     * after updateSports.
     */
    private var allSports: MutableList<SportEntity> = sportList
    private var filteredSports: MutableList<SportEntity> = sportList

    interface OnSportClickListener {
        fun onSportSelected(sportId: String, sportName: String)
    }

    fun updateSports(sportList: MutableList<SportEntity>) {
        filteredSports.clear()
        allSports.clear()
        filteredSports = sportList
        allSports = sportList
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return filteredSports.size
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // An empty query returns allSports itself rather than a copy, so publishing it shows
            // the full list.
            val results = if (charSequence.isEmpty()) {
                allSports
            } else {
                val filteredList = ArrayList<SportEntity>()
                for (sport in allSports) {
                    // Requires every sport name to be non-null; the query is lowercased and
                    // trimmed, so "Ball " matches "Football".
                    if (sport.name!!.lowercase(Locale.getDefault())
                            .contains(charSequence.toString().lowercase(Locale.getDefault()).trim { it <= ' ' })
                    ) {
                        filteredList.add(sport)
                    } else if (anyChildMatches(sport, charSequence.toString())) {
                        filteredList.add(sport)
                    }
                }
                filteredList
            }

            val filterResults = FilterResults()
            filterResults.values = results
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            filteredSports = filterResults.values as ArrayList<SportEntity>
            notifyDataSetChanged()
        }
    }

    private fun anyChildMatches(sport: SportEntity, query: String): Boolean {
        val localQuery = query.lowercase(Locale.getDefault()) // Convert query to lowercase
        // A null child list means no match; the first matching child returns true at once.
        sport.sportChildren?.forEach { child ->
            val childName = child.name!!.lowercase(Locale.getDefault()) // Convert child name to lowercase
            if (childName.contains(localQuery)) { // Check if child name contains query
                return true
            }
        }
        return false
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sportHolder = holder as SportViewHolder
        val sport = filteredSports[position]

        // With no packShot no load starts, and the image view keeps what it currently shows, which
        // after recycling is the cleared state.
        sport.packShot?.let {
            Glide
                .with(context)
                .load(it)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(loadingDrawable)
                .centerCrop()
                .into(sportHolder.binding.sportsImage)
        }
        sport.name?.let {
            sportHolder.binding.titleSports.text = it
        }
        sportHolder.binding.containerLayout.setOnClickListener {
            // The id is converted to a string and both values are trimmed; sport.name must be
            // non-null here, even though the title above tolerates null.
            listener.onSportSelected(sport.id.toString().trim { it <= ' ' }, sport.name!!.trim { it <= ' ' })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_catalogue_sports, parent, false)
        val binding = SportsItemBinding.bind(itemView)
        return SportViewHolder(binding)
    }

    inner class SportViewHolder(val binding: SportsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        /**
         * Cancels any pending load for the recycled row, so a late image does not land in a view
         * that now shows another sport.
         */
        Glide.with(context).clear((holder as SportViewHolder).binding.sportsImage)
        super.onViewRecycled(holder)
    }
}
