/*
 * Shows the third walkthrough slide from fragment_screen_slide_page3 and, in onViewCreated, fills
 * its dotsLayout with four gray dots, marking the last one (index 3) as current. The dot array
 * lives only as long as the view, and onDestroyView clears it.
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
class SlidePage3Fragment : WalkthroughFragmentBase() {


    private var dotViews: Array<ImageView?>? = null
    override fun updateVisibility(visibility: Boolean) {

    }

    override fun onDestroyView() {
        dotViews = null
        super.onDestroyView()
    }



    /**
     * Rebuilds the row on each call: clears dotsLayout, adds four gray dots with 4 dp right
     * padding, then fills the one at current, which must be 0 to 3 (5 leaves all gray).
     */
    private fun setupDots(current: Int) {
        dotViews = arrayOfNulls(4)
        view!!.findViewById<LinearLayout>(R.id.dotsLayout).removeAllViews()
        for (i in dotViews!!.indices) {
            // requireActivity throws if the fragment is not attached to an activity.
            dotViews!![i] = ImageView(requireActivity())
            val scale = resources.displayMetrics.density
            // Density 3.0 gives 12 + 0.5 = 12.5, truncated to 12 px.
            val dpAsPixels = (4 * scale + 0.5f).toInt()
            dotViews!![i]!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.cicle_dots_gray))
            dotViews!![i]!!.setPadding(0, 0, dpAsPixels, 0)
            view!!.findViewById<LinearLayout>(R.id.dotsLayout).addView(dotViews!![i])
        }
        if (dotViews!!.isNotEmpty() && current != 5) {
            dotViews!![current]!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.cicle_dots))
        }

    }

    private fun showInitialDots() {
        setupDots(3)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_screen_slide_page3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showInitialDots()
    }
}
