/*
 * Shows seasonal sports in a RecyclerView that starts with eight placeholder entries named
 * "loading" until setSeasons swaps in the real list. resolveViewType labels each row as loading,
 * first, last or middle, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * then loads the pack shot, or a bundled image, with Glide and sets the name text. Tapping a row
 * image passes the sport's name and id string to onSportSelected, but only when the name is not
 * null. Season rows cancel their image request when recycled.
 */
package ru.torrodex.motherapp.bestoffers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.room.entites.SeasonalSportEntity

class SportsAdapter(private val context: Context,
                    private val onSportSelected: (String, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declared as var because setSeasons points it at a new list instead of refilling this one.
     */
    private var seasons: MutableList<SeasonalSportEntity> = createPlaceholders()

    inner class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView? = itemView.findViewById(R.id.season_image)
        var nameView: TextView? = itemView.findViewById(R.id.season_name)
    }

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val progressDrawable = CircularProgressDrawable(context).apply {
        strokeWidth = 8f
        centerRadius = 25f
        setColorSchemeColors(ContextCompat.getColor(context, R.color.primary))
        start()
    }

    /**
     * Cancels a pending image load so it cannot land on the view after the holder is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? SeasonViewHolder)?.imageView?.let { Glide.with(context).clear(it) }
    }

    /**
     * Codes from resolveViewType: 1 is progress, 2 is the first row, 3 is the last row and 0 is a
     * middle row. Any other code falls back to an empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                val view =
                    LayoutInflater.from(
                        parent.context
                    ).inflate(R.layout.item_seasons_message_progress, parent, false)
                ProgressViewHolder(view)
            }
            2 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_season_sport_first, parent, false)
                SeasonViewHolder(view)
            }
            3 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_season_sport_last, parent, false)
                SeasonViewHolder(view)
            }
            0 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_season_sport, parent, false)
                SeasonViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }

    override fun getItemCount(): Int {
        return seasons.size
    }

    override fun getItemViewType(position: Int): Int = resolveViewType(seasons[position], position)

    // 2 = first row, 3 = last row, 1 = loading placeholder, 0 = regular row
    private fun resolveViewType(season: SeasonalSportEntity, position: Int): Int =
        when {
            // The name check runs before the position checks, so placeholders always take the
            // loading layout. A one-item list gets type 2, never 3.
            "loading" == season.name -> 1
            position == 0 -> 2
            position == seasons.size - 1 -> 3
            else -> 0
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProgressViewHolder -> {
                // nothing to bind for a loading placeholder
            }
            else -> {
                // The cast holds because resolveViewType returns only 0 to 3, so
                // onCreateViewHolder never builds an EmptyViewHolder for this list.
                holder as SeasonViewHolder
                val sport = seasons[position]

                // The else branch loads a bundled drawable, which also replaces any picture left
                // over from a recycled row.
                if (sport.packShot != null) {
                    Glide.with(context)
                        .load(sport.packShot + "?f=240x240")
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView!!)
                } else {
                    Glide.with(context)
                        .load(R.drawable.baseline_image_black_24)
                        .centerCrop().into(holder.imageView!!)
                }

                if (sport.name != null) {
                    holder.nameView!!.text = sport.name
                } else {
                    if(sport.sportChildren?.isNotEmpty() == true){
                        holder.nameView!!.text = sport.name
                    } else {
                        holder.nameView!!.text = ""
                    }
                }

                // Rows with a null name ignore taps. Otherwise the name and the id as a string are
                // passed to onSportSelected.
                holder.imageView!!.setOnClickListener {
                    sport.name?.let {
                        onSportSelected(it, sport.id.toString())
                    }
                }

            }
        }
    }

    // Placeholder rows shown until the real list arrives
    private fun createPlaceholders(): MutableList<SeasonalSportEntity> {
        val placeholders: MutableList<SeasonalSportEntity> = ArrayList()
        // All eight entries are one shared object. The count sets how many spinner rows appear
        // before real data arrives.
        val season = SeasonalSportEntity().apply { name = "loading" }
        placeholders.add(season)
        placeholders.add(season)
        placeholders.add(season)
        placeholders.add(season)
        placeholders.add(season)
        placeholders.add(season)
        placeholders.add(season)
        placeholders.add(season)
        return placeholders
    }

    fun setSeasons(seasonalList: List<SeasonalSportEntity>) {
        // The old list, usually the placeholders, is emptied, then the field points to a fresh
        // mutable copy. Later changes to the caller's list therefore do not reach the adapter.
        seasons.clear()
        seasons = seasonalList.toMutableList()
        // A full refresh is needed because the row count and the first and last roles change.
        notifyDataSetChanged()
    }

}
