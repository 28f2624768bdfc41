/*
 * Shows a product's image links as swipeable pages, one inflated view per link. instantiateItem
 * gives each page its own running spinner, keeps it in the view's tag and lets Glide load the link
 * with that spinner as placeholder; destroyItem stops the tagged spinner and removes the page.
 * updateImages swaps in a new list with the main image in front, and since getItemPosition marks
 * every page stale, the pager then rebuilds all pages from it.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.torrodex.motherapp.R
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.utils.ModLib.SaveViewPager
import java.util.HashSet

class ZoomPagerAdapter (private val context: Context,
                        itemList: ProductEntity, widthScreen: String) : PagerAdapter() {
    /**
     * Null when the product has no image list, which getCount turns into zero pages; updateImages
     * replaces it as a whole.
     */
    private var images = itemList.images?.toMutableList()

    companion object {
        private val TAG: String = ImagePagerAdapter::class.java.simpleName
    }

    /**
     * Each read gives a new started spinner, used as the Glide placeholder for one page while its
     * image loads.
     */
    private val spinner: CircularProgressDrawable get() = CircularProgressDrawable(context).apply {
        strokeWidth = 5f
        centerRadius = 50f
        start()
    }

    override fun getCount(): Int = images?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages, so
     * none keeps an old image.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (layoutInflater != null) {
            val itemView: View = layoutInflater.inflate(R.layout.pager_zoom_item, container, false)
            val thumb: ImageView = itemView.findViewById(R.id.placeZoomImageView)
            // The pager asks only for positions below getCount, so images is non-empty here;
            // whitespace around the link is trimmed off.
            val link = images!![position].trim()
            Log.d(TAG, link)
            // The getter builds a new drawable on each read, so it is read once here and the same
            // one is both tagged and used by Glide.
            val pageSpinner = spinner
            itemView.setTag(R.id.placeZoomImageView, pageSpinner)
            Glide.with(container.context)
                    .load(link)
                    .placeholder(pageSpinner)
                    .centerCrop()
                    .into(thumb)
            (container as SaveViewPager).addView(itemView, 0)
            return itemView
        }
        return container.rootView
    }

    /**
     * The page's tagged spinner is stopped before removal; a view without such a tag is just
     * removed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        ((`object` as View).getTag(R.id.placeZoomImageView) as? CircularProgressDrawable)?.stop()
        (container as ViewPager).removeView(`object` as View)
    }

    fun updateImages(model: ProductEntity) {
        if (model.mainImage != null && model.images != null) {
            if (model.images!!.isNotEmpty()) {
                if (model.images!![0] != model.mainImage!!.link) {
                    // Main image goes first, followed by the remaining images without duplicates
                    images = ArrayList()
                    model.mainImage!!.link?.let { images!!.add(it) }
                    // Example: images [b, a, c, a] with main link a gives [a] followed by b and c;
                    // the set drops duplicates but keeps no original order.
                    val list = HashSet(model.images)
                    list.remove(model.mainImage?.link)
                    images!!.addAll(list)
                } else {
                    images = model.images?.toMutableList()
                }
            } else {
                images = model.images?.toMutableList()
            }
        } else {
            images = model.images?.toMutableList()
        }
        // Makes the pager read getCount again and rebuild its pages for the new list.
        notifyDataSetChanged()
    }
}
