/*
 * Lists sports in a RecyclerView, each row with an icon, a name and a checkbox, and supports a
 * text filter. The filter does not remove entries. It sets isVisible on each entity in place, and
 * onBindViewHolder collapses hidden rows to zero size. Item count and positions therefore stay the
 * same. A checkbox click writes the new state into its entity and passes the whole list to
 * SportsListener. Glide loads are cleared when a row is recycled.
 */
package ru.torrodex.motherapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.SportsItemBinding2
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.room.entites.SportEntity

class SportsAdapter(private val context: Context, private val listener: SportsListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * The adapter holds the caller's entity objects, so the filter and the checkboxes change those
     * objects directly.
     */
    private var sports = mutableListOf<SportEntity>()

    interface SportsListener {
        fun onSportsChanged(sports: List<SportEntity>)
    }

    // ресайклим
    class SportViewHolder(itemView: SportsItemBinding2) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView
    }


    /**
     * The same list object is refilled rather than replaced.
     */
    fun updateSports(sportList: List<SportEntity>) {
        sports.clear()
        sports.addAll(sportList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sports.size
    }

    override fun getItemId(position: Int): Long {
        return sports[position].id!!.toLong()
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
                // Matching ignores case, so the query "ball" keeps "Football" visible and hides
                // "Tennis".
                if (constraint.length > 0) {
                    sports.forEach { sport ->
                        sport.isVisible = sport.name?.contains(constraint, true)!!
                    }
                } else {
                    // An empty query makes every entity visible again.
                    sports.forEach { sport ->
                        sport.isVisible = true
                    }
                }
                var filterResults = FilterResults()
                // The result is the same list object, so publishResults just reassigns sports to
                // itself and redraws.
                filterResults.values = sports
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                sports = results.values as MutableList<SportEntity>
                notifyDataSetChanged()
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = sports[position]
        val itemBinding = (holder as SportViewHolder).binding
        Glide.with(context)
            .load(entity.icon)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .into(itemBinding.sportsImage)

        itemBinding.titleSports.apply {
            text = entity.name
        }

        // isVisible is compared with true, so a null value counts as hidden.
        if (entity.isVisible == true) {
            itemBinding.root.visibility = View.VISIBLE
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        } else {
            itemBinding.root.visibility = View.GONE
            // GONE alone can leave the row's space in place, so zero-size layout params make a
            // hidden row take no room.
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(0, 0)
        }


        itemBinding.titleSports.isEnabled = true
        itemBinding.sportsImage.isEnabled = true
        itemBinding.sportsChecked.isEnabled = true
        // Holders are reused, so the checkbox state is reset from the entity on every bind.
        itemBinding.sportsChecked.isChecked = entity.isChecked

        // A fresh listener is created on each bind, capturing this row's entity and position.
        itemBinding.sportsChecked.setOnClickListener(CheckBoxClickListener(itemBinding,  this, entity,  holder, holder, position))
    }

    class CheckBoxClickListener(private val binding: SportsItemBinding2, private val adapter: SportsAdapter, private val entity: SportEntity, itemBinding: SportViewHolder, private val holder: RecyclerView.ViewHolder, private val position: Int) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The checkbox has already toggled itself when onClick runs, so its current state is
            // the new value.
            entity.isChecked = binding.sportsChecked.isChecked
            // The listener gets the full list, including hidden and unchecked entries, and has to
            // pick the checked ones itself.
            adapter.listener.onSportsChanged(adapter.sports)
            // The row is rebound so it shows the updated entity.
            adapter.notifyItemChanged(position)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemBinding = SportsItemBinding2.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_sports,
                parent,
                false
            )
        )

        return SportViewHolder(itemBinding)
    }

    /**
     * Clears the image load for the icon view when the holder is recycled, so a finished load
     * doesn't land on a reused row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        Glide.with(context).clear((holder as SportViewHolder).binding.sportsImage)
    }
}
