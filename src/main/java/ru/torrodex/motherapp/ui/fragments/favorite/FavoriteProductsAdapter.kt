/*
 * Shows a wishlist's favorite products in a RecyclerView, using one of two row layouts per
 * product. updateItems must run before any rows appear: it stores the products, a parallel list of
 * article ids and the wishlist id. getItemViewType picks view type 1 when the chosen article (or,
 * failing that, the product) has a non-zero promo price, and 0 otherwise. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the row's data to that holder's bind.
 * Card taps and delete taps go to the FavoriteActionListener.
 */
package ru.torrodex.motherapp.ui.fragments.favorite

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import kotlin.math.roundToInt
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.GoodsItemBinding
import ru.torrodex.motherapp.binding.CartItemBinding2
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.util.math.Rounding

class FavoriteProductsAdapter(private val context: Context, private val listener: FavoriteActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each row holder reads its own placeholder spinner once, started when it is created.
     */
    private val progressDrawable: CircularProgressDrawable
        get() = CircularProgressDrawable(context).apply {
        // Per CircularProgressDrawable, stroke width and center radius are pixel values, so the
        // spinner does not scale with screen density.
        strokeWidth = 5f
        centerRadius = 50f
        start()
    }

    /**
     * articleIds is indexed in step with products: articleIds[i] is the vendor specification id
     * chosen for products[i]. It must be at least as long as products, or getItemViewType and
     * onBindViewHolder throw IndexOutOfBoundsException.
     */
    private var products: List<ProductEntity> = ArrayList()
    private var articleIds: List<String> = ArrayList()
    /**
     * Stays null until updateItems runs; before that getItemCount is 0, so the !! in
     * onBindViewHolder is never reached.
     */
    private var wishlistId: String? = null
    /**
     * Returns only 0 or 1, so onCreateViewHolder's third branch is not chosen for rows produced
     * here.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasPromoPrice(products[position], articleIds[position])) {
            1
        } else {
            0
        }
    }

    /**
     * If a specification's id equals articleId, only its promoPrice counts and the product-level
     * value is ignored. Example: spec promoPrice 0 with model promoPrice 500 gives false. With no
     * matching spec, the product's promoPrice decides, and zero counts the same as null.
     */
    private fun hasPromoPrice(model: ProductEntity, articleId: String): Boolean {
        val vendorSpecification = model.vendorSpecification?.let { items ->
            items.firstOrNull { it.id == articleId }
        }

        return if (vendorSpecification != null) {
            vendorSpecification.promoPrice != null && vendorSpecification.promoPrice != 0L
        } else {
            model.promoPrice != null && model.promoPrice != 0L
        }
    }

    /**
     * Stores the passed list references as they are and rebinds every row through
     * notifyDataSetChanged, with no diffing.
     */
    fun updateItems(modelsList: List<ProductEntity>, articlesList: List<String>, wishlistId: String) {
        this.wishlistId = wishlistId
        this.products = modelsList
        this.articleIds = articlesList
        notifyDataSetChanged()
    }

    /**
     * A null itemId throws NullPointerException here.
     */
    override fun getItemId(position: Int): Long {
        val idString = products[position].itemId

        return idString!!
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * The holder type follows the view type, so at most one branch runs for a row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = products[position]

        if (holder is ProductViewHolder) {
            holder.bind(model, articleIds[position], wishlistId!!)
        }

        if (holder is DiscountViewHolder) {
            holder.bind(model, articleIds[position], wishlistId!!)
        }
    }

    /**
     * Type 0 uses the plain product row, 1 the discounted row, and any other value an empty row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_products, parent, false)
            val binding = GoodsItemBinding.bind(view)
            ProductViewHolder(binding)
        } else if (viewType == 1) {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_products_discount, parent, false)
            val binding = CartItemBinding2.bind(view)
            DiscountViewHolder(binding)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty,parent,false)
            EmptyViewHolder(view,view)
        }
    }

    open inner class ProductViewHolder(private val binding: GoodsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val progressDrawable = this@FavoriteProductsAdapter.progressDrawable
        fun bind(model: ProductEntity, articleId: String, wishlistId: String) {
            // The delete button is made visible on every bind, because a holder may be reused.
            binding.uiDeleteItem.visibility = View.VISIBLE
            model.mainImage?.let {
                Glide.with(context)
                        .load(it.link + "?f=240x240")
                        .placeholder(progressDrawable)
                        .centerCrop()
                        .into(binding.productImage)
            } ?: run {
                // Clearing cancels any pending Glide load, so a recycled holder does not end up
                // showing the previous product's image.
                Glide.with(context).clear(binding.productImage)
                binding.productImage.setImageDrawable(null)
            }
            // A null or empty name leaves the text view unchanged.
            model.name?.let {
                if (it.isNotEmpty()) {
                    binding.productName.text = it.toUpperCase()
                }
            }
            val checkSpecification = model.vendorSpecification?.let { spec ->
                spec.firstOrNull { it.id == articleId }
            }
            // The size label is reset on every bind, and set again only for a sized article.
            binding.uiProductSizeTextView.text = ""
            if (checkSpecification != null) {
                if (checkSpecification.price != null) {
                    // The brand is filled only when the matched specification has a price.
                    if (model.brand != null) {
                        val brand = model.brand?.name?.trim()?.toUpperCase()?.trim()
                        binding.goodsBrand.text = brand
                    }
                }
                // Вывод цены
                val intPrice = if (checkSpecification.promoPrice == null || checkSpecification.promoPrice == 0L) {
                    "%,d".format(checkSpecification.price!!).replace(",", "\u200a") +
                            " ₽"
                } else {
                    "%,d".format(checkSpecification.promoPrice!!).replace(",", "\u200a") +
                            " ₽"
                }
                // "%,d" uses the default locale's grouping separator, and each comma is then
                // replaced by a hair space, so 1234567 becomes "1 234 567 ₽". A null price with no
                // promo throws at price!!.
                binding.productPriceText.text = intPrice
                val size = checkSpecification.size
                // Single-size articles get no size label
                if (size != null && size != "Единый" && size.toLowerCase() != "unique") {
                    binding.uiProductSizeTextView.text =  "Размер $size"
                }
            } else {
                // With no specification matching articleId, brand and price come from the product
                // itself.
                if (model.price != null) {
                    if (model.brand != null) {
                        val brand = model.brand?.name?.trim()?.toUpperCase()?.trim()
                        binding.goodsBrand.text = brand
                    }
                }
                // Вывод цены
                val intPrice = if (model.promoPrice == null || model.promoPrice == 0L) {
                    "%,d".format(model.price!!).replace(",", "\u200a") +
                            " ₽"
                } else {
                    "%,d".format(model.promoPrice!!).replace(",", "\u200a") +
                            " ₽"
                }
                binding.productPriceText.text = intPrice
            }

            // isOrder is true only when a specification matched and its price is exactly 0. A null
            // itemId is passed as the string "null".
            binding.cardView.setOnClickListener {
                listener.onCartClick(
                    model.itemId.toString(),
                    articleId,
                    (checkSpecification?.price != null && checkSpecification.price == 0L)
                )
            }
            // The lambda keeps the articleId and wishlistId from this bind, so a later tap reports
            // the row as it was when bound.
            binding.uiDeleteItem.setOnClickListener { listener.onDeleteClick(articleId, wishlistId) }
            // The rating bar is always hidden in this layout.
            binding.ratingBar.setVisibility(View.GONE)
        }
    }

    inner class DiscountViewHolder(
            private val binding: CartItemBinding2) :
            RecyclerView.ViewHolder(binding.root) {
        private val progressDrawable = this@FavoriteProductsAdapter.progressDrawable
        fun bind(model: ProductEntity, articleId: String, wishlistId: String) {
            binding.deleteItemImage.visibility = View.VISIBLE
            model.mainImage?.let {
                Glide.with(context)
                    .load(it.link + "?f=240x240")
                    .placeholder(progressDrawable)
                    .centerCrop()
                    .into(binding.productImage)
            } ?: run {
                Glide.with(context).clear(binding.productImage)
                binding.productImage.setImageDrawable(null)
            }
            model.name?.let {
                if (it.isNotEmpty()) {
                    binding.productNameText.text = it.toUpperCase()
                }
            }
            // Here the brand depends on the product-level price, not on the matched
            // specification's price.
            if (model.price != null) {
                if (model.brand != null) {
                    val brand = model.brand?.name?.trim()?.toUpperCase()?.trim()
                    binding.goodsBrandText.text = brand
                }
            }
            val checkSpecification = model.vendorSpecification?.let { spec ->
                spec.firstOrNull { it.id == articleId }
            }
            var promoPrice: Long? = model.promoPrice
            var price: Long? = model.price
            // A matched specification replaces both values, even when its own values are null.
            if (checkSpecification != null) {
                promoPrice = checkSpecification.promoPrice
                price = checkSpecification.price
            }
            // Вывод скидки
            val discount = (100 - ((promoPrice!!.toDouble() / price!!.toDouble() * 100.0).roundToInt()))
            // hasPromoPrice chose this layout from the same spec-or-product source, so promoPrice
            // is non-null and non-zero. The discount is 100 minus the rounded promo/price
            // percentage: price 2000 and promo 1500 give 75, so "-25%". A null price throws
            // NullPointerException.
            val intDiscount = "-$discount%"
            binding.discountText.text = intDiscount
            // Вывод старой цены
            val intOldPrice = "%,d".format(price).replace(",", "\u200a") + " ₽"
            binding.oldPriceText.text = intOldPrice
            // The flag is added with OR, so the view's other paint flags stay as they are.
            binding.oldPriceText.paintFlags = binding.oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Вывод текущей цены
            val intPrice = "%,d".format(promoPrice).replace(",", "\u200a") + " ₽"
            binding.productPriceText.text = intPrice
            // The rating is set only when the review and its rating exist; the bar is hidden
            // below.
            model.review?.rating?.let { binding.ratingBar.rating = Rounding.roundHalfDown(it) }
            binding.cardView.setOnClickListener {
                listener.onCartClick(
                    model.itemId.toString(),
                    articleId,
                    (checkSpecification?.price != null && checkSpecification.price == 0L)
                )
            }
            binding.deleteItemImage.setOnClickListener { listener.onDeleteClick(articleId, wishlistId) }
            // The bar is hidden even when a rating was set just above.
            binding.ratingBar.setVisibility(View.GONE)
        }
    }

    /**
     * Implemented by the screen hosting the list. isOrder carries the zero-price flag computed in
     * bind.
     */
    interface FavoriteActionListener {
        fun onCartClick(itemId: String, articleId: String, isOrder: Boolean)
        fun onDeleteClick(articleId: String, wishlistId: String)
    }

    /**
     * The second argument becomes the holder's root view.
     */
    class EmptyViewHolder(itemView: View, view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private val TAG = FavoriteProductsAdapter::class.simpleName
    }
}
