/*
 * Adapter for a RecyclerView that lists purchases, grouping consecutive ones by day-month so that
 * only the first purchase of each group shows a date header. getItemViewType picks the layout by
 * comparing a purchase's day-month with the nearest earlier non-"init" purchase.
 * onCreateViewHolder turns that type into a holder, and onBindViewHolder fills it. Taps on a row
 * are passed to the listener. setPurchaseLists swaps in a new list and redraws everything.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.offline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.PurchaseItemBinding
import ru.torrodex.motherapp.binding.PurchaseOfferBinding
import ru.torrodex.motherapp.model.purchases.PurchaseList
import ru.torrodex.motherapp.util.TextFormatter

class PurchaseHistoryAdapter(
    private var purchaseLists: List<PurchaseList>,
    private val listener: OnPurchaseClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the exact PurchaseList bound to the tapped row.
     */
    interface OnPurchaseClickListener {
        fun onPurchaseClick(purchase: PurchaseList)
    }

    init {
        // Stable ids come from getItemId, which uses the position itself.
        setHasStableIds(true)
    }

    /**
     * Gives the current year as text, which onBindViewHolder compares with formatDateKey's result
     * for the purchase.
     */
    private fun getCurrentDate(): String {
        return org.joda.time.DateTime().year.toString()
    }

    private fun formatDateKey(date: String): String {
        return TextFormatter.formatYear(date)
    }

    /**
     * Builds the pattern at runtime with the default locale, so formatPrice(1234.5f, 2) gives
     * "%.2f" → "1234.50", or "1234,50" where the comma is the decimal separator.
     */
    fun formatPrice(value: Float, decimals: Int): String {
        return String.format("%." + decimals + "f", value)
    }

    /**
     * A full refresh is needed because each row's view type depends on the rows before it.
     */
    fun setPurchaseLists(purchaseLists: List<PurchaseList>) {
        this.purchaseLists = ArrayList()
        this.purchaseLists = purchaseLists
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return purchaseLists.size
    }

    /**
     * The result depends only on the position: lastDate is worked out from the earlier purchases.
     * Type 0 uses the layout with the date header; type 1 omits it. Purchases with status "init"
     * are always type 0.
     */
    override fun getItemViewType(position: Int): Int {
        // Example: day-months A, A, B give types 0, 1, 0. Position 0 has no earlier date, position
        // 1 matches A, and position 2 differs from A. Each call scans the whole prefix, so its
        // cost grows with position.
        val purchaseList = purchaseLists[position]
        when (purchaseList.status) {
            "init" -> {
                return 0
            }
            else -> {
                // The date to compare with comes from the nearest earlier non-"init" purchase.
                val lastDate = purchaseLists.subList(0, position).lastOrNull { it.status != "init" }
                    ?.let { TextFormatter.formatDayMonth(it.date) } ?: ""
                val newCurrentDate = TextFormatter.formatDayMonth(purchaseList.date)

                // A new day-month starts a group that gets a header.
                if (lastDate != newCurrentDate) {
                    return 0
                } else {
                    // Position 0 always gets a header, even when its day-month matches the earlier
                    // one.
                    if (position == 0) return 0
                    return 1
                }

            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PurchaseViewHolder) {
            val purchase = purchaseLists[position]
            // Only the header layout has a date field. It is left unset when the date is null.
            if (purchase.date != null) {
                val currentDate = getCurrentDate()
                val purchaseDate = formatDateKey(purchase.date!!)
                // A purchase from the current year shows just day and month; older ones use the
                // long-month format.
                if (currentDate == purchaseDate) {
                    holder.binding.dataPurchase.text = TextFormatter.formatDayMonth(purchase.date)
                } else {
                    holder.binding.dataPurchase.text = TextFormatter.formatDateLongMonth(purchase.date)
                }
            }

            // Only the exact channel "PHYSICAL" gets the store icon; any other value, or null,
            // gets click-and-collect.
            if (purchase.channel != null && purchase.channel == "PHYSICAL") {
                holder.binding.purchaseImage.setImageResource(R.drawable.ic_store)
            } else {
                holder.binding.purchaseImage.setImageResource(R.drawable.ic_click_and_collect)
            }

            if (purchase.storeLabel != null) {
                holder.binding.storeName.text = purchase.storeLabel
            }

            // Always shows two decimals followed by the ruble sign.
            holder.binding.price.text = formatPrice(purchase.total, 2) + "₽"

            holder.binding.root.setOnClickListener {
                listener.onPurchaseClick(purchase)
            }
        }
        // Same binding as above minus the date, because this layout has no header.
        if (holder is WithoutHeaderViewHolder) {
            val purchase = purchaseLists[position]
            // Установка данных
            if (purchase.channel != null && purchase.channel == "PHYSICAL") {
                holder.binding.purchaseImage.setImageResource(R.drawable.ic_store)
            } else {
                holder.binding.purchaseImage.setImageResource(R.drawable.ic_click_and_collect)
            }

            if (purchase.storeLabel != null) {
                holder.binding.storeName.text = purchase.storeLabel
            }

            holder.binding.price.text = formatPrice(purchase.total, 2) + "₽"

            holder.binding.root.setOnClickListener {
                listener.onPurchaseClick(purchase)
            }
        }

    }

    inner class PurchaseViewHolder(val binding: PurchaseItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class WithoutHeaderViewHolder(val binding: PurchaseOfferBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Type 0 is the layout with the date header and type 1 the one without it. Any other type
     * falls back to item_empty.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history, parent, false)
                val binding = PurchaseItemBinding.bind(itemView)
                PurchaseViewHolder(binding)
            }
            1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history_without_header, parent, false)
                val binding = PurchaseOfferBinding.bind(itemView)
                WithoutHeaderViewHolder(binding)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(itemView)
            }
        }
    }

    /**
     * The id follows the position, so it belongs to the slot rather than the purchase and changes
     * when the list shifts.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
