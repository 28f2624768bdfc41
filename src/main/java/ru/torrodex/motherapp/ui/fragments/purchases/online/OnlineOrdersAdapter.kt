/*
 * Lists online orders, putting a date header on a row whenever its day starts a new group.
 * getItemViewType returns 0 for a row with a header and 1 for one without, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then fills the holder with the order's id, status
 * and total, and a status-tinted icon. Only the header holder shows a date. Both holders pass taps
 * to the listener, and the context supplies the tint colors.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.OrderItemBinding
import ru.torrodex.motherapp.binding.OrderItemNoHeaderBinding
import ru.torrodex.motherapp.model.purchases.OnlineOrderInfo
import ru.torrodex.motherapp.util.TextFormatter

class OnlineOrdersAdapter(
    private val context: Context,
    private val listener: OnOrderClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced only by setOrders; getItemViewType also reads earlier entries, so a row's type
     * depends on the orders before it.
     */
    private var items: List<OnlineOrderInfo> = listOf()

    /**
     * Its result is compared in OrderViewHolder.bind with the current year as text, so it is
     * treated as a year string.
     */
    private fun convertDate(date: String): String {
        return TextFormatter.formatYear(date)
    }

    /**
     * Replaces the list and redraws every row, so each row's view type is computed again from its
     * new neighbours.
     */
    fun setOrders(onlineOrdersDto: List<OnlineOrderInfo>) {
        items = onlineOrdersDto
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 0 shows the row with its date header, 1 the row without it
    override fun getItemViewType(position: Int): Int {
        val order = items[position]
        Log.d("OnlineOrdersAdapter", position.toString())
        // An "init" order always gets type 0.
        if (order.status != "init") {
            // The date to compare with comes from the nearest earlier non-"init" order.
            val previousDate = items.subList(0, position).lastOrNull { it.status != "init" }
                ?.let { TextFormatter.formatDayMonth(it.created) } ?: ""
            // Example: orders A (not "init", 5 March), B ("init"), C (not "init", 5 March). C
            // skips B and compares with A. The days match, so C gets type 1 and B gets type 0.
            val date = TextFormatter.formatDayMonth(order.created)
            // The type depends only on the position: a row gets the header when its day differs
            // from that of the nearest earlier non-"init" order.
            return if (previousDate != date) {
                0
            } else {
                // Position 0 always gets the header, even when its day matches the earlier date.
                if (position == 0) {
                    0
                } else
                    1
            }
        }
        return 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val order = items[position]
        // Both holders are bound from the same order, and only OrderViewHolder also fills a date.
        if (holder is OrderViewHolder) {
            holder.bind(order)
        } else if (holder is NoHeaderOrderViewHolder) {
            holder.bind(order)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The view type picks the layout: 0 inflates the row with the date header, and 1 inflates
        // the row without it.
        return when (viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = OrderItemBinding.inflate(inflater, parent, false)
                OrderViewHolder(binding)
            }

            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = OrderItemNoHeaderBinding.inflate(inflater, parent, false)
                NoHeaderOrderViewHolder(binding)
            }

            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
                )
            }
        }
    }

    inner class OrderViewHolder(private val binding: OrderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(orderInfo: OnlineOrderInfo) {
            binding.apply {
                // The listener is set on every bind, so a recycled row reports the order it
                // currently shows.
                root.setOnClickListener { listener.onOrderClick(orderInfo) }
                orderId.text = orderInfo.id
                orderStatus.text = orderInfo.status
                // A total of 1200 shows as "1200,00₽"; the ",00" is fixed text.
                totalPrice.text = "${orderInfo.total},00₽"
                // When org.joda.time.DateTime().year as text equals formatYear of the creation date, only the day
                // and month are shown. Otherwise the date uses the long month format.
                orderDate.text =
                    if (org.joda.time.DateTime().year.toString() == convertDate(orderInfo.created)) {
                        TextFormatter.formatDayMonth(orderInfo.created)
                    } else {
                        TextFormatter.formatDateLongMonth(orderInfo.created)
                    }
                // The three statuses in the first branch tint red, the next two (including an
                // empty status) blue, and any other status green. NoHeaderOrderViewHolder repeats
                // this mapping, so the two must change together.
                when (orderInfo.status) {
                    "Возвращен", "Возврат в процессе", "Отменен" -> statusIcon.backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.red)

                    "Отправлен", "" -> statusIcon.backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.decathlon_blue)

                    else -> statusIcon.backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.dark_green)

                }
            }
        }
    }

    inner class NoHeaderOrderViewHolder(private val binding: OrderItemNoHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(onlineOrderInfo: OnlineOrderInfo) {
            binding.apply {
                root.setOnClickListener { listener.onOrderClick(onlineOrderInfo) }
                orderId.text = onlineOrderInfo.id
                orderStatus.text = onlineOrderInfo.status
                totalPrice.text = "${onlineOrderInfo.total},00₽"
                // This uses the same status-to-color mapping as OrderViewHolder; no date is set in
                // this layout.
                when (onlineOrderInfo.status) {
                    "Возвращен", "Возврат в процессе", "Отменен" -> statusIcon.backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.red)

                    "Отправлен", "" -> statusIcon.backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.decathlon_blue)

                    else -> statusIcon.backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.dark_green)

                }
            }
        }

    }

    /**
     * Ids are positions, so an order's id changes when the list is replaced or reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class EmptyViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    /**
     * The caller implements this to receive the tapped order from either holder type.
     */
    interface OnOrderClickListener {
        fun onOrderClick(order: OnlineOrderInfo)
    }
}
