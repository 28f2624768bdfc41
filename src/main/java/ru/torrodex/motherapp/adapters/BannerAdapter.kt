/*
 * Shows a list of banners as swipeable image pages in a ViewPager and reports taps on them to an
 * OnBannerClickListener. instantiateItem builds each page: it inflates the layout, loads the
 * banner image with Glide, and sets the tap handler. A banner with a category reports a category
 * click, and one without reports a link click. One spinning drawable serves as the loading
 * placeholder for every page. setBanners swaps in a copy of the new list, and getItemPosition then
 * makes the pager rebuild all pages.
 */
package ru.torrodex.motherapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.model.banners.Banner

class BannerAdapter(private val context: Context,
                    private var banners: List<Banner>?,
                    widthScreen: String,
                    private val listener: OnBannerClickListener
) : PagerAdapter() {

    /**
     * A single drawable is shared by all pages and started once in init, so every placeholder
     * shows the same running spinner.
     */
    private val progressDrawable = CircularProgressDrawable(context)

    interface OnBannerClickListener {
        fun onCategoryClick(categoryId: String?, title: String?)
        fun onLinkClick(link: String?)
    }

    init {
        progressDrawable.strokeWidth = 5f
        progressDrawable.centerRadius = 50f
        progressDrawable.start()
    }

    override fun getCount(): Int {
        // A null list counts as zero pages.
        return banners?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so a plain identity check
        // matches a view to its item.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (inflater != null) {
            val view = inflater.inflate(R.layout.pager_item, container, false)
            val imageView: ImageView = view.findViewById(R.id.placeImageView)

            val mContext = container.context
            val title = banners!![position].title
            // If categoryId is null this becomes the text "null", but that listener is replaced
            // just below.
            val catId = banners!![position].categoryId.toString()

            imageView.setOnClickListener {
                listener.onCategoryClick(catId, title)
            }

            // banners without a category open their link instead
            if (banners!![position].categoryId == null)
                imageView.setOnClickListener {
                    listener.onLinkClick((banners!![position].link))
                }

            // The URL has leading and trailing characters at or below the space character trimmed
            // off before loading.
            Glide.with(mContext)
                    .load(banners!![position].image!!.trim { it <= ' ' })
                    .placeholder(progressDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imageView)

            (container as ViewPager).addView(view, 0)
            // The returned view is the key that isViewFromObject and destroyItem receive later.
            return view
        } else return container.rootView

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all pages,
        // so replaced banners actually appear.
        return PagerAdapter.POSITION_NONE
    }

    fun setBanners(banners: List<Banner>) {
        // The list is copied, so later edits to the caller's list don't change the pages.
        this.banners = ArrayList(banners)
        notifyDataSetChanged()
    }
}
