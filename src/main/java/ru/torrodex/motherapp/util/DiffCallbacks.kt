package ru.torrodex.motherapp.util

import androidx.recyclerview.widget.DiffUtil
import ru.torrodex.motherapp.model.catalogue.ReviewDto
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.room.entites.ProductEntity

@JvmField
val productDiff = object : DiffUtil.ItemCallback<ProductEntity>() {

    // Compares the string forms of itemId, while areContentsTheSame compares the whole item.
    override fun areItemsTheSame(
        oldItem: ProductEntity,
        newItem: ProductEntity
    ) = oldItem.itemId.toString() == newItem.itemId.toString()

    override fun areContentsTheSame(
        oldItem: ProductEntity,
        newItem: ProductEntity
    ) = oldItem == newItem
}

@JvmField
val reviewDiff = object : DiffUtil.ItemCallback<ReviewDto>() {

    // In reviewDiff and newsFeedDiff areItemsTheSame compares only the id, while
    // areContentsTheSame compares the whole item.
    override fun areItemsTheSame(
        oldItem: ReviewDto,
        newItem: ReviewDto
    ) = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: ReviewDto,
        newItem: ReviewDto
    ) = oldItem == newItem
}

@JvmField
val newsFeedDiff = object : DiffUtil.ItemCallback<NewsFeed>() {

    override fun areItemsTheSame(
        oldItem: NewsFeed,
        newItem: NewsFeed
    ) = oldItem.articleId == newItem.articleId

    override fun areContentsTheSame(
        oldItem: NewsFeed,
        newItem: NewsFeed
    ) = oldItem == newItem
}
