/*
 * Shows paged NewsFeed items as rows inflated from item_newsfeed_latest, loading each picture with
 * Glide and passing row taps to the OnNewsClickListener given at construction. PagedListAdapter
 * compares pages with newsFeedDiff, and getItem is treated as possibly null.
 */
package ru.torrodex.motherapp.ui.fragments.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.NewsItemBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.util.newsFeedDiff

class NewsFeedAdapter constructor(
    private val context: Context,
    private val listener: OnNewsClickListener
) :
    PagedListAdapter<NewsFeed, NewsFeedAdapter.NewsFeedViewHolder>(newsFeedDiff) {

    interface OnNewsClickListener {
        fun onItemClick(feed: NewsFeed)
    }

    class NewsFeedViewHolder(val binding: NewsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: NewsFeedViewHolder, position: Int) {
        val feed = getItem(position)
        if (feed?.img != null) {
            Glide.with(context).load(feed.img).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate().into(holder.binding.newsImage)
        } else {
            // Recycled holders may still show an earlier row's picture, so a row without img
            // clears the view.
            Glide.with(context).clear(holder.binding.newsImage)
        }
        /**
         * Text is shown only when title, views and comments are all non-null; otherwise both
         * fields are blanked so a recycled row keeps no old text.
         */
        if (feed?.title != null && feed.views != null && feed.comments != null) {
            // The predicate strips spaces and control characters at both ends, e.g. "\n Headline
            // \t" becomes "Headline".
            holder.binding.title.text = feed.title?.trim { it <= ' ' }
            holder.binding.views.text = feed.views.toString()
        } else {
            holder.binding.title.text = ""
            holder.binding.views.text = ""
        }
        /**
         * The listener is set again on every bind, so it always captures the item now at this
         * position.
         */
        holder.binding.item.setOnClickListener { listener.onItemClick(feed!!) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsFeedViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = NewsItemBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_newsfeed_latest, parent, false)
        )
        return NewsFeedViewHolder(binding)
    }
}
