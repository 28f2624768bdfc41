/*
 * Shows an onboarding page from fragment_screen_bonus and, once the view exists, fills its
 * dotsLayout row with four gray dots, marking index 1 as the current one; the dot array is dropped
 * again in onDestroyView.
 */
package ru.torrodex.motherapp.ui.fragments.walkthrought

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ru.torrodex.motherapp.R

/**
 * A simple [Fragment] subclass.
 */
class BonusFragment : OnboardingFragmentBase() {

    private var dotViews: Array<ImageView?>? = null

    override fun updateVisibility(visibility: Boolean) {

    }

    override fun onDestroyView() {
        dotViews = null
        super.onDestroyView()
    }


    /**
     * current indexes the four dots, so it must be 0 to 3; the value 5 leaves all dots gray.
     */
    private fun setupDots(current: Int) {
        dotViews = arrayOfNulls(4)
        // Clearing first keeps repeated calls from stacking extra dots.
        view!!.findViewById<LinearLayout>(R.id.dotsLayout).removeAllViews()
        for (i in dotViews!!.indices) {
            dotViews!![i] = ImageView(context)
            val scale = resources.displayMetrics.density
            // 4 dp in pixels, rounded: density 2.625 gives 10.5 + 0.5 = 11.
            val dpAsPixels = (4 * scale + 0.5f).toInt()
            dotViews!![i]!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.cicle_dots_gray))
            dotViews!![i]!!.setPadding(0, 0, dpAsPixels, 0)
            view!!.findViewById<LinearLayout>(R.id.dotsLayout)!!.addView(dotViews!![i])
        }
        if (dotViews!!.isNotEmpty() && current != 5) {
            dotViews!![current]!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.cicle_dots))
        }

    }

    private fun showInitialDots() {
        setupDots(1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_screen_bonus, container, false)
    }

    /**
     * This runs after onCreateView has returned, so view!! inside setupDots is already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showInitialDots()
    }
}
