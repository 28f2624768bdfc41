/*
 * Shows three men's categories and opens the category products screen for the tapped one. The
 * NavController comes from MainActivity in onCreateView and is cleared in onDestroyView. The
 * listeners set in onViewCreated navigate only through that reference, so taps after the view is
 * gone are ignored.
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

class MenFragment: BaseStateFragment() {
    private var navController: NavController? = null

    companion object {
        fun newInstance(): MenFragment = MenFragment()
    }

    override fun updateVisibility(visible: Boolean) {}

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Requires a MainActivity host; any other host, or none, makes this cast throw.
        navController = (activity as MainActivity).getNavController()
        return inflater.inflate(R.layout.fragment_man, container, false)
    }

    override fun onDestroyView() {
        // Dropped before super, as in the other category fragments.
        navController = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fragment_man must contain all three ids, or setOnClickListener throws on null. The keys
        // "sportName" and "sportsIds" and the String type of the ID must match the other category
        // fragments.
        view.findViewById<FrameLayout>(R.id.shoesCategory).setOnClickListener {
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to "Обувь", "sportsIds" to "99473")
            )
        }

        view.findViewById<FrameLayout>(R.id.catalogueCategory).setOnClickListener {
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to "Каталог", "sportsIds" to "99470")
            )
        }

        view.findViewById<FrameLayout>(R.id.clothesCategory).setOnClickListener {
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to "Одежда", "sportsIds" to "1160682")
            )
        }
    }
}
