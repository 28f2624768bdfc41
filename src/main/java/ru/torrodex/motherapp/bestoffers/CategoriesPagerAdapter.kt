/*
 * Fixes the fragment type of the generic category pager adapter to BaseStateFragment.
 */
package ru.torrodex.motherapp.bestoffers

import androidx.fragment.app.FragmentManager
import ru.torrodex.motherapp.base.BaseStateFragment

class CategoriesPagerAdapter(fm: FragmentManager?) : CategoryPagerAdapter<BaseStateFragment>(fm)
