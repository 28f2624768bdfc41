/*
 * Shows a fixed list of Benefits as rows inflated from item_benefit, each with an icon, a title
 * and a text. Icons load through Glide from the item's image URL with a 240x240 size query
 * appended. While an icon loads, one shared spinning placeholder is shown in its place. The list
 * is taken once in the constructor and no method replaces it, so showing new data means building a
 * new adapter.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.gms.common.util.Strings
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.BenefitItemBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.model.catalogue.Benefits

class BenefitsAdapter(
    private val context: Context,
    benefitsList: List<Benefits>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val benefits: List<Benefits> = benefitsList
    /**
     * A single drawable instance is the placeholder for every row, and start() is called once
     * here, so it is already animating in whichever rows show it.
     */
    private val loadingDrawable: CircularProgressDrawable = CircularProgressDrawable(
        context
    ).apply {
        strokeWidth = 5f
        centerRadius = 50f
        start()
    }

    override fun getItemCount() = benefits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one view type, so viewType is not used; attachToRoot is false because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_benefit, parent, false)
        return ItemHolder(BenefitItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = benefits[position]
        (holder as ItemHolder).apply {
            val imageUrl = item.image
            if (imageUrl != null) {
                Glide.with(context)
                    .load(
                        "$imageUrl?f=240x240")
                    .placeholder(loadingDrawable)
                    .centerCrop()
                    .into(binding.benefitIcon)
            } else {
                // Clearing cancels any Glide request still pending on a recycled holder, so an
                // earlier row's icon cannot arrive late into this row; the icon is then blanked.
                Glide.with(context).clear(binding.benefitIcon)
                binding.benefitIcon.setImageDrawable(null)
            }

            // Title and text are each shown only when Strings.isEmptyOrWhitespace returns false for them, else cleared.
            binding.benefitTitle.text = if (!Strings.isEmptyOrWhitespace(item.title)) item.title else ""
            binding.benefitText.text = if (!Strings.isEmptyOrWhitespace(item.text)) item.text else ""
        }
    }

    inner class ItemHolder(val binding: BenefitItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        notifyDataSetChanged()
    }
}
