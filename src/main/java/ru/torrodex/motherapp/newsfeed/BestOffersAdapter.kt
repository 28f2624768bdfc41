/*
 * Shows a list of ContentBody offers in a RecyclerView, choosing each row's layout from its
 * position (first, last or middle) and from whether it has a nonzero old price. getItemViewType
 * turns each item into a numeric code through resolveViewType. onCreateViewHolder inflates the
 * layout for that code into an OfferViewHolder or a PromoViewHolder. onBindViewHolder then fills
 * in the image, title and prices, and sets a click handler that passes the item's modelId to the
 * listener. One spinner drawable, started at construction, is the image placeholder for every row.
 */
package ru.torrodex.motherapp.newsfeed

import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.util.Log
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
import ru.torrodex.motherapp.model.social.ContentBody

import kotlin.math.roundToLong

class BestOffersAdapter(private val context: Context, private val contentBodyList: List<ContentBody>, private val listener: OnModelClickListener) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>(){
    /**
     * A single instance is shared as the Glide placeholder for all rows, so its style and
     * animation are set up once in init rather than per bind.
     */
    private val progressDrawable = CircularProgressDrawable(context)

    init {
        progressDrawable.strokeWidth = 8f
        progressDrawable.centerRadius = 25f
        progressDrawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.primary))
        progressDrawable.start()
    }

    companion object {
        private val TAG = "BestOffersAdapter"
    }

    /**
     * An item counts as promo when goodsOldPrice is non-null and not "0". The codes are 2 or 4 for
     * the first row, 3 or 5 for the last row, and 0 or 6 otherwise. This method never yields code
     * 1.
     */
    private fun resolveViewType(item: ContentBody, position: Int): Int {
            val promo = (item.goodsOldPrice != null) && (item.goodsOldPrice != "0")
            return when(position){
                0 -> if (promo) 4 else 2
                // Position 0 is matched first, so a one-item list gets the first-row layout (2 or
                // 4), never the last-row one.
                contentBodyList.size-1 -> if (promo) 5 else 3
                else -> if (promo) 6 else 0
            }

    }
    override fun getItemCount():
            Int = contentBodyList.size


    override fun getItemViewType(position : Int): Int {
        return resolveViewType(contentBodyList[position], position)
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, i: Int) {
        // Any exception while binding is logged and swallowed, so one bad item cannot crash the
        // list, though its row may stay partly filled.
        try {
            if (holder is OfferViewHolder){
                val content  = contentBodyList[i]
                Glide.with(context).load(content.goodsPicture+"/500x500")
                        .placeholder(progressDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image)
                content.goodsTitle?.let { holder.goodsName.text = it }
                // The currency is passed through Html.fromHtml, so HTML entities in goodsCurrency
                // show as their characters after the price and a space.
                content.goodsPrice?.let { holder.goodsPrice.text = it+" "+ Html.fromHtml(content.goodsCurrency).toString() }

                // The listener is reassigned on every bind, so a recycled view reports the modelId
                // of the item it currently shows.
                holder.itemView.setOnClickListener {
                    listener.onModelSelected(content.modelId)
                }

            }
            if (holder is PromoViewHolder){
                val content  = contentBodyList[i]
                Glide.with(context).load(content.goodsPicture+"/500x500")
                        .placeholder(progressDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.image)
                content.goodsTitle?.let { holder.goodsName.text = it }
                holder.itemView.setOnClickListener {
                    listener.onModelSelected(content.modelId)
                }
                // This repeats the promo test from resolveViewType, so a PromoViewHolder reached
                // through codes 4, 5 or 6 takes this branch.
                if (content.goodsOldPrice != null && content.goodsOldPrice!= "0") {
                    val goodsPrice = content.goodsPrice
                    val goodsOldPrice = content.goodsOldPrice
                    holder.oldPrice.text = goodsOldPrice + " " + Html.fromHtml(content.goodsCurrency).toString()
                    // The flag is ORed in, which keeps the TextView's other paint flags intact.
                    holder.oldPrice.paintFlags = holder.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.goodsPrice.text = goodsPrice + " " + Html.fromHtml(content.goodsCurrency).toString()
                    // The discount is cleared first, so if the parsing below throws, the row shows
                    // no stale percentage.
                    holder.discount.text = ""
                    // Whitespace is stripped before toLong, so "1 200" parses as 1200. Any other
                    // non-digit text throws and is caught below.
                    val newPrice = goodsPrice!!.replace("\\s+".toRegex(),"").toLong()
                    // Discount in percent, rounded, relative to the old price
                    val discount : Long =  100 - (newPrice.toDouble() / goodsOldPrice!!.replace("\\s+".toRegex(),"").toLong() * 100).roundToLong()
                    holder.discount.text = "-$discount%"
                }
            }
        }catch (e : Exception){
            // The exception is logged at debug level with its stack trace and nothing is rethrown.
            Log.d(TAG,e.message,e)

        }

    }




    /**
     * Each code from getItemViewType maps to one layout. Codes 0, 2 and 3 use OfferViewHolder, and
     * 4, 5 and 6 use PromoViewHolder. Code 1 gets a progress layout, and any other code gets an
     * empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder

        when(viewType) {
            0 -> {
                val inflater = LayoutInflater.from(context)
                val v1 = inflater.inflate(R.layout.item_best_offers, parent, false)
                viewHolder = OfferViewHolder(v1)
            }
            1 -> {
                val contactsFragmentView: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_message_progress, parent, false)
                viewHolder = ProgressViewHolder(contactsFragmentView)
            }
            2 -> {
                val inflater = LayoutInflater.from(context)
                val v1 = inflater.inflate(R.layout.item_best_offers_first, parent, false)
                viewHolder = OfferViewHolder(v1)
            }
            3 -> {
                val inflater = LayoutInflater.from(context)
                val v1 = inflater.inflate(R.layout.item_best_offers_last, parent, false)
                viewHolder = OfferViewHolder(v1)
            }
            4 -> {
                val inflater = LayoutInflater.from(context)
                val v1 = inflater.inflate(R.layout.item__with_promo_price, parent, false)
                viewHolder = PromoViewHolder(v1)
            }
            5 -> {
                val inflater = LayoutInflater.from(context)
                val v1 = inflater.inflate(R.layout.item_last_with_promo_price, parent, false)
                viewHolder = PromoViewHolder(v1)
            }
            6 -> {
                val inflater = LayoutInflater.from(context)
                val v1 = inflater.inflate(R.layout.item_promo, parent, false)
                viewHolder = PromoViewHolder(v1)
            }

            else -> {
                val contactsFragmentView: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_empty, parent, false)
                viewHolder = EmptyViewHolder(contactsFragmentView)
            }
        }
        return viewHolder
    }
    /**
     * Holds no views. onBindViewHolder matches neither holder check for it, so nothing is bound.
     */
    inner class ProgressViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    }
    /**
     * Used for view type codes without a layout. It is left untouched by onBindViewHolder.
     */
    inner class EmptyViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    }
    /**
     * The view lookups run once, when the holder is created, and are reused on every bind. The
     * layout must contain all three ids.
     */
    inner class OfferViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val image : ImageView = itemView.findViewById(R.id.personal_offers_image)
        val goodsName  : TextView = itemView.findViewById(R.id.goods_name)
        val goodsPrice  : TextView = itemView.findViewById(R.id.goods_price_text)
    }

    /**
     * Adds the discount and old-price views to the offer fields. All five ids must exist in
     * layouts 4, 5 and 6.
     */
    inner class PromoViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val image : ImageView = itemView.findViewById(R.id.personal_offers_image)
        val discount  : TextView = itemView.findViewById(R.id.discount)
        val oldPrice  : TextView = itemView.findViewById(R.id.old_price)
        val goodsName  : TextView = itemView.findViewById(R.id.goods_name)
        val goodsPrice  : TextView = itemView.findViewById(R.id.goods_price_text)
    }

    /**
     * Receives the tapped item's modelId, which may be null because ContentBody.modelId is passed
     * through unchecked.
     */
    interface OnModelClickListener {

        fun onModelSelected(modelId : String?)

    }
}
