/*
 * Displays catalogue products in a paged RecyclerView, choosing a plain card or a discount card
 * for each product by whether it has a non-zero promo price. getItemViewType turns each entity
 * into a view type, onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * fills in the image, name, brand, price, rating and click handler. Glide loads every image, with
 * one shared spinning drawable as its placeholder. A click goes to OnProductClickListener, and
 * productDiff compares paged items.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.ProgressCardBinding
import ru.torrodex.motherapp.binding.GoodsItemBinding
import ru.torrodex.motherapp.binding.CartItemBinding2
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.model.catalogue.ImageLink
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.util.productDiff
import ru.torrodex.motherapp.util.math.Rounding
import java.util.Locale
import kotlin.math.roundToInt

class ProductsAdapter(
    private val context: Context,
    private val listener: OnProductClickListener
) : PagedListAdapter<ProductEntity, RecyclerView.ViewHolder>(productDiff) {

    /**
     * Gets the item id as text, the main image link or null when there is no image, and isFree,
     * which is true only when price is exactly 0.
     */
    interface OnProductClickListener {
        fun onProductClick(itemId: String, link: String?, isFree: Boolean)
    }

    /**
     * A single instance is the placeholder for every card. It is started once here, so it spins
     * wherever Glide shows it.
     */
    private val progressDrawable: CircularProgressDrawable =
        CircularProgressDrawable(context).apply {
            strokeWidth = 5f
            centerRadius = 50f
            start()
        }

    /**
     * Equal entities give equal ids through hashCode, and a position whose item is not loaded yet
     * gives 0.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.hashCode()?.toLong() ?: 0
    }

    // 1 for a product with a non-zero promo price, 0 otherwise
    private fun getDisplayType(entity: ProductEntity?): Int {
        // A promo price of 0L counts as no promo, so the product gets view type 0, the same as a
        // null promo price.
        return if(entity!!.promoPrice != null && entity.promoPrice != 0L) {
            1
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The value from getDisplayType picks the layout in onCreateViewHolder.
        return getDisplayType(currentList!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder{
        // Type 0 inflates item_products and type 1 inflates item_products_discount. Each layout is
        // wrapped in its own binding.
        return when (viewType) {
            0 -> ProductViewHolder(
                GoodsItemBinding.bind(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_products,
                        parent,
                        false
                    )
                )
            )
            1 -> DiscountViewHolder(
                CartItemBinding2.bind(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_products_discount,
                        parent,
                        false
                    )
                )
            )
            2 -> ProgressViewHolder(
                ProgressCardBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_message_progress,
                        parent,
                        false)
                )
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty,
                    parent,
                    false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product: ProductEntity? = getItem(position)

        if (holder is ProductViewHolder) {
            var imageLink: ImageLink? = null
            // The size suffix is added to the link before loading. The else branch clears any
            // pending Glide request and the drawable, because a recycled holder could otherwise
            // show the last product's image.
            if (product!!.mainImage != null) {
                imageLink = product.mainImage
                Glide.with(context)
                    .load(imageLink!!.link + "?f=240x240")
                    .placeholder(progressDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.binding.productImage)
            } else {
                Glide.with(context).clear(holder.binding.productImage)
                holder.binding.productImage.setImageDrawable(null)
            }
            if (product.name != null && product.name!!.isNotEmpty()) {
                // The name is uppercased with the default locale and is written only when it is
                // non-empty.
                holder.binding.productName.text = product.name!!.uppercase(Locale.getDefault())
            }
            if (product.price != null && product.brand != null) {
                // Brand text is written only when a price is also present. Characters up to the
                // space code are trimmed before and after uppercasing.
                val name: String? = product.brand?.name?.trim { it <= ' ' }
                holder.binding.goodsBrand.text = name?.uppercase(Locale.getDefault())?.trim { it <= ' ' }

            }
            // thousands are separated by a hair space
            if (product.promoPrice != null && product.promoPrice != 0L) {
                // Where the default locale groups digits with commas, 1234567 formats as
                // 1,234,567. Each comma then becomes a hair space, followed by the rouble sign.
                holder.binding.productPriceText.text =
                    String.format("%,d", product.promoPrice).replace(",",
                        "\u200A") + " ₽"
            } else {
                holder.binding.productPriceText.text =
                    String.format("%,d", product.price!!).replace(",",
                        "\u200A") + " ₽"
            }
            if (product.review != null) product.review!!.rating
            // A rating of 0 or less, or no review at all, hides the bar with GONE, so the bar
            // takes no space.
            if (product.review != null && product.review!!
                    .rating > 0
            ) {
                holder.binding.ratingBar.visibility = View.VISIBLE
                holder.binding.ratingBar.rating = Rounding.roundHalfDown(product.review!!.rating)
            } else {
                holder.binding.ratingBar.visibility = View.GONE
            }
            // This check runs after the price text is set, so a price of 0 replaces the formatted
            // amount with the unavailable message.
            if (product.price != null && product.price == 0L) holder.binding.productPriceText.text =
                "Товар недоступен"

            // The lambda captures this bind's product and imageLink. Rebinding the holder replaces
            // the listener, so clicks report the product currently shown.
            holder.binding.cardView.setOnClickListener {
                listener.onProductClick(product.itemId.toString(),
                    imageLink?.link,
                    product.price != null && product.price == 0L)
            }
        }
        if(holder is DiscountViewHolder) {
            var imageLink: ImageLink? = null
            // The discount card follows the same image rules as the plain card, but without the
            // cross-fade transition.
            if(product!!.mainImage != null) {
                imageLink = product.mainImage
                Glide.with(context)
                    .load(imageLink!!.link + "?f=240x240")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(progressDrawable)
                    .centerCrop()
                    .into(holder.binding.productImage)
            } else {
                Glide.with(context).clear(holder.binding.productImage)
                holder.binding.productImage.setImageDrawable(null)
            }
            if(product.name != null && product.name!!.isNotEmpty()) {
                holder.binding.productNameText.text = product.name!!.uppercase(Locale.getDefault())
            }
            if(product.price != null && product.brand != null) {
                val name = product.brand!!.name?.trim { it <= ' ' }
                holder.binding.goodsBrandText.text = name?.uppercase(Locale.getDefault())?.trim { it <= ' ' }
            }
            // promoPrice is non-null here because only view type 1 reaches this holder. Example:
            // price 2000 and promo 1500 give 1500 / 2000 * 100 = 75, so the text reads "-25%".
            val promoDiscount: Int = ((product.promoPrice!!
                .toDouble() / product.price!! * 100).roundToInt())
            holder.binding.discountText.text = "-" + ((100 - promoDiscount).toString() +
                    "%")
            holder.binding.oldPriceText.text =
                String.format("%,d", product.price).replace(",",
                    "\u200A") + " ₽"
            // OR-ing the strike-through flag keeps the existing paint flags and does nothing new
            // when the holder is rebound.
            holder.binding.oldPriceText.paintFlags =
                holder.binding.oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.binding.productPriceText.text =
                String.format("%,d", product.promoPrice).replace(",",
                    "\u200A") + " ₽"
            // As on the plain card, this runs after the promo price is written, so a zero price
            // shows the unavailable message instead.
            if(product.price != null && product.price == 0L) holder.binding.productPriceText.text = "Товар недоступен"
            if (product.review != null && product.review!!.rating > 0) {
                holder.binding.ratingBar.visibility = View.VISIBLE
                holder.binding.ratingBar.rating = Rounding.roundHalfDown(product.review!!.rating)
            } else {
                holder.binding.ratingBar.visibility = View.GONE
            }

            // Reports the same free flag as the plain card, based on a zero price and not on the
            // promo price.
            holder.binding.cardView.setOnClickListener {
                listener.onProductClick(product.itemId.toString(),
                    imageLink?.link,
                    product.price != null && product.price == 0L)
            }
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the plain card's views.
     */
    open inner class ProductViewHolder(val binding: GoodsItemBinding) : RecyclerView.ViewHolder(
        binding.root)
    /**
     * Keeps the discount card's binding, including the old-price and discount-percentage text
     * views.
     */
    inner class DiscountViewHolder(val binding: CartItemBinding2) : RecyclerView.ViewHolder(binding.root)

    /**
     * Wraps the inflated item_empty view directly, with no binding.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Takes the progress card binding only to get its root view, and keeps no reference to it.
     */
    inner class ProgressViewHolder(binding: ProgressCardBinding) : RecyclerView.ViewHolder(binding.root)
}
