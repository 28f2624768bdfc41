/*
 * Shows the lines of one purchase in a RecyclerView: each row gets a label, a
 * quantity-times-unit-price string and a line total, with both prices formatted in the device
 * locale using the currency set by updatePurchases. Rows that have an item id also pass taps to
 * the listener given at construction. updatePurchases must supply a currency code before any row
 * is bound, because every price format reads currencyCode.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.offline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.HistoryDetailsBinding
import ru.torrodex.motherapp.model.purchases.PurchaseItemDetails

class PurchaseDetailsAdapter(
    purchaseLists: MutableList<PurchaseItemDetails>,
    private val listener: OnPurchaseItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnPurchaseItemClickListener {
        fun onPurchaseItemClick(purchaseItem: PurchaseItemDetails)
    }

    /**
     * Holds the list that was passed in, not a copy, so the clear() in updatePurchases empties the
     * caller's original list.
     */
    private var purchaseItems = purchaseLists
    private lateinit var binding: HistoryDetailsBinding
    private var currencyCode: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = HistoryDetailsBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_details, parent, false)
        )
        // Each holder keeps its own binding; the binding field only points at the most recently
        // inflated row.
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as ItemViewHolder
        val items = purchaseItems[position]

        if (items.itemId != null) {
            // With articleId A1 and label Milk this shows "A1 - Milk"; with no label it shows just
            // "A1".
            val label = if (items.label != null) "${items.articleId} - ${items.label}" else "${items.articleId}"
            holder.binding.label.text = label
        }

        if (items.total != null && items.qty != null) {
            // The unit price is total divided by qty: total 300 and qty 3 display as "3 x "
            // followed by 100 in the currency format.
            val totalPrice = (items.total!! / items.qty!!)
            val currency = NumberFormat.getCurrencyInstance(Locale.getDefault())
            // Currency.getInstance throws when currencyCode is null or is not an ISO 4217 code, so
            // updatePurchases has to run first.
            currency.currency = Currency.getInstance(currencyCode)
            val comment = "${items.qty} x ${currency.format(totalPrice)}"
            holder.binding.itemTotal.text = comment
        }

        if (items.total != null && items.qty != null) {
            val currency = NumberFormat.getCurrencyInstance(Locale.getDefault())
            currency.currency = Currency.getInstance(currencyCode)
            holder.binding.total.text = currency.format(items.total)
        }

        if (items.itemId != null) {
            holder.binding.root.setOnClickListener {
                listener.onPurchaseItemClick(items)
            }
        }
    }

    fun updatePurchases(purchaseLists: MutableList<PurchaseItemDetails>, currencyCode: String?) {
        purchaseItems.clear()
        this.currencyCode = currencyCode
        this.purchaseItems = purchaseLists
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return purchaseItems.size
    }

    inner class ItemViewHolder(val binding: HistoryDetailsBinding) : RecyclerView.ViewHolder(binding.root)
}
