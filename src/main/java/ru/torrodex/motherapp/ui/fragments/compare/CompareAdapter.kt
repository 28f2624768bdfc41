/*
 * Shows exactly one product as a comparison card, choosing between a plain layout and a discounted
 * layout depending on whether the product has a nonzero promo price. The view type decides which
 * layout onCreateViewHolder inflates and which holder branch onBindViewHolder fills. Each branch
 * loads the main image through Glide, with a shared spinner as the placeholder, then sets the
 * upper-cased name and the formatted prices. Card and close-icon clicks pass the product's itemId
 * to the listener.
 */
package ru.torrodex.motherapp.ui.fragments.compare

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Locale
import kotlin.math.roundToInt
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.ProductCardBinding
import ru.torrodex.motherapp.binding.DiscountedProductBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.room.entites.ProductEntity

class CompareAdapter(
    private val context: Context, private val product: ProductEntity, private val listener: ProductActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 1 — товар со скидкой, 0 — без скидки
    private fun viewTypeFor(entity: ProductEntity, position: Int): Int {
        // A null promo price and a zero promo price both count as no discount. The position
        // argument plays no part, so the row's type depends only on the product.
        return if (entity.promoPrice != null && entity.promoPrice != 0L)
            1
        else
            0
    }


    /**
     * Every position gets the same view type, because the adapter holds a single product.
     */
    override fun getItemViewType(position: Int): Int = viewTypeFor(product, position)

    /**
     * Interface-"мост" для определения, на нажатие какого элемента списка
     * нажал пользователь
     */
    interface ProductActionListener {
        // Called with the product's itemId as a string when the card itself is clicked.
        fun onPrimaryAction(id: String)
        // Called with the same itemId string when the close icon on the card is clicked.
        fun onSecondaryAction(id: String)
    }

    init {
        notifyDataSetChanged()
    }

    /**
     * One spinner drawable is created and started when the adapter is built, and every holder it
     * binds uses it as the Glide placeholder.
     */
    private val swipeRefreshDrawable: CircularProgressDrawable = CircularProgressDrawable(context).apply {
        strokeWidth = 5f
        centerRadius = 50f
        start()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity: ProductEntity = product
        if (holder is SimpleProductHolder) {
            // A size query suffix is appended to the image link. With no main image, any pending
            // Glide request is cleared and the old drawable is removed, so a recycled view does
            // not keep a previous picture.
            entity.mainImage?.let {
                Glide
                    .with(context)
                    .load(it.link + "?f=240x240")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(swipeRefreshDrawable)
                    .centerCrop()
                    .into(holder.binding.productImage)
            } ?: run {
                Glide.with(context).clear(holder.binding.productImage)
                holder.binding.productImage.setImageDrawable(null)
            }
            // A null or empty name leaves the text view as it was.
            entity.name?.let { if (it.isNotEmpty()) holder.binding.productNameText.text = it.uppercase(Locale.getDefault()) }

            val price: Long? = entity.promoPrice
            // Shows promoPrice when it is nonzero, otherwise price, which must then be non-null.
            // "%,d" formats in the default locale, and any grouping commas become hair spaces, so
            // 1234567 becomes "1 234 567 ₽".
            holder.binding.productPriceText.text = if (price == null || price == 0L) {
                "%,d".format(entity.price!!).replace(",", "\u200a") + " ₽"
            } else {
                "%,d".format(entity.promoPrice!!).replace(",", "\u200a") + " ₽"
            }
            // Both click handlers capture this product's itemId and forward it through the
            // listener.
            holder.binding.cardView.setOnClickListener {
                listener.onPrimaryAction(entity.itemId.toString())
            }
            holder.binding.closeItemImage.setOnClickListener {
                listener.onSecondaryAction(entity.itemId.toString())
            }
        }

        // This branch is reached only for view type 1, so promoPrice is nonzero here. The non-null
        // assertions below also require price to be set.
        if (holder is SaleProductHolder) {
            entity.mainImage?.let {
                Glide
                    .with(context)
                    .load(it.link + "?f=240x240")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(swipeRefreshDrawable)
                    .centerCrop()
                    .into(holder.binding.productImage)
            } ?: run {
                Glide.with(context).clear(holder.binding.productImage)
                holder.binding.productImage.setImageDrawable(null)
            }
            entity.name?.let { if (it.isNotEmpty()) holder.binding.productNameText.text = it.uppercase(Locale.getDefault()) }

            val promo = entity.promoPrice!!     // после скидки
            val price = entity.price!!          // до скидки

            // процент скидки без дробных значений
            val discount = "-${100 - ((promo / price.toDouble()) * 100).roundToInt()}%"
            // The discount is 100 minus the rounded share of promo in price. For example, promo
            // 750 and price 1000 give 75, so the text is "-25%".
            holder.binding.discountText.text = discount

            // старая цена
            holder.binding.oldPriceText.text = "%,d".format(price).replace(",", "\u200a") + " ₽"
            // зачеркнуть старую цену
            holder.binding.oldPriceText.paintFlags = holder.binding.oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // цена со скидкой
            holder.binding.productPriceText.text = "%,d".format(promo).replace(",", "\u200a") + " ₽"

            holder.binding.cardView.setOnClickListener {
                listener.onPrimaryAction(entity.itemId.toString())
            }
            holder.binding.closeItemImage.setOnClickListener {
                listener.onSecondaryAction(entity.itemId.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 inflates the plain card layout and any other value inflates the discounted
        // one. Each is bound and wrapped in the holder type that onBindViewHolder checks for.
        return if (viewType == 0) {
            val view = ProductCardBinding.bind(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_simple_product, parent, false)
            )
            SimpleProductHolder(view)
        } else {
            val view = DiscountedProductBinding.bind(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_simple_product_with_sale, parent, false)
            )
            SaleProductHolder(view)
        }
    }

    /**
     * There is always exactly one row, the product passed to the constructor.
     */
    override fun getItemCount(): Int {
        return 1
    }

    inner class SimpleProductHolder(val binding: ProductCardBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SaleProductHolder(val binding: DiscountedProductBinding) : RecyclerView.ViewHolder(binding.root)
}
