/*
 * Shows products in a RecyclerView that starts with five placeholder rows named "loading" until
 * setProducts replaces the whole list. getItemViewType picks one of seven layout codes from the
 * row's position and whether a nonzero promo price is set. onCreateViewHolder inflates the layout
 * for that code into a plain or promo holder, and onBindViewHolder fills the holder from the same
 * list index. Images load through Glide with one shared spinning drawable as their placeholder and
 * are cleared when a row is recycled. Tapping a row image sends the product's itemId as a string
 * to the listener.
 */
package ru.torrodex.motherapp.bestoffers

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
import ru.torrodex.motherapp.room.entites.ProductEntity

class ProductsAdapter(private val context: Context,
                      val listener: OnProductClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One started drawable instance serves as the Glide placeholder for every row.
     */
    private val progressDrawable = CircularProgressDrawable(context).apply {
        strokeWidth = 8f
        centerRadius = 25f
        setColorSchemeColors(ContextCompat.getColor(context, R.color.primary))
        start()
    }
    /**
     * Holds five references to one placeholder entity until setProducts runs.
     */
    private val products: MutableList<ProductEntity> = createPlaceholders()

    interface OnProductClickListener {
        fun onProductClicked(itemId: String)
    }

    /**
     * Holder for rows without a promo price. Each view is looked up once per inflated layout and
     * is null if that layout lacks the id.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView? = itemView.findViewById(R.id.personal_offers_image)
        var nameView: TextView? = itemView.findViewById(R.id.goods_name)
        var priceView: TextView? = itemView.findViewById(R.id.goods_price_text)
    }


    /**
     * Adds the old price and discount views for rows whose promoPrice is neither null nor zero.
     */
    inner class PromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView? = itemView.findViewById(R.id.personal_offers_image)
        var nameView: TextView? = itemView.findViewById(R.id.goods_name)
        var priceView: TextView? = itemView.findViewById(R.id.goods_price_text)
        var oldPriceView: TextView? = itemView.findViewById(R.id.old_price)
        var discountView: TextView? = itemView.findViewById(R.id.discount)
    }
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Clearing the Glide request keeps a pending load from landing in an ImageView that now shows
     * another row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is ProductViewHolder -> holder.imageView?.let { Glide.with(context).clear(it) }
            is PromoViewHolder -> holder.imageView?.let { Glide.with(context).clear(it) }
        }
    }

    /**
     * Layouts by code: 1 is loading; 2, 3 and 0 are plain first, last and middle rows; 4, 5 and 6
     * are promo first, last and middle rows. Any other code falls back to an empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                val view =
                    LayoutInflater.from(
                        parent.context
                    ).inflate(R.layout.item_message_progress, parent, false)
                ProgressViewHolder(view)
            }
            2 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_best_offers_first, parent, false)
                ProductViewHolder(view)
            }
            3 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_best_offers_last, parent, false)
                ProductViewHolder(view)
            }
            4 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item__with_promo_price, parent, false)
                PromoViewHolder(view)
            }
            5 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_last_with_promo_price, parent, false)
                PromoViewHolder(view)
            }
            6 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_promo, parent, false)
                PromoViewHolder(view)
            }
            0 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_best_offers, parent, false)
                ProductViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }

    override fun getItemCount(): Int = products.size

    override fun getItemViewType(position: Int): Int = resolveViewType(products[position], position)

    // 1 = loading placeholder; first/last/middle rows use 2/3/0, or 4/5/6 when a promo price is set
    private fun resolveViewType(product: ProductEntity, position: Int): Int =
        when {
            "loading" == products[position].name -> 1
            // A promo layout needs promoPrice to be neither null nor 0L. For example, a first row
            // with promoPrice 0L gets 2, and one with 1500 gets 4.
            position == 0 -> when {
                product.promoPrice == null -> 2
                product.promoPrice == 0L -> 2
                else -> 4
            }
            // A one-item list is caught by the first-row branch, so its single row gets 2 or 4 and
            // never a last-row layout.
            position == products.size - 1 -> when {
                product.promoPrice == null -> 3
                product.promoPrice == 0L -> 3
                else -> 5
            }
            else -> when{
                product.promoPrice == null-> 0
                product.promoPrice == 0L -> 0
                else -> 6
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProgressViewHolder -> {
                // nothing to bind for a loading placeholder
            }
            is PromoViewHolder -> {
                // Reads the same index that the view type was resolved from, so the product
                // matches the holder's layout.
                val product = products[position]
                // With no main image, the old request is cleared and the drawable removed, so a
                // reused row does not keep another product's picture.
                product.mainImage?.let {
                    Glide.with(context)
                        .load(it.link + "?f=240x240")
                        .placeholder(progressDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView!!)
                } ?: run {
                    Glide.with(context).clear(holder.imageView!!)
                    holder.imageView!!.setImageDrawable(null)
                }
                // A null name leaves whatever text the reused view already held.
                product.name?.let {
                    holder.nameView!!.text = it
                }
                if (product.price != null) {
                    // This holder type is only created for a nonzero, non-null promoPrice, so this
                    // check passes and promo!! holds. If price is null, the old price and discount
                    // views keep their previous text.
                    if (product.promoPrice != 0.toLong()) {
                        val promo = product.promoPrice
                        val price = product.price
                        // When the default locale groups digits with commas, the commas become
                        // hair spaces, so 12345 shows as "12 345 ₽" with a narrow gap.
                        val priceInString = String.format("%,d", price!!).replace(",", "\u200a") + " ₽"
                        holder.oldPriceView!!.text = priceInString
                        holder.oldPriceView!!.paintFlags = holder.oldPriceView!!.paintFlags or
                                Paint.STRIKE_THRU_TEXT_FLAG
                        val promoInString = String.format("%,d", promo!!).replace(",", "\u200a") + " ₽"
                        holder.priceView!!.text = promoInString

                        // The discount is derived from the two prices. For example, with promo 750
                        // and price 1000, 750 / 1000 * 100 rounds to 75, so the view shows "-25%".
                        val discount = 100 - Math.round(promo.toDouble() / price * 100).toInt()
                        holder.discountView!!.text = "-" + discount + "%"
                    }

                }

                // The click listener is set again on every bind, so it captures the product
                // currently shown in this row.
                holder.imageView!!.setOnClickListener { listener.onProductClicked(product.itemId.toString()) }

            }
            is ProductViewHolder -> {
                val product = products[position]
                product.mainImage?.let {
                    Glide.with(context)
                        .load(it.link + "?f=240x240")
                        .placeholder(progressDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView!!)
                } ?: run {
                    Glide.with(context).clear(holder.imageView!!)
                    holder.imageView!!.setImageDrawable(null)
                }
                product.name?.let {
                    holder.nameView!!.text = it
                }
                // With no price, the price view keeps its previous text.
                if (product.price != null) {
                    if (product.price != null) {
                        val price = product.price
                        val priceInString = String.format("%,d", price!!).replace(",", "\u200a") + " ₽"
                        holder.priceView!!.text = priceInString
                    }

                }
                holder.imageView!!.setOnClickListener { listener.onProductClicked(product.itemId.toString()) }
            }
        }
    }

    // Placeholder rows shown until the real list arrives
    fun createPlaceholders(): MutableList<ProductEntity> {
        val placeholders : MutableList<ProductEntity> = ArrayList()
        // All five entries are one shared object. Only its name matters, because resolveViewType
        // turns "loading" into the progress layout.
        val product = ProductEntity().apply { name = "loading" }
        placeholders.add(product)
        placeholders.add(product)
        placeholders.add(product)
        placeholders.add(product)
        placeholders.add(product)
        return placeholders
    }

    /**
     * The new list replaces everything, including the placeholders. The argument must not be null.
     */
    fun setProducts(products: List<ProductEntity>?) {
        this.products.clear()
        this.products.addAll(products!!)

        // A full refresh is needed because the row count and each row's first, middle or last role
        // can all change.
        this.notifyDataSetChanged()
    }
}
