/*
 * Hosts the purchases tabs: a ViewPager filled by PurchasesPagerAdapter, a TabLayout mirroring its
 * pages, and a back button that navigates up. The views are looked up by ID through getters, so
 * they work only while the fragment has a view. Each resume logs a screen-open analytics event
 * from a coroutine launched in the fragment's own scope.
 */
package ru.torrodex.motherapp.ui.fragments.purchases

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R

class PurchasesFragment : PurchasesFragmentHilt() {

    /**
     * Each getter runs findViewById again on every access, and requireView throws if the fragment
     * has no view at that moment.
     */
    private val view_pager get() = requireView().findViewById<ViewPager>(R.id.view_pager)
    private val tab_layout get() = requireView().findViewById<TabLayout>(R.id.tab_layout)
    private val back_button get() = requireView().findViewById<ImageButton>(R.id.back_button)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_purchases, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The fragment itself serves as the coroutine scope
        launch {
            // TAG is passed as both arguments.
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHook()
        // The pager must have its adapter before the tabs are bound to it, which setupViewPager
        // does in that order.
        setupViewPager()
        setupButtons()
    }

    protected fun setupHook() {}
    protected fun setupViewPager() {
        // childFragmentManager keeps the page fragments nested inside this fragment's lifecycle.
        val adapter = PurchasesPagerAdapter(childFragmentManager)
        view_pager.setAdapter(adapter)
        // With autoRefresh set to false, the tabs are not rebuilt when the adapter's data set
        // changes later.
        tab_layout.setupWithViewPager(view_pager, false)
    }

    protected fun setupButtons() {
        back_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navController.navigateUp()
            }
        })
    }

    companion object {
        /**
         * The class's simple name, used for logging and analytics; tag exposes it outside the
         * class.
         */
        private val TAG = PurchasesFragment::class.java.simpleName
        val tag: String
            get() = TAG
    }

    init {
        Log.v(TAG, "ctor")
    }
}
