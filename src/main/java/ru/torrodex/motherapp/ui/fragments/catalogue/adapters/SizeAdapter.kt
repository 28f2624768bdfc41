/*
 * Shows vendor sizes as checkable buttons and keeps a single selected index. Callers fill it with
 * setArticles and may preselect by id with selectArticle. A click on an in-stock button moves the
 * selection, redraws the previous one and reports the article, or null when the button ends up
 * unchecked. Out-of-stock sizes are shown disabled.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.ArticleButtonBinding
import ru.torrodex.motherapp.model.catalogue.VendorSpecification

class SizeAdapter(val listener: OnArticleSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var articles: List<VendorSpecification> = mutableListOf()

    /**
     * -1 means no size is selected.
     */
    private var selectedPosition = -1


    /**
     * selectedPosition is not reset, so it keeps pointing at the same index in the new list.
     */
    fun setArticles(specificationList: List<VendorSpecification>) {
        articles = specificationList
        notifyDataSetChanged()
    }

    /**
     * Each id match runs the body, so with duplicate ids the last match ends selected; the
     * previous row is redrawn first so it shows unchecked.
     */
    fun selectArticle(articleId: String) {
        for ((i, spec) in articles.withIndex()) {
            if (spec.id == articleId) {
                if (selectedPosition != -1) notifyItemChanged(selectedPosition)
                selectedPosition = i
                notifyItemChanged(i)
            }
        }
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SizeViewHolder).bind(articles!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ArticleButtonBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_article, parent, false))
        return SizeViewHolder(binding)
    }

    inner class SizeViewHolder(val binding: ArticleButtonBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(article: VendorSpecification) {
            // With no selection every button is bound unchecked.
            if(selectedPosition == -1) {
                binding.article.isChecked=false
            }else{
                binding.article.isChecked = selectedPosition == adapterPosition
            }

            binding.article.text = article.size
            if (!article.isInStock) {
                binding.article.isEnabled = false
            } else {
                binding.article.isEnabled = true
                binding.article.setOnClickListener {
                    // Only the previously selected row is redrawn; this button's checked state
                    // comes from the click itself.
                    if (selectedPosition != adapterPosition) {
                        notifyItemChanged(selectedPosition)
                        selectedPosition = adapterPosition
                    }
                    // The checked state is read after the click, so the button's own state decides
                    // whether the article or null is reported.
                    if(binding.article.isChecked){
                    listener.onArticleSelected(article)
                    } else {
                        listener.onArticleSelected(null)
                    }
                }
            }
        }
    }

    /**
     * A null argument means no size is chosen.
     */
    interface OnArticleSelectedListener {
        fun onArticleSelected(vendorSpecification : VendorSpecification?)
    }
}
