/*
 * Renders a news item's detail page as a RecyclerView list in which each ContentDetails row
 * becomes one typed cell. setNewsFeedDetails loads the data and puts a blank row at the front.
 * getItemViewType then maps position 0 to the header image, position 1 to the H4 title header and
 * later rows to a type chosen by their contentType string, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills each holder from the first contentBody element; goods
 * rows instead hand their whole body to a nested horizontal BestOffersAdapter, whose clicks reach
 * OnNewsFeedSelectedListener. mainImage and views are stored together with the list and read only
 * when the header is bound.
 */
package ru.torrodex.motherapp.newsfeed

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.GoodsListBinding
import ru.torrodex.motherapp.binding.NewsHeaderBinding
import ru.torrodex.motherapp.binding.HtmlTextBinding
import ru.torrodex.motherapp.binding.ItemImageBinding
import ru.torrodex.motherapp.binding.HtmlTitleH2Binding
import ru.torrodex.motherapp.binding.HtmlTitleH3Binding
import ru.torrodex.motherapp.binding.HtmlTilteH4Binding
import ru.torrodex.motherapp.binding.HtmlTilteH5Binding
import ru.torrodex.motherapp.binding.HtmlTitleBinding
import ru.torrodex.motherapp.binding.HeaderBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.model.social.ContentDetails
import ru.torrodex.motherapp.model.social.NewsFeedDetails
import ru.torrodex.motherapp.util.CircleBulletSpan
import ru.torrodex.motherapp.util.BulletTagHandler
import ru.torrodex.motherapp.util.ViewUtils

class NewsFeedDetailsAdapter constructor(context: Context, contentDetailsList: MutableList<ContentDetails>, listener: OnNewsFeedSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    interface OnNewsFeedSelectedListener {
        /**
         * Receives the trimmed model number of a goods card tapped in a nested BestOffersAdapter.
         */
        fun onNewsFeedSelected2(externalId: String?)
    }

    /**
     * Backing list of rows; once setNewsFeedDetails has run, index 0 is the blank placeholder that
     * stands for the header.
     */
    private val items: MutableList<ContentDetails>
    private val context: Context
    /**
     * Header image source passed to Glide when position 0 is bound; null until setNewsFeedDetails
     * runs.
     */
    private var mainImage: String? = null
    /**
     * Text shown in the header's views field, set together with mainImage.
     */
    private var views: String? = null
    private val listener: OnNewsFeedSelectedListener
    /**
     * Replaces all rows. The blank row inserted at index 0 only reserves the header position,
     * which is why getItemViewType and the header bind ignore its content. The insertion changes
     * the passed object's own list, so calling this twice with the same NewsFeedDetails leaves two
     * blank rows at the front. If contentDetailsList is null the add is skipped and the !! below
     * throws.
     */
    fun setNewsFeedDetails(newsFeedDetailsList: NewsFeedDetails) {
        items.clear()
        newsFeedDetailsList.contentDetailsList?.add(0, ContentDetails())
        items.addAll(newsFeedDetailsList.contentDetailsList!!)
        mainImage = newsFeedDetailsList.mainImg
        views = newsFeedDetailsList.views
        // Every row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Position alone decides the first two types, whatever the row holds: for items [blank, A,
     * B(htmlText), C(unknown)] the types are 0, 4, 1, 10. From position 2 on, contentType is
     * matched as an exact, case-sensitive string, and a null or unmatched value falls to
     * EMPTY_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        val contentDetails = items[position]
            // Logged on every call, including positions 0 and 1, whose type is not taken from
            // contentType.
            Log.d(TAG, "ContentType_" + contentDetails.contentType)
        if (position == 0) return HEADER_TYPE
        if (position == 1) return HEADER_TITLE_TYPE_H4
        if (contentDetails.contentType != null && contentDetails.contentType.equals("htmlSubTitleH2")) return TITLE_H2_TYPE
        if (contentDetails.contentType != null && contentDetails.contentType.equals("htmlSubTitleH3")) return TITLE_H3_TYPE
        if (contentDetails.contentType != null && contentDetails.contentType.equals("htmlSubTitleH4")) return TITLE_H4_TYPE
        if (contentDetails.contentType != null && contentDetails.contentType.equals("htmlSubTitleH5")) return TITLE_H5_TYPE
        if (contentDetails.contentType != null && contentDetails.contentType.equals("htmlSubTitleH6")) return TITLE_H6_TYPE
        if (contentDetails.contentType != null && contentDetails.contentType.equals("htmlText")) return HTML_TEXT_TYPE
        if (contentDetails.contentType != null && contentDetails.contentType.equals("itemImage")) return ITEM_IMAGE_TYPE
        return if (contentDetails.contentType != null && contentDetails.contentType.equals("goods")) GOODS_TYPE else EMPTY_TYPE
    }

    /**
     * The holder checks are separate ifs, but a holder is an instance of only one of these
     * classes, so only one block runs. Apart from the header and the null check on the H4 header,
     * the blocks use !! on contentBody and its first element, so a null body or value throws and
     * an empty body throws an index error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentDetails: ContentDetails = items[position]
        if (holder is HeaderViewHolder) {
            // DiskCacheStrategy.ALL keeps both the fetched data and the cropped result on disk, so
            // rebinding the header after scrolling can be served from cache.
            val previewImage = Glide.with(context).load(mainImage).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
            previewImage.into(holder.binding.headerImage)
            holder.binding.views.text = views
        }
        if (holder is TitleH4HeaderViewHolder) {
            // trim { it <= ' ' } strips each leading and trailing char with code 32 or lower,
            // which covers spaces, tabs and newlines; for example "\n Title " becomes "Title".
            if (contentDetails.contentBody != null) holder.binding.headerTitle.text = contentDetails.contentBody!![0].htmlText!!.trim { it <= ' ' }
        }
        if (holder is TitleH2ViewHolder) {
            holder.binding.htmlTitleH2.text = contentDetails.contentBody!![0].htmlText!!.trim { it <= ' ' }
        }
        if (holder is TitleH3ViewHolder) {
            holder.binding.htmlTitleH3.text = contentDetails.contentBody!![0].htmlText!!.trim { it <= ' ' }
        }
        if (holder is TitleH5ViewHolder) {
            holder.binding.htmlTilteH5.text = contentDetails.contentBody!![0].htmlText!!.trim { it <= ' ' }
        }
        // TitleH6ViewHolder keeps no binding property, so the text view is looked up by id, and
        // this only works if the h6 layout holds a TextView with the id htmlTilteH5.
        if (holder is TitleH6ViewHolder) holder.itemView.findViewById<android.widget.TextView>(R.id.htmlTilteH5).text = contentDetails.contentBody!![0].htmlText!!.trim { it <= ' ' }
        if (holder is TitleH4ViewHolder) {
            holder.binding.htmlTilteH4.text = contentDetails.contentBody!![0].htmlText!!.trim { it <= ' ' }
        }
        if (holder is HtmlTextViewHolder) {
            Linkify.addLinks(
                holder.binding.htmlText,
                Linkify.ALL
            )
            // Without a movement method, taps on the link spans produced from the HTML would not
            // open them.
            holder.binding.htmlText.movementMethod = LinkMovementMethod.getInstance()
            // FROM_HTML_MODE_LEGACY exists only from API 24. Older versions need BulletTagHandler to
            // turn <li> tags into list items.
            val result: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(contentDetails.contentBody!![0].htmlText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(contentDetails.contentBody!![0].htmlText, null, BulletTagHandler())
            }
            // fromHtml's result is typed as Spanned, which has no removeSpan, so it is copied into
            // a builder where spans can be swapped.
            val spannable = SpannableStringBuilder(result)

            // Replace the default bullets with custom-sized ones
            for (bulletSpan in spannable.getSpans(0, spannable.length, BulletSpan::class.java)) {
                // getSpans returns an array, so removing spans inside the loop does not disturb
                // the iteration; start and end must be read before removeSpan, because afterwards
                // the builder no longer knows the span's range.
                val start = spannable.getSpanStart(bulletSpan)
                val end = spannable.getSpanEnd(bulletSpan)
                spannable.removeSpan(bulletSpan)
                // The new span covers the same range as the old bullet. The 3 and 8 are dp values
                // converted to pixels with the current resources, so the bullet scales with screen
                // density. SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start join the span
                // but not text inserted at the end.
                spannable.setSpan(
                    CircleBulletSpan(
                        ViewUtils.dpToPxWithResources(3, context.resources),
                        ViewUtils.dpToPxWithResources(8, context.resources),
                        0
                    ), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            holder.binding.htmlText.text = spannable
        }
        if (holder is ItemImageViewHolder) {
            // Loads the itemImage value of the first body element, with the same caching and crop
            // as the header.
            val requestBuilder = Glide.with(context).load(contentDetails.contentBody!![0].itemImage).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
            requestBuilder.into(holder.binding.itemImage)
        }
        if (holder is GoodsViewHolder) {
            // Unlike the other rows, goods rows give the nested adapter the whole contentBody list
            // rather than its first element.
            val goodsList = items[position].contentBody!!
            val onModelClickListener: BestOffersAdapter.OnModelClickListener =
                object : BestOffersAdapter.OnModelClickListener {
                    override fun onModelSelected(modelNumber: String?) {
                        Log.d(TAG, "onNewsFeedSelected()")
                        // The model number gets the same <= ' ' trim as the titles before it
                        // leaves the adapter, and a null one is passed on as null.
                        listener.onNewsFeedSelected2(modelNumber?.trim { it <= ' ' })
                    }
                }
            // A new adapter and layout manager are made on each bind, so a recycled goods row
            // never keeps the cards of the row it showed before.
            val itemAdapter = BestOffersAdapter(context, goodsList, onModelClickListener)
            holder.binding.goodsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.binding.goodsList.adapter = itemAdapter
        }
    }

    /**
     * Each type inflates its own layout with attachToRoot false, because RecyclerView adds the
     * view itself, and the binding class wraps the inflated root. EMPTY_TYPE and any unknown type
     * both get the item_empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return  when (viewType) {
            HEADER_TYPE -> {
                val binding: NewsHeaderBinding = NewsHeaderBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_newsfeed_details_header, parent, false)
                )
                HeaderViewHolder(binding)
            }
            HEADER_TITLE_TYPE_H4 -> {
                val binding: HeaderBinding = HeaderBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_newsfeed_details_title_header_h4, parent, false)
                )
                TitleH4HeaderViewHolder(binding)
            }
            TITLE_H2_TYPE -> {
                val binding: HtmlTitleH2Binding = HtmlTitleH2Binding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_newsfeed_details_title_h2, parent, false)
                )
                TitleH2ViewHolder(binding)
            }
            TITLE_H3_TYPE -> {
                val binding: HtmlTitleH3Binding = HtmlTitleH3Binding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_newsfeed_details_title_h3, parent, false)
                )
                TitleH3ViewHolder(binding)
            }
            TITLE_H4_TYPE -> {
                val binding: HtmlTilteH4Binding = HtmlTilteH4Binding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_newsfeed_details_title_h4, parent, false)
                )
                TitleH4ViewHolder(binding)
            }
            TITLE_H5_TYPE -> {
                val binding: HtmlTilteH5Binding = HtmlTilteH5Binding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_newsfeed_details_title_h5, parent, false)
                )
                TitleH5ViewHolder(binding)
            }
            TITLE_H6_TYPE -> {
                val binding: HtmlTitleBinding = HtmlTitleBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_newsfeed_details_title_h6, parent, false)
                )
                TitleH6ViewHolder(binding)
            }
            HTML_TEXT_TYPE -> {
                val binding: HtmlTextBinding = HtmlTextBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_newsfeed_details_htmltext, parent, false)
                )
                HtmlTextViewHolder(binding)
            }
            ITEM_IMAGE_TYPE -> {
                val binding: ItemImageBinding = ItemImageBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_newsfeed_details_itemimage, parent, false)
                )
                ItemImageViewHolder(binding)
            }
            GOODS_TYPE -> {
                val binding: GoodsListBinding = GoodsListBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_newsfeed_details_goods, parent, false)
                )
                GoodsViewHolder(binding)
            }
            EMPTY_TYPE -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            )
        }
    }

    /**
     * Holds item_empty for rows whose contentType matched no known value; onBindViewHolder leaves
     * it untouched.
     */
    inner class EmptyViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class HeaderViewHolder internal constructor(val binding: NewsHeaderBinding) : RecyclerView.ViewHolder(binding.getRoot())
    inner class TitleH2ViewHolder internal constructor(val binding: HtmlTitleH2Binding) : RecyclerView.ViewHolder(binding.getRoot())
    inner class TitleH3ViewHolder internal constructor(val binding: HtmlTitleH3Binding) : RecyclerView.ViewHolder(binding.getRoot())
    inner class TitleH4HeaderViewHolder internal constructor(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.getRoot())
    inner class TitleH4ViewHolder internal constructor(val binding: HtmlTilteH4Binding) : RecyclerView.ViewHolder(binding.getRoot())
    inner class TitleH5ViewHolder internal constructor(val binding: HtmlTilteH5Binding) : RecyclerView.ViewHolder(binding.getRoot())
    /**
     * Uses the binding only to get its root and does not keep it, which is why binding this row
     * looks the view up by id.
     */
    inner class TitleH6ViewHolder internal constructor(binding: HtmlTitleBinding) : RecyclerView.ViewHolder(binding.getRoot())
    inner class HtmlTextViewHolder internal constructor(val binding: HtmlTextBinding) : RecyclerView.ViewHolder(binding.getRoot())
    inner class ItemImageViewHolder internal constructor(val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.getRoot())
    inner class GoodsViewHolder internal constructor(val binding: GoodsListBinding) : RecyclerView.ViewHolder(binding.getRoot())

    companion object {
        private val TAG: String = NewsFeedDetailsAdapter::class.java.getSimpleName()

        /**
         * View-type ids only need to be distinct: getItemViewType and onCreateViewHolder compare
         * them by name, and their numeric order does not affect row order.
         */
        private const val HEADER_TYPE = 0
        private const val HTML_TEXT_TYPE = 1
        private const val ITEM_IMAGE_TYPE = 2
        private const val GOODS_TYPE = 3
        private const val HEADER_TITLE_TYPE_H4 = 4
        private const val TITLE_H4_TYPE = 5
        private const val TITLE_H5_TYPE = 6
        private const val TITLE_H6_TYPE = 7
        private const val TITLE_H2_TYPE = 8
        private const val TITLE_H3_TYPE = 9
        private const val EMPTY_TYPE = 10
    }

    init {
        // items is the caller's list object itself, not a copy, so the clear and addAll in
        // setNewsFeedDetails also change the list the caller passed in.
        items = contentDetailsList
        this.context = context
        this.listener = listener
    }
}
