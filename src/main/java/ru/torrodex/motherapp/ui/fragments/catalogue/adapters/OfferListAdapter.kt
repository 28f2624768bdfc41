/*
 * Lists offers in a RecyclerView, starting with five "loading" placeholder rows until
 * replaceOffers puts in real data. Each position gets a view type from whether it is a
 * placeholder, its place in the list (first, middle, last) and whether it has a non-zero promo
 * price. onCreateViewHolder maps that type to a layout and holder class. onBindViewHolder fills
 * the image, name and formatted prices, adding a struck-through old price and a discount percent
 * for promo rows. Image clicks report the offer's item id as a string, and recycled holders have
 * their Glide request cleared.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.model.catalogue.OfferItemDto

class OfferListAdapter(private val context: Context, private val listener: OnOfferClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One shared spinner tinted with the primary color is the placeholder for every image load.
     */
    private val progressDrawable: CircularProgressDrawable = CircularProgressDrawable(context).apply {
        strokeWidth = 8f
        centerRadius = 25f
        setColorSchemeColors(ContextCompat.getColor(context, R.color.primary))
        start()
    }
    /**
     * Filled with five placeholder entries at construction, so loader rows show before any data
     * arrives.
     */
    private val offers : MutableList<OfferItemDto> = buildLoadingItems()

    // 1 = loading; 2/0/3 = regular first/middle/last; 4/6/5 = promo first/middle/last
    private fun viewTypeFor(dto: OfferItemDto, position: Int): Int {
        // Placeholders are recognised only by their description text.
        if ("loading" == offers[position].description) {
            return 1
        } else {
            // Position 0 is tested before the last position, so a one-item list gets a "first"
            // type (2 or 4), never a "last" one.
            if (position == 0) {
                // A null promo price and a zero promo price both count as no promotion.
                return if (dto.promoPrice == null || 0L == dto.promoPrice) {
                    2
                } else {
                    4
                }
            } else if (position == offers.size - 1) {
                return if (dto.promoPrice == null || 0L == dto.promoPrice) {
                    3
                } else {
                    5
                }
            } else {
                return if (dto.promoPrice == null || 0L == dto.promoPrice) {
                    0
                } else {
                    6
                }
            }
        }
    }

    /**
     * The list holds five references to one placeholder object.
     */
    fun buildLoadingItems(): MutableList<OfferItemDto> {
        val loadingItems: MutableList<OfferItemDto> = ArrayList()
        var item = OfferItemDto().apply {
            description = "loading"
        }
        loadingItems.add(item)
        loadingItems.add(item)
        loadingItems.add(item)
        loadingItems.add(item)
        loadingItems.add(item)
        return loadingItems
    }

    /**
     * The list is cleared and refilled in place, so later changes to the caller's list do not show
     * here; a null argument throws at the !!.
     */
    fun replaceOffers(newOffers: List<OfferItemDto>?) {
        offers.clear()
        offers.addAll(newOffers!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return offers.size
    }

    override fun getItemViewType(position: Int): Int {
        val offer = offers[position]
        return viewTypeFor(offer, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Placeholder rows have nothing to bind.
        if (holder is LoadingViewHolder) {
            return
        }
        if(holder is PromoViewHolder){

            val offer = offers[position]

            // Promo images skip both memory and disk cache, so each bind fetches the 512x512
            // variant again.
            offer.imageLink?.let {
                Glide.with(context)
                        .load(it.link + "?f=512x512")
                        .placeholder(progressDrawable)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imageView!!)
            }

            offer.name?.let { holder.nameView!!.text = it }

            if (offer.price != null) {
                // This holder is only bound at positions typed 4, 5 or 6, where promoPrice is
                // non-null and non-zero, so the !! below holds.
                if (offer.promoPrice == null || offer.promoPrice != 0L) {
                    val promoPrice = offer.promoPrice
                    val price = offer.price!!
                    // "%,d" uses the default locale's grouping. Where that separator is a comma,
                    // 12345 becomes "12,345" and then "12 345 ₽" with a hair space.
                    var priceWithSpace = String.format("%,d", price).replace(",", "\u200A")+" ₽"
                    holder.oldPriceView?.text = priceWithSpace
                    holder.oldPriceView?.apply {
                        // The strike flag is OR-ed in so the view's other paint flags stay.
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    priceWithSpace = String.format("%,d", promoPrice!!).replace(",", "\u200A")+" ₽"
                    holder.priceView?.text = priceWithSpace
                    // Example: price 1000 and promo 750 give 750/1000*100 = 75, so the percent is
                    // 100 - 75 = 25 and the text is "-25%".
                    val percent = 100 - Math.round(promoPrice.toDouble() / price * 100).toInt()
                    val discount = "-$percent%"
                    holder.discountView?.text = discount
                }
            }

            holder.imageView?.setOnClickListener {
                // The offer's itemId is passed as a string to the listener.
                listener.onOfferClick(offer.itemId.toString())
            }

        }

        if(holder is BestOffersViewHolder){

            val offer = offers[position]

            // Regular rows cache images on disk with DiskCacheStrategy.ALL, unlike promo rows.
            offer.imageLink?.let {
                Glide.with(context)
                        .load(it.link + "?f=512x512")
                        .placeholder(progressDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView!!)
            }

            offer.name?.let { holder.nameView!!.text = it }

            // Only the regular price is shown for these rows; no discount is computed.
            if (offer.price != null && offer.price != null) {

                val oldPrice = offer.price!!
                var priceWithSpace = String.format("%,d", oldPrice).replace(",", "\u200A")+" ₽"
                holder.priceView!!.text = priceWithSpace

            }

            holder.imageView?.setOnClickListener {
                listener.onOfferClick(offer.itemId.toString())
            }
        }
    }

    /**
     * Types 2/0/3 use the first/middle/last regular layouts, 4/6/5 use the first/middle/last promo
     * layouts, 1 is the loader, and anything else gets an empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                viewHolder = BestOffersViewHolder(LayoutInflater.from(context).inflate(R.layout.item_best_offers, parent, false))
                return viewHolder
            }
            1 -> {
                return LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_progress, parent, false))
            }
            2 -> {
                viewHolder = BestOffersViewHolder(LayoutInflater.from(context).inflate(R.layout.item_best_offers_first, parent, false))
                return viewHolder
            }
            3 -> {
                viewHolder = BestOffersViewHolder(LayoutInflater.from(context).inflate(R.layout.item_best_offers_last, parent, false))
                return viewHolder
            }
            5 -> {
                viewHolder = PromoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_last_with_promo_price, parent, false))
                return viewHolder
            }
            6 -> {
                viewHolder = PromoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_promo, parent, false))
                return viewHolder
            }
            4 -> {
                viewHolder = PromoViewHolder(LayoutInflater.from(context).inflate(R.layout.item__with_promo_price, parent, false))
                return viewHolder
            }
            else -> return EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false))
        }
    }

    /**
     * Clearing the Glide request stops a late image from landing in a view that now shows another
     * offer.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is BestOffersViewHolder -> holder.imageView?.let { Glide.with(context).clear(it) }
            is PromoViewHolder -> holder.imageView?.let { Glide.with(context).clear(it) }
        }
    }

    /**
     * Only created for view types outside 0–6.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Views are looked up once per holder and are null if the inflated layout lacks the id.
     */
    inner class BestOffersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView? = itemView.findViewById(R.id.personal_offers_image)
        val nameView: TextView? = itemView.findViewById(R.id.goods_name)
        val priceView: TextView? = itemView.findViewById(R.id.goods_price_text)
    }

    /**
     * The same lookups as the regular holder, plus the old-price and discount text views used only
     * by promo rows.
     */
    inner class PromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView? = itemView.findViewById(R.id.personal_offers_image)
        val nameView: TextView? = itemView.findViewById(R.id.goods_name)
        val priceView: TextView? = itemView.findViewById(R.id.goods_price_text)
        val oldPriceView: TextView? = itemView.findViewById(R.id.old_price)
        val discountView: TextView? = itemView.findViewById(R.id.discount)
    }

    /**
     * Receives the clicked offer's itemId as a string.
     */
    interface OnOfferClickListener {
        fun onOfferClick(productId: String)
    }

}
