/*
 * Shows three women's categories; a tap on any of them navigates to the category products screen
 * with that category's display name and ID. The NavController comes from MainActivity in
 * onCreateView, is read by the click listeners set in onViewCreated, and is set back to null in
 * onDestroyView.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.base.BaseStateFragment
import ru.torrodex.motherapp.ui.single_activity.MainActivity

class WomenFragment: BaseStateFragment() {
    private var navController: NavController? = null

    companion object {
        fun newInstance(): WomenFragment = WomenFragment()
    }

    override fun updateVisibility(visible: Boolean) {}

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Throws if the host is not MainActivity or the fragment is detached, since activity is
        // then null.
        navController = (activity as MainActivity).getNavController()
        return inflater.inflate(R.layout.fragment_women, container, false)
    }

    override fun onDestroyView() {
        // Cleared so no controller reference outlives the view; the listeners' ?. then turns late
        // taps into no-ops.
        navController = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fragment_women must contain all three view ids, or setOnClickListener throws. The
        // bundle keys and the String ID type must match the other category fragments.
        view.findViewById<FrameLayout>(R.id.shoesCategory).setOnClickListener {
            // The action is declared from catalogueFragment, so navigate throws if the
            // controller's current destination lacks it.
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to "Обувь", "sportsIds" to "99485")
            )
        }

        view.findViewById<FrameLayout>(R.id.catalogueCategory).setOnClickListener {
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                        bundleOf("sportName" to "Каталог", "sportsIds" to "99483")
            )
        }

        view.findViewById<FrameLayout>(R.id.clothesCategory).setOnClickListener {
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                        bundleOf("sportName" to "Одежда", "sportsIds" to "1184240")
            )
        }
    }
}
