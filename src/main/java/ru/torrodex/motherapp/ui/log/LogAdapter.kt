/*
 * Binds a fixed list of UserActionsTableEntity rows to item_log views, showing date, type, event
 * and body. When a row's body text is tapped, its body is passed to LogClickListener.
 */
package ru.torrodex.motherapp.ui.log

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.room.entites.UserActionsTableEntity

class LogAdapter(
    private val logList: List<UserActionsTableEntity>,
    val logListCallback: LogClickListener
) : RecyclerView.Adapter<LogAdapter.LogViewHolder>() {

    interface LogClickListener {
        fun showFullBody(string: String?)
    }

    class LogViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * Views are looked up on every bind, and the click listener is replaced each time so it reads
     * the body at this bind's position.
     */
    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.dateLog).text = logList[position].date
        holder.itemView.findViewById<TextView>(R.id.type).text = logList[position].type
        holder.itemView.findViewById<TextView>(R.id.event).text = logList[position].event
        holder.itemView.findViewById<TextView>(R.id.body).text = logList[position].body

        holder.itemView.findViewById<TextView>(R.id.body).setOnClickListener {
            logListCallback.showFullBody(logList[position].body)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_log, parent, false) as LinearLayout
        return LogViewHolder(layout)
    }

    override fun getItemCount(): Int = logList.size

}
