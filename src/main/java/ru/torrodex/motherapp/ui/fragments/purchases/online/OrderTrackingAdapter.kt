/*
 * Shows an order's status history as a vertical timeline. Each row gets the status text, a short
 * localized date and connector pieces hidden at the ends, plus a tinted icon chosen by status
 * code. setItems copies the list and redraws. onBindViewHolder works out from the position whether
 * a row is first or last and passes that to the holder, which sets connector visibility from it.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.OrderTrackingStatusBinding
import ru.torrodex.motherapp.model.purchases.OrderTrackingDto

class OrderTrackingAdapter(
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<OrderTrackingDto.OrderStatusTrack> = listOf()
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the latest binding; each
     * holder uses its own.
     */
    private lateinit var binding: OrderTrackingStatusBinding

    fun setItems(items: List<OrderTrackingDto.OrderStatusTrack>) {
        // toList copies the given list, so later changes to the caller's list appear only after
        // another setItems call.
        this.items = items.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // isFirst and isLast come from the position; a one-item list sets both, hiding both
        // connectors.
        val item = items[position]
        (holder as StatusViewHolder).bind(item, position == 0, position == items.size - 1)
    }

    inner class StatusViewHolder(private val binding: OrderTrackingStatusBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OrderTrackingDto.OrderStatusTrack, isFirst: Boolean, isLast: Boolean) {
            binding.apply {
                // A null status or null status text falls back to the fixed label.
                statusText.text = data.status?.status ?: "Создан"
                try {
                    // The text must parse as an ISO local date-time with no zone. The time part is
                    // dropped, and the date is shown in the device locale's short style.
                    date.text = LocalDateTime.parse(data.date).format(
                        DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
                    )
                } catch (_: DateTimeParseException) {
                    // A string that does not parse is shown exactly as received.
                    date.text = data.date
                }
                // The first row loses its upper connector and the last row its lower one; other
                // rows show both.
                rectangleBegin.visibility = if (isFirst) View.INVISIBLE else View.VISIBLE
                rectangleEnd.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
                // Codes outside the four groups, and a null code, leave the icon unchanged, so a
                // recycled row keeps the icon set by its previous bind.
                when (data.status?.code) {
                    110 -> {
                        // Every branch loads the same drawable and only the tint color differs:
                        // grey here, then blue, green and red for the later groups.
                        val icon = ContextCompat.getDrawable(context, R.drawable.circles_rgb)
                        icon?.setTint(ContextCompat.getColor(context, R.color.wall_grey))
                        statusIcon.setImageDrawable(icon)
                    }

                    in listOf(120, 121, 122, 123, 130, 210, 310) -> {
                        val icon = ContextCompat.getDrawable(context, R.drawable.circles_rgb)
                        icon?.setTint(ContextCompat.getColor(context, R.color.decathlon_blue))
                        statusIcon.setImageDrawable(icon)
                    }

                    320, 810 -> {
                        val icon = ContextCompat.getDrawable(context, R.drawable.circles_rgb)
                        icon?.setTint(ContextCompat.getColor(context, R.color.dark_green))
                        statusIcon.setImageDrawable(icon)
                    }

                    410, 820, 830 -> {
                        val icon = ContextCompat.getDrawable(context, R.drawable.circles_rgb)
                        icon?.setTint(ContextCompat.getColor(context, R.color.red))
                        statusIcon.setImageDrawable(icon)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The field is reassigned here, but the holder receives this binding directly and uses
        // only that one.
        binding = OrderTrackingStatusBinding.inflate(inflater, parent, false)
        return StatusViewHolder(binding)
    }
}
