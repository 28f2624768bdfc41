/*
 * Serves ViewPager pages from two lists filled by addFragment, one of fragments and one of titles.
 * The count, item and title lookups all use the same position, so the two lists must stay the same
 * length and in the same order.
 */
package ru.torrodex.motherapp.bestoffers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.torrodex.motherapp.base.BaseVisibilityFragment

open class CategoryPagerAdapter<T:BaseVisibilityFragment>(fm: FragmentManager?): FragmentPagerAdapter(fm!!) {
    protected val fragments: MutableList<Fragment> = mutableListOf()
    private val titles : MutableList<String> = mutableListOf()

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Appending to both lists in one call keeps each title at the same index as its fragment.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
