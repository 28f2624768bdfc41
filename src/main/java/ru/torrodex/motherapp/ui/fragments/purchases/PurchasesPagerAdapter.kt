/*
 * Backs a two-page pager: getItem and getPageTitle map the same positions, 0 and 1, to a fragment
 * and its tab title, so both must keep the same order.
 */
package ru.torrodex.motherapp.ui.fragments.purchases

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.torrodex.motherapp.about.AboutFragment
import ru.torrodex.motherapp.ui.fragments.purchases.offline.PurchasesOfflineFragment
import ru.torrodex.motherapp.ui.fragments.purchases.online.PurchasesOnlineFragment

class PurchasesPagerAdapter(fm : FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
     * returning a new instance here is expected.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> PurchasesOnlineFragment()
            1 -> PurchasesOfflineFragment()
            else -> AboutFragment()
        }
    }

    /**
     * The pager asks for items and titles only at positions below this count.
     */
    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                "Онлайн-заказы"
            }
            1 -> {
                "Покупки в магазине"
            }
            else -> {
                "Другие покупки"
            }
        }
    }

}
