/*
 * Shows a list of NewsFeed entries in a RecyclerView, where any entry whose title is exactly
 * "progress" is drawn as a loading row instead of a news card. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills news rows with a
 * Glide-loaded image, the title, the view count and a click handler that reports the entry to the
 * listener. updateNews swaps in a new list and redraws everything.
 */
package ru.torrodex.motherapp.newsfeed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.NewsItemBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.model.social.NewsFeed

class NewsFeedAdapter(
    private val context: Context,
    private var newsFeedList: List<NewsFeed>,
    private val listener: OnNewsClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnNewsClickListener {
        fun onNewsClick(newsFeed: NewsFeed)
    }

    /**
     * Stores the given list as is and redraws every row; no item-level change notifications are
     * sent.
     */
    fun updateNews(news: List<NewsFeed>) {
        newsFeedList = news
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return newsFeedList.size
    }

    override fun getItemViewType(position: Int): Int {
        // An entry titled "progress" acts as the marker for a loading row, so a real news item
        // with that exact title would also be shown as a spinner.
        return if (newsFeedList[position].title == "progress") LOADING else ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressViewHolder) {
            // progress rows have nothing to bind
        } else {
            // onCreateViewHolder creates only ProgressViewHolder and NewsViewHolder, so any holder
            // that is not a progress row can be cast here.
            holder as NewsFeedAdapter.NewsViewHolder
            val feedItem = newsFeedList[position]
            // If an item has no image, any pending load is cancelled and the image view is emptied.
            feedItem.img?.let {
                // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded image in
                // Glide's disk cache.
                Glide
                    .with(context)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.newsImage)
            } ?: run {
                Glide.with(context).clear(holder.binding.newsImage)
                holder.binding.newsImage.setImageDrawable(null)
            }

            // The title and views are set only when title, views and comments are all non-null.
            // Otherwise both text views are emptied.
            if (feedItem.title != null && feedItem.views != null && feedItem.comments != null) {
                holder.binding.title.text = feedItem.title
                holder.binding.views.text = feedItem.views.toString()
            } else {
                holder.binding.title.text = null
                holder.binding.views.text = null
            }

            // The listener is set again on every bind, so a recycled row always reports the entry
            // it currently shows.
            holder.binding.item.setOnClickListener {
                listener.onNewsClick(feedItem)
            }
        }
    }

    /**
     * Progress rows are inflated from the parent's context and news rows from the adapter's
     * context; any unknown view type falls back to a news row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            LOADING ->{
                val view =LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_feed_message_progress,
                        parent,
                        false
                    )
                return ProgressViewHolder(view)
            }

            ITEM ->{
                val view =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_newsfeed,
                            parent,
                            false
                        )
                val binding = NewsItemBinding.bind(view)
                return NewsViewHolder(binding)
            }

            else -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_newsfeed,
                            parent,
                            false
                        )
                val binding = NewsItemBinding.bind(view)
                return NewsViewHolder(binding)
            }
        }
    }

    inner class NewsViewHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.getRoot())

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }
}
