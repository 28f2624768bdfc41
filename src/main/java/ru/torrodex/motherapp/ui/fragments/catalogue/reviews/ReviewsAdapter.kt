/*
 * Shows paged reviews in a RecyclerView. The paging adapter supplies ReviewDto items and diffs
 * them with reviewDiff. Each row is inflated from item_review, and ReviewViewHolder.bind fills in
 * its texts, rating and publish date. A null item still binds, leaving the texts empty and the
 * rating at zero.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.willy.ratingbar.ScaleRatingBar
import java.text.SimpleDateFormat
import java.util.Date
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.catalogue.ReviewDto
import ru.torrodex.motherapp.util.reviewDiff

class ReviewsAdapter(private val context: Context): PagedListAdapter<ReviewDto, RecyclerView.ViewHolder>(reviewDiff) {

    class ReviewViewHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!) {

        fun bind(dto: ReviewDto?) {
            containerView?.findViewById<TextView>(R.id.reviewName)?.run { text = dto?.name }
            containerView?.findViewById<TextView>(R.id.reviewPeriod)?.run { text = dto?.period }
            containerView?.findViewById<TextView>(R.id.reviewTitle)?.run { text = dto?.title }
            containerView?.findViewById<TextView>(R.id.reviewText)?.run { text = dto?.text }

            containerView?.findViewById<ScaleRatingBar>(R.id.reviewRating)?.run {
                // A missing note gives a zero rating.
                rating = dto?.note?.toFloat() ?: 0f
            }

            // The published string is parsed as a timestamp with a zone offset and reformatted as
            // day, full month name and year in the default locale; any parse failure is logged and
            // yields null.
            val published = dto?.published?.let {
                try {
                    val date: Date = SimpleDateFormat("yyy-MM-dd'T'hh:mm:ssXXX").parse(it)
                    SimpleDateFormat("dd MMMM yyyy").format(date)
                } catch (e: Exception) {
                    Log.e("ReviewViewHolder", e.message, e)
                    null
                }
            }

            // When reformatting fails or the field is absent, the raw string, or null, is shown
            // instead.
            if (published != null) {
                containerView?.findViewById<TextView>(R.id.reviewPublished)?.run { text = published }
            } else {
                containerView?.findViewById<TextView>(R.id.reviewPublished)?.run { text = dto?.published }
            }
        }

    }

    /**
     * A loaded item's review id becomes its stable id; positions without an item fall back to the
     * default id.
     */
    override fun getItemId(position: Int) = getItem(position)?.id?.toLong() ?: super.getItemId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_review, parent, false)
        return ReviewViewHolder(itemView)
    }

    /**
     * The cast holds because onCreateViewHolder only creates ReviewViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ReviewViewHolder).bind(item)
    }

}
