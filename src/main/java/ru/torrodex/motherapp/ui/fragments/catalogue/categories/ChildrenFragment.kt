/*
 * Shows a fixed set of children's categories and sends each tap to the category products screen.
 * The NavController is fetched from MainActivity when the view is created and dropped when it is
 * destroyed, so it is used only in between. Each of the five listeners passes a display name and a
 * category ID string in the bundle.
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

class ChildrenFragment: BaseStateFragment() {
    /**
     * Null outside the view's lifetime; the listeners use ?. so a tap at that time does nothing.
     */
    private var navController: NavController? = null

    companion object {
        fun newInstance(): ChildrenFragment = ChildrenFragment()
    }

    override fun updateVisibility(visible: Boolean) {}

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view returned by the base class is discarded; this fragment's own layout is inflated
        // below.
        super.onCreateView(inflater, container, savedInstanceState)
        // Throws if the fragment is hosted by any other activity, or if it is not attached, since
        // activity is null then.
        navController = (activity as MainActivity).getNavController()
        return inflater.inflate(R.layout.fragment_children, container, false)
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the controller once its view
        // is gone.
        navController = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fragment_children must contain every view id used below, or findViewById returns
        // null and setOnClickListener throws. The keys "sportName" and "sportsIds" match the other
        // category fragments, and the ID is passed as a String.
        view.findViewById<FrameLayout>(R.id.shoesCategory).setOnClickListener {
            // The action's source is catalogueFragment, so the NavController throws if its current
            // destination has no such action.
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to "Обувь", "sportsIds" to "101232")
            )
        }

        view.findViewById<FrameLayout>(R.id.catalogueCategory).setOnClickListener {
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to "Каталог", "sportsIds" to "221794")
            )
        }

        view.findViewById<FrameLayout>(R.id.boysClothesCategory).setOnClickListener {
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to "Одежда для мальчиков", "sportsIds" to "1202569")
            )
        }

        view.findViewById<FrameLayout>(R.id.girlsClothesCategory).setOnClickListener {
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to "Одежда для девочек", "sportsIds" to "1202138")
            )
        }

        view.findViewById<FrameLayout>(R.id.babiesCategory).setOnClickListener {
            navController?.navigate(
                    R.id.action_catalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to "Для малышей", "sportsIds" to "1199472")
            )
        }
    }
}
