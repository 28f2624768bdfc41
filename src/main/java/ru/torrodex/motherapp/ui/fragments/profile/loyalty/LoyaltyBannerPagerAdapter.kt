/*
 * Supplies one ViewPager page per LoyaltyBanner, each built from a banner layout with a title,
 * text, notice and a Glide-loaded icon. instantiateItem inflates the page, fills it, attaches it
 * to the pager and returns the view itself as the page key. isViewFromObject compares views with
 * that key by identity, and destroyItem detaches the same view. The banner list is fixed at
 * construction, so the page count never changes.
 */
package ru.torrodex.motherapp.ui.fragments.profile.loyalty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.core.view.isVisible
import ru.torrodex.motherapp.R
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.mindbox.LoyaltyBanner

class LoyaltyBannerPagerAdapter (private val context: Context, private val loyaltyBanners: List<LoyaltyBanner>) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity is the right test here because instantiateItem returns the attached page view
        // itself as the key object.
        return view === `object`
    }

    override fun getCount(): Int {
        return loyaltyBanners.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater

        val viewContainer = container as ViewPager
        // attachToRoot is false because the page is added to the pager explicitly further down.
        var itemView = inflater?.inflate(R.layout.item_loyalty_banner1, container, false)
        val title = itemView?.findViewById<TextView>(R.id.loyalty_banner_title)
        val text = itemView?.findViewById<TextView>(R.id.loyalty_banner_text)
        val notice = itemView?.findViewById<TextView>(R.id.loyalty_banner_notice)
        val bannerIcon = itemView?.findViewById<ImageView>(R.id.loyalty_banner_icon)
        if (!loyaltyBanners.isNullOrEmpty()) {
            val banner = loyaltyBanners[position]
            // Each text view is hidden when its banner value is null or empty, so a banner with no
            // notice shows only its title and text.
            title?.let { it.isVisible = !banner?.title.isNullOrEmpty() }
            text?.let { it.isVisible = !banner?.text.isNullOrEmpty() }
            notice?.let { it.isVisible = !banner?.notice.isNullOrEmpty() }
            title?.text = banner?.title
            text?.text = banner?.text
            notice?.text = banner?.notice
            banner?.icon?.let {
                // The icon is requested only for a non-empty source and an existing image view;
                // otherwise the image view keeps whatever the layout defines.
                if (it.isNotEmpty() && bannerIcon != null)
                    Glide
                            .with(context)
                            .load(it)
                            .into(bannerIcon)
            }
        }
        if (itemView != null) {
            viewContainer.addView(itemView)
        } else {
            itemView = viewContainer.rootView
        }

        return itemView!!

    }

    /**
     * The object is the view that instantiateItem returned, so removing it detaches exactly that
     * page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }

}
