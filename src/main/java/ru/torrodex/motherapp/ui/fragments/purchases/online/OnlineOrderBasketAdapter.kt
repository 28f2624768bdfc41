/*
 * Shows an order's basket items as rows, each with a label of id and name, a quantity-times-price
 * line and a total, and reports a tapped row's item to the listener. setItems swaps in a new list
 * and redraws. onCreateViewHolder inflates one row layout per holder, and onBindViewHolder sets
 * the row's click handler before filling its text.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.binding.HistoryDetailsBinding
import ru.torrodex.motherapp.model.purchases.OnlineOrderBasketItemsDto

class OnlineOrderBasketAdapter(
    val listener: BasketItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = listOf<OnlineOrderBasketItemsDto>()
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recent row's
     * binding; each holder keeps and uses its own.
     */
    private lateinit var binding: HistoryDetailsBinding

    /**
     * Replaces the list wholesale and redraws every row, so each row's click handler is rebound to
     * its new position.
     */
    fun setItems(items: List<OnlineOrderBasketItemsDto>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as BasketItemViewHolder).binding.root.setOnClickListener {
            listener.onItemClick(
                items[position]
            )
        }
        holder.bind(items[position])
    }

    inner class BasketItemViewHolder(val binding: HistoryDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OnlineOrderBasketItemsDto) {
            binding.apply {
                label.text = "${data.id} - ${data.name}"
                // For qty 2 and price 150 this reads "2 x 150,00₽"; the ",00" part is fixed text,
                // not taken from the price.
                itemTotal.text = "${data.qty} x ${data.price},00₽"
                total.text = "${data.totalPrice},00₽"
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = HistoryDetailsBinding.inflate(inflater, parent, false)
        return BasketItemViewHolder(binding)
    }

    interface BasketItemClickListener {
        fun onItemClick(item: OnlineOrderBasketItemsDto)
    }
}
