/*
 * Renders a list of balance changes as rows, each showing a signed amount, an operation label, an
 * icon, the action template and an optional date header. onCreateViewHolder always builds a
 * HistoryViewHolder around the item binding. onBindViewHolder fills that holder from the item at
 * its position and checks the previous item to decide whether to show the date header.
 * replaceItems swaps in a copy of a new list and redraws every row.
 */
package ru.torrodex.motherapp.ui.fragments.profile.loyalty

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.OperationItemBinding
import ru.torrodex.motherapp.mindbox.responseobjects.userhistory.CustomerBalanceChanges

class LoyaltyHistoryAdapter(private val context: Context,
                            private var customerBalanceChanges: ArrayList<CustomerBalanceChanges>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = customerBalanceChanges.size

    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = customerBalanceChanges[i]

        // Only a strictly positive amount counts as an accrual, so a zero change is labelled the
        // same as a debit.
        val operationType = when (item.changeAmount > 0) {
            true -> {
                "Начисление"
            }
            else -> {
                "Списание"
            }
        }
        // Unavailable changes always get the timelapse icon whatever their sign; available ones
        // get the green up arrow when positive and the down arrow otherwise.
        val icon = when (item.isAvailable) {
            true -> {
                when (item.changeAmount > 0) {
                    true -> {
                        R.drawable.ic_arrow_upward_green_24px
                    }
                    else -> {
                        R.drawable.ic_arrow_downward_24px
                    }
                }
            }
            else -> R.drawable.ic_timelapse_24px
        }

        val dateFormatterFrom = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val dateFormatterTo = SimpleDateFormat("dd MMMM")

        // A negative number already prints its own minus sign, so only positives need a prefix:
        // 150 becomes "+150", -40 stays "-40" and 0 stays "0".
        var amountText = "${item.changeAmount}"
        if (item.changeAmount > 0L) {
            amountText = "+${item.changeAmount}"
        }

        when (holder) {
            is HistoryViewHolder -> {
                holder.binding.operationSum.text = amountText
                holder.binding.operationReason.text = item.actionTemplate
                var shownDate = true
                // The first row always shows its date, and later rows show it only when it differs
                // from the row above. Same-date entries must therefore be adjacent to share one
                // header: dates A, A, B show headers on rows 0 and 2 only.
                if (i > 0) {
                    shownDate = item.formattedDate != customerBalanceChanges[i - 1].formattedDate
                }
                when (shownDate) {
                    true -> holder.binding.dateLayout.visibility = View.VISIBLE
                    else -> holder.binding.dateLayout.visibility = View.GONE
                }
                holder.binding.operationName.setText(operationType)
                holder.binding.operationIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
                holder.binding.dateText.text = item.formattedDate
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        viewHolder = HistoryViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loyalty_history, parent, false))

        return viewHolder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(filter: List<CustomerBalanceChanges>) {
        // Copying the list means later changes to the caller's list do not reach the adapter.
        customerBalanceChanges = ArrayList(filter)
        // A full refresh is needed because each row's header visibility depends on its neighbour,
        // so item-level updates could leave stale headers.
        notifyDataSetChanged()
    }

    inner class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: OperationItemBinding = OperationItemBinding.bind(view)
    }
}
