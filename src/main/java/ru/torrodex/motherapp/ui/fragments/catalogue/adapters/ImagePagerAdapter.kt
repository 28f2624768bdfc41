/*
 * Shows one product's images as ViewPager pages, with each page's key being the page view itself.
 * instantiateItem inflates a page, builds the image URL from the stored list plus a screen-sized
 * "?f=" query, and loads it with Glide behind a spinning placeholder. Image clicks go to the
 * listener. updateImages swaps in another product's list, putting the main image first when
 * needed, and calls notifyDataSetChanged.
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
import ru.torrodex.motherapp.util.ViewUtils
import ru.torrodex.motherapp.utils.ModLib.SaveViewPager

class ImagePagerAdapter(private var context: Context, itemList: ProductEntity, widthScreen: String,
        private var listener: OnImageClickListener?) : PagerAdapter() {

    /**
     * Starts as the given product's image list. updateImages either builds a new list or swaps in
     * the new product's list.
     */
    private var imageUrls: ArrayList<String>? = itemList.images
    /**
     * One spinner instance is the placeholder for every page and is started here, so it is already
     * animating when shown.
     */
    private val progressDrawable: CircularProgressDrawable = CircularProgressDrawable(context).apply {
        strokeWidth = 5.0f
        centerRadius = 50.0f
        start()
    }

    /**
     * instantiateItem returns the page view as its key, so identity comparison is enough here and
     * destroyItem can cast the key back to a View.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container as ViewPager
        val view = `object` as View
        container.removeView(view)
    }

    override fun getCount(): Int {
        // A null image list gives zero pages.
        return imageUrls?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var item: View? = null
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (inflater != null) {
            item = inflater.inflate(R.layout.pager_item, container, false)
            val imageView: ImageView = item.findViewById(R.id.placeImageView)
            val context = container.context
            val width = "?f=" + ViewUtils.imageSizeForScreen(context)
            val link = imageUrls!![position].trim { it <= ' ' } + width
            Log.d(TAG, link)
            Glide.with(context).load(link).placeholder(progressDrawable).centerCrop().into(imageView)
            // The listener is only told that an image was clicked, not which position.
            imageView.setOnClickListener { listener!!.onImageClick() }
            (container as SaveViewPager).addView(item, 0)
            return item
        }
        return container.rootView
    }

    fun updateImages(model: ProductEntity) {
        // If either the main image or the list is null, the list is taken as is, with no
        // reordering.
        if (model.mainImage == null || model.images == null) {
            imageUrls = model.images
        } else {
            if (model.images!!.isNotEmpty()) {
                val first = model.images!![0]
                // Example: images [b, a, c] with main link a gives a, then b and c in set order.
                if (first != model.mainImage?.link) {
                    // A new list: the main link, then the other images through a HashSet.
                    // Duplicates are dropped, and the order of the rest is not kept.
                    imageUrls = ArrayList()
                    model.mainImage?.link?.let {  imageUrls?.add(it) }
                    val set = HashSet(model.images!!)
                    model.mainImage?.link?.let { set.remove(it) }
                    imageUrls?.addAll(set)
                } else {
                    // When the first image is already the main link, the list is used unchanged,
                    // duplicates included.
                    imageUrls = model.images
                }
            } else {
                imageUrls = model.images
            }
        }
        notifyDataSetChanged()
    }

    interface OnImageClickListener {
        fun onImageClick()
    }

    companion object {

        /**
         * Tag for the image links logged in instantiateItem.
         */
        private val TAG = ImagePagerAdapter::class.java.simpleName
    }
}
