/*
 * Shows cart entries in a RecyclerView. setItems replaces the whole list and redraws it,
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills each row with image,
 * name, article, size and line prices, then wires the row's click targets to BasketListener. The
 * adapter never changes items itself, so removals or quantity changes only appear after the caller
 * passes a new list to setItems.
 */
package ru.torrodex.motherapp.ui.fragments.basket

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.CartItemBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.room.entites.CartProductEntity

class BasketAdapter(private val context: Context, private val listener: BasketListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: MutableList<CartProductEntity> = mutableListOf()

    fun setItems(items: List<CartProductEntity>) {
        // Copying into a new list keeps later changes to the caller's list from reaching the
        // adapter; with no diffing, every visible row is rebound.
        this.items = items.toMutableList()
        this.notifyDataSetChanged()
    }

    interface BasketListener {
        fun onRemoveClick(product: CartProductEntity)
        fun onProductClick(product: CartProductEntity)
        /**
         * The plus button passes true and the minus button passes false; this adapter never passes
         * null.
         */
        fun onQuantityChange(product: CartProductEntity, isIncrease: Boolean?)
    }

    override fun getItemCount(): Int = items.size
    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = items[position]
        if (holder is ProductViewHolder) {
            // A picture is requested with the fixed "?f=240x240" suffix appended to its link.
            if (product.productEntity?.mainImage != null) {
                Glide
                        .with(context)
                        .load(product.productEntity?.mainImage?.link + "?f=240x240")
                        .centerInside()
                        .into(holder.binding.productImage)
            } else {
                // Clearing cancels any load still pending for this recycled view, so it cannot
                // later show another product's picture.
                Glide.with(context).clear(holder.binding.productImage)
                holder.binding.productImage.setImageDrawable(null)
            }

            holder.binding.productName.text = product.productEntity?.name?.toUpperCase()
            holder.binding.productArticle.text = "Артикул " + product.productEntity?.itemId

            // For example, size "M" shows "Размер M", while "Единый" or "UNIQUE" hide the row;
            // only the "unique" check ignores case.
            if (product.size != null) {
                val sizeStr = "Размер %s".format(product.size)
                // Sizes meaning "one size" are not shown
                if (sizeStr.contains("Размер Единый") || sizeStr.contains("Единый")
                        || sizeStr.toLowerCase().contains("unique")
                ) {
                    holder.binding.productSize.visibility = View.GONE
                } else {
                    holder.binding.productSize.visibility = View.VISIBLE
                    holder.binding.productSize.text = sizeStr
                }
            } else {
                holder.binding.productSize.visibility = View.GONE
            }
            // Line total is the unit price times count, e.g. price 1500 and count 2 give "3000 ₽".
            val price = product.productEntity?.price!! * product.count
            // With a non-zero promo price both totals show, the full one struck through: promo
            // 1200 and count 2 give "3000 ₽" crossed out beside "2400 ₽".
            if (product.productEntity?.promoPrice != null && product.productEntity?.promoPrice != 0L) {
                holder.binding.promoPriceLl.visibility = View.VISIBLE
                holder.binding.productCurrentPrice.visibility = View.GONE
                holder.binding.productPriceNoDiscount.paintFlags =
                        holder.binding.productPriceNoDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                val promoPrice = product.productEntity?.promoPrice!! * product.count

                holder.binding.productPriceNoDiscount.text = "$price ₽"
                holder.binding.productPriceDiscount.text = "$promoPrice ₽"

            } else {
                holder.binding.promoPriceLl.visibility = View.GONE
                holder.binding.productCurrentPrice.visibility = View.VISIBLE
                holder.binding.productCurrentPrice.text = "$price ₽"
            }
            holder.binding.productCount.text = product.count.toString()

            // Listeners are reset on every bind, so a recycled row reports the product it
            // currently shows.
            holder.itemView.setOnClickListener {
                listener.onProductClick(product)
            }
            holder.binding.crossIcon.setOnClickListener {
                listener.onRemoveClick(items[position])
            }
            holder.binding.plusButton.setOnClickListener { listener.onQuantityChange(product, true) }
            holder.binding.minusButton.setOnClickListener { listener.onQuantityChange(product, false) }
        }
    }

    /**
     * viewType is ignored and every row uses one layout, so the ProductViewHolder check in
     * onBindViewHolder always holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductViewHolder(
                CartItemBinding.bind(
                        LayoutInflater.from(context).inflate(R.layout.item_product_basket_aero, parent, false)
                )
        )
    }

    inner class ProductViewHolder(val binding: CartItemBinding) : RecyclerView.ViewHolder(binding.root)
}
