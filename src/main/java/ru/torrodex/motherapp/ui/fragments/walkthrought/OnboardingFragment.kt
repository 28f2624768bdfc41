/*
 * Shows the welcome onboarding page through WelcomeBinding and, while creating the view, fills the
 * binding's dotsLayout with four gray dots, marking the first (index 0) as current. The dots are
 * built before onCreateView returns, through the binding rather than the fragment's view.
 */
package ru.torrodex.motherapp.ui.fragments.walkthrought

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.WelcomeBinding

/**
 * A simple [Fragment] subclass.
 */
class OnboardingFragment : IntroFragmentBase() {

    private var dotViews: Array<ImageView?>? = null
    private var binding: WelcomeBinding? = null



    override fun updateVisibility(visibility: Boolean) {
    }

    override fun onDestroyView() {
        dotViews = null
        super.onDestroyView()
    }


    /**
     * current indexes the four dots, so it must be 0 to 3; 5 leaves all dots gray; binding must
     * already be set.
     */
    private fun setupDots(current: Int) {
        dotViews = arrayOfNulls(4)
        binding!!.dotsLayout.removeAllViews()
        for (i in dotViews!!.indices) {
            dotViews!![i] = ImageView(context)
            val scale = resources.displayMetrics.density
            // Right padding of 4 dp, rounded to whole pixels.
            val dpAsPixels = (4 * scale + 0.5f).toInt()
            dotViews!![i]!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.cicle_dots_gray))
            dotViews!![i]!!.setPadding(0, 0, dpAsPixels, 0)
            binding!!.dotsLayout.addView(dotViews!![i])
        }
        if (dotViews!!.isNotEmpty() && current != 5) {
            dotViews!![current]!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.cicle_dots))
        }

    }

    private fun showInitialDots() {
        setupDots(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // container!! requires a parent view; the binding is inflated without attaching to it.
        binding = WelcomeBinding.inflate(inflater, container!!, false)

        showInitialDots()

        return binding!!.root
    }

}
