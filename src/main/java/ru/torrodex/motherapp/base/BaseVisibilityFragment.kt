/*
 * Reports visibility to subclasses through updateVisibility when the view is created and each time
 * menu visibility changes.
 */
package ru.torrodex.motherapp.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseVisibilityFragment : HiltBaseSupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This is called before super builds the view, so subclasses get the userVisibleHint value
        // before any view exists.
        updateVisibility(userVisibleHint)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Reports visible only when the menu is visible and isVisible also holds.
        updateVisibility(menuVisible && isVisible)
    }

    abstract fun updateVisibility(isVisibleToUser: Boolean)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
