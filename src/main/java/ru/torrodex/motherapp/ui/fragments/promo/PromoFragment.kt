/*
 * Shows a promo screen that records in preferences that it was shown as soon as its view exists,
 * and whose buttons fade the whole view out before navigating. Close and skip both take the
 * catalogue action and login takes the profile action. Navigation runs only from the fade's end
 * callback, so the animation always finishes first. The status bar is tinted promo red once the
 * activity is created, then switched to a blue color resource when a fade starts.
 */
package ru.torrodex.motherapp.ui.fragments.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.base.BaseAppFragment
import ru.torrodex.motherapp.binding.PromoBinding
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.util.ViewUtils

class PromoFragment : BaseAppFragment() {
    /**
     * Assigned in onCreateView, so any access before that throws because the property is lateinit.
     */
    private lateinit var binding: PromoBinding

    /**
     * id is a navigation action ID, later passed to navigateSafe on the navController inherited
     * from BaseAppFragment.
     */
    private fun fadeOutAndNavigate(id: Int) {
        // Opacity goes from fully opaque (1.0) to fully transparent (0) over the 500 ms set below.
        val fadeOut = AlphaAnimation(1.0f, 0f).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // Hides the view and removes it from layout before navigating, once it is
                    // already fully transparent.
                    binding.root.visibility = View.GONE
                    navController.navigateSafe(id)
                }

                override fun onAnimationStart(animation: Animation) {
                    binding.root.visibility = View.VISIBLE
                    val window = activity?.window
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    window?.addFlags(Int.MIN_VALUE)
                    window?.statusBarColor = resources.getColor(R.color.decathlon_blue)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            duration = 500
            // Keeps the final transparent state after the fade ends, so the view does not flash
            // back to opaque before the end callback hides it.
            fillAfter = true
        }
        binding.root.startAnimation(fadeOut)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_promo, container, false)
        binding = PromoBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // Written every time the view is created, even if the user leaves without pressing any
        // button.
        preferencesRepository.setPromoShown(true)
    }

    protected fun setupClickListeners() {
        binding.closePromo.setOnClickListener {
            fadeOutAndNavigate(R.id.action_promoFragment_to_catalogueFragment)
        }
        binding.skipPromo.setOnClickListener {
            fadeOutAndNavigate(R.id.action_promoFragment_to_catalogueFragment)
        }
        binding.loginPromo.setOnClickListener {
            fadeOutAndNavigate(R.id.action_promoFragment_to_profileFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the red shows while the promo is visible; the fade's start
        // callback later replaces it with blue.
        activity?.let { ViewUtils.applyStatusBarColor(it, resources.getColor(R.color.red_promo)) }
    }
}
