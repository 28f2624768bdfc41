/*
 * Displays offers in a RecyclerView that starts out with five loading placeholders and switches to
 * real OfferItemDto rows once setItems is called. Each real row gets one of six layouts, chosen by
 * whether it is first, last or in between and whether it has a non-zero promo price; promo rows
 * show a struck-through old price, the promo price and a discount percentage, while regular rows
 * show only the price. Images load through Glide with a size suffix added to the link and a shared
 * spinning drawable as placeholder, and are cleared when a row is recycled. Tapping an image
 * reports the offer's id and image link to the listener.
 */
package ru.torrodex.motherapp.ui.home.bestoffers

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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.model.catalogue.OfferItemDto

class BestOffersAdapter(private val context: Context, val listener: OnOfferClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds either the placeholder rows from createLoadingPlaceholders or a copy of the last list
     * given to setItems.
     */
    private val items: MutableList<OfferItemDto>
    /**
     * One animated spinner, built in init, shared as the Glide placeholder for every image in this
     * adapter.
     */
    private val swipeDrawable: CircularProgressDrawable

    /**
     * Returns five entries that are all the same OfferItemDto instance, marked only by the
     * description "loading" so that getViewType turns each into a spinner row.
     */
    fun createLoadingPlaceholders():MutableList<OfferItemDto>{
        val loadingList:MutableList<OfferItemDto> = ArrayList()
        val indicator = OfferItemDto()
        indicator.description = "loading"
        loadingList.add(indicator)
        loadingList.add(indicator)
        loadingList.add(indicator)
        loadingList.add(indicator)
        loadingList.add(indicator)
        return loadingList
    }

    /**
     * Copies the given offers into the adapter's own list, replacing the placeholders or earlier
     * offers, and redraws every row; the argument must be non-null because !! throws on null.
     */
    fun setItems(items: List<OfferItemDto>?) {
        this.items.clear()
        this.items.addAll(items!!)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return getViewType(items[position], position)
    }

    /**
     * The loading marker wins over position; otherwise position 0 is checked before the last
     * index, so a single-item list gets a first layout. A null or 0 promoPrice counts as no
     * promotion. Example with three offers whose promo prices are 0, null and 1500: positions 0, 1
     * and 2 give ITEM_FIRST, ITEM and ITEM_LAST_PROMO.
     */
    private fun getViewType(dto: OfferItemDto, position: Int): Int {
        return if (dto.description != null && dto.description == "loading") {
            LOADING
        } else when (position) {
            0 -> if (dto.promoPrice == null || dto.promoPrice == 0L) {
                ITEM_FIRST
            } else {
                ITEM_FIRST_PROMO
            }
            items.size - 1 -> if (dto.promoPrice == null || dto.promoPrice == 0L) {
                ITEM_LAST
            } else {
                ITEM_LAST_PROMO
            }
            else -> if (dto.promoPrice == null || dto.promoPrice == 0L) {
                ITEM
            } else {
                ITEM_PROMO
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is LoadingViewHolder) {
            // loading rows have nothing to bind
        }

        // Only promo view types create this holder, so here promoPrice is neither null nor 0.
        if (holder is PromoOfferViewHolder) {
            val offer = items[position]
            val imageLink = offer.imageLink
            imageLink?.let {
                // The "?f=240x240" suffix is appended to every image link, and the shared spinner
                // shows until the load completes.
                Glide
                    .with(context)
                    .load("${it.link}?f=240x240")
                    .placeholder(swipeDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image!!)
            }
            holder.name?.text = offer.name
            if (offer.price != null && offer.promoPrice != 0L) {
                val promoPrice = offer.promoPrice
                val price = offer.price
                // Formats with the default locale's grouping; where that separator is a comma it
                // becomes a hair space (U+200A), so 12500 is shown as 12 500 with a hair space,
                // followed by the ruble sign.
                val oldPriceText = String.format("%,d", price!!).replace(",", "\u200A") + " ₽"
                holder.oldPrice?.text = oldPriceText
                // The old price receives the name view's paint flags with strike-through added.
                holder.oldPrice?.paintFlags = holder.name!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                val priceText = String.format("%,d", promoPrice!!).replace(",", "\u200A") + " ₽"
                holder.price?.text = priceText
                // The discount is the rounded share of the promo price in the old price,
                // subtracted from 100: price 2000 and promo 1500 give 75, so the label reads
                // "-25%".
                val discount = "-" + (100 - Math.round(promoPrice.toDouble() / price.toDouble() * 100).toInt()) + "%"
                holder.discount!!.text = discount
            } else {
                holder.oldPrice?.text = ""
                holder.price?.text = ""
                holder.discount?.text = ""
            }
            holder.image?.setOnClickListener {
                // Reports the item id as text and the image link, or an empty string when the
                // offer has no image.
                listener.onOfferClick(offer.itemId.toString(), (if (imageLink != null) imageLink.link else "")!!)
            }

        }

        // Regular rows get the same image loading and click handling as promo rows, but show only
        // the current price.
        if (holder is OfferViewHolder) {
            val offer = items[position]
            val imageLink = offer.imageLink
            imageLink?.let {
                Glide
                    .with(context)
                    .load("${it.link}?f=240x240")
                    .placeholder(swipeDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image!!)
            }
            holder.name?.text = offer.name
            // Without a price, the price view is cleared.
            if (offer.price != null && offer.price != null) {
                    val price = offer.price
                    // Same formatting as the promo price, so 3490 becomes 3 490 with a hair space
                    // and the ruble sign where the locale groups with commas.
                    val priceText = String.format("%,d", price!!).replace(",", "\u200A") + " ₽"
                    holder.price?.text = priceText

            } else {
                holder.price?.text = ""
            }
            holder.image?.setOnClickListener {
                listener.onOfferClick(offer.itemId.toString(), (if (imageLink != null) imageLink.link else "")!!)
            }
        }
    }

    /**
     * Maps each view type to its layout: first, middle and last positions each have a regular and
     * a promo layout, and loading uses the progress layout; any other value gets an empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            LOADING ->{
                val view =LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_message_progress,
                        parent,
                        false
                    )
                return LoadingViewHolder(view)
            }
            ITEM -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_best_offers,
                            parent,
                            false
                        )
                return OfferViewHolder(view)
            }
            ITEM_FIRST -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_best_offers_first,
                            parent,
                            false
                        )
                return OfferViewHolder(view)
            }
            ITEM_LAST -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_best_offers_last,
                            parent,
                            false
                        )
                return OfferViewHolder(view)
            }
            ITEM_FIRST_PROMO -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.item__with_promo_price,
                            parent,
                            false
                        )
                return PromoOfferViewHolder(view)
            }
            ITEM_LAST_PROMO -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_last_with_promo_price,
                            parent,
                            false
                        )
                return PromoOfferViewHolder(view)
            }
            ITEM_PROMO -> {
                val view =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_promo,
                            parent,
                            false
                        )
                return PromoOfferViewHolder(view)
            }

            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_empty,
                            parent,
                            false
                        )
                return EmptyViewHolder(view)
            }
        }

    }

    /**
     * Cancels any pending Glide request and frees the image, so a reused row does not briefly
     * show, or later receive, another offer's picture.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is OfferViewHolder -> holder.image?.let { Glide.with(context).clear(it) }
            is PromoOfferViewHolder -> holder.image?.let { Glide.with(context).clear(it) }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView? = itemView.findViewById(R.id.personal_offers_image)
        var name: TextView? = itemView.findViewById(R.id.goods_name)
        var price: TextView? = itemView.findViewById(R.id.goods_price_text)

    }

    inner class PromoOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView? = itemView.findViewById(R.id.personal_offers_image)
        var discount: TextView? =itemView.findViewById(R.id.discount)
        var oldPrice: TextView? = itemView.findViewById(R.id.old_price)
        var name: TextView? = itemView.findViewById(R.id.goods_name)
        var price: TextView? = itemView.findViewById(R.id.goods_price_text)
    }

    interface OnOfferClickListener {
        fun onOfferClick(offerId: String, link: String)
    }

    /**
     * Runs after the property declarations above, so items starts as the five placeholders; the
     * spinner is styled with the primary color and started here so that its animation runs while
     * it stands in as a placeholder.
     */
    init {
        this.items = createLoadingPlaceholders()
        swipeDrawable = CircularProgressDrawable(context)
        swipeDrawable.setStrokeWidth(8f)
        swipeDrawable.centerRadius = 25f
        swipeDrawable.setColorSchemeColors(
            ContextCompat.getColor(
                context,
                R.color.primary
            )
        )
        swipeDrawable.start()
    }

    /**
     * View type codes; getViewType returns only these, and onCreateViewHolder maps each one to a
     * layout and holder class.
     */
    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
        private const val ITEM_FIRST = 2
        private const val ITEM_LAST = 3
        private const val ITEM_FIRST_PROMO = 4
        private const val ITEM_LAST_PROMO = 5
        private const val ITEM_PROMO = 6
    }
}
