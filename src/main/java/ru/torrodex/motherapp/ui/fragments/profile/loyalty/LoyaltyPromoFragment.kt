/*
 * Shows the loyalty programme screen: a toolbar, a swipeable banner pager with a dot indicator, a
 * logo, secondary text and a stack of info blocks. All content comes from the loyalty dictionary
 * held by preferencesRepository. onCreateView inflates the layout and sets the binding, and
 * onViewCreated, which needs that binding, sets up the toolbar and pager before calling
 * bindDictionary. When no dictionary is stored, the pager gets no adapter and bindDictionary
 * returns without touching any views.
 */
package ru.torrodex.motherapp.ui.fragments.profile.loyalty

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.base.BaseAppFragment
import ru.torrodex.motherapp.binding.LoyaltyPromoBinding
import com.bumptech.glide.Glide

class LoyaltyPromoFragment() : BaseAppFragment() {

    private lateinit var binding: LoyaltyPromoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_loyalty_promo, container, false)
        binding = LoyaltyPromoBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be an AppCompatActivity; any other activity makes this cast throw.
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.incMainToolbar.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setTitle("Спортмир Плюс")

        val dictionary = preferencesRepository.loyaltyDictionary
        // Without a dictionary the adapter is null, leaving the pager empty.
        val adapter = dictionary?.let {
            LoyaltyBannerPagerAdapter(requireContext(), dictionary.loyaltyBanners)
        }

        val pager = requireView().findViewById<ViewPager>(R.id.loyaltyPromoSwipe)
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Pages 0 to 2 each map to their own indicator drawable, and any later position yields
            // null, which clears the indicator image.
            override fun onPageSelected(position: Int) {
                val res_active_dot = when(position) {
                    0 -> R.drawable.ic_first_dot
                    1 -> R.drawable.ic_second_dot
                    2 -> R.drawable.ic_third_dot
                    else -> null
                }
                val activedot = requireView().findViewById<ImageView>(R.id.loyaltyPromoDots)
                val drawable = res_active_dot?.let { ContextCompat.getDrawable(requireActivity(), it) }
                activedot.setImageDrawable(drawable)
            }
        })
        bindDictionary()
    }

    protected fun bindDictionary() {
        // Returning early leaves every view with its layout defaults.
        val dictionary = preferencesRepository.loyaltyDictionary ?: return

        val logo = dictionary.loyaltyLogo
        // The logo is fetched only for a non-empty source, cropped to fill the view, and its
        // source data is kept in Glide's disk cache.
        if (logo.isNotEmpty()) {
            val requestBuilder: RequestBuilder<Drawable> = Glide
                    .with(requireContext())
                    .load(logo)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop()

            requestBuilder.into(binding.loyaltyLogo)
        }
        // An empty value leaves the layout's own secondary text in place rather than blanking it.
        if (dictionary.loyaltySecondary.isNotEmpty()) {
            binding.loyaltySecondary.text = dictionary.loyaltySecondary
        }
        if (!dictionary.loyaltySecondary.isNullOrEmpty()) {
        }
        // Info items are appended in dictionary order without clearing the container first, so
        // each call to this method adds another full set.
        for (loyaltyInfoItem in dictionary.loyaltyInfo) {
            val loyaltyInfoView = requireActivity().layoutInflater.inflate(R.layout.item_loyalty_info, null)
            val title = loyaltyInfoView.findViewById<TextView>(R.id.loyalty_info_title)
            title.text = loyaltyInfoItem.title

            val text = loyaltyInfoView.findViewById<TextView>(R.id.loyalty_info_text)
            text.text = loyaltyInfoItem.text

            binding.containerLoyaltyInfo.addView(loyaltyInfoView)
        }
        binding.containerLoyaltyInfo.invalidate()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
