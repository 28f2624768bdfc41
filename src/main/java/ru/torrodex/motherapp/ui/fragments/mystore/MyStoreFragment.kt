/*
 * Shows the user's saved favourite store, or leaves the empty layout untouched when nothing is
 * saved. onCreateView inflates the layout and binds it. onViewCreated then runs setupUi to wire
 * the toolbar and buttons, and fills the store card from the four values the view model returns.
 * Both buttons lead to the same store-list destination.
 */
package ru.torrodex.motherapp.ui.fragments.mystore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import android.widget.TextView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.FavoriteStoreBinding
import ru.torrodex.motherapp.ui.fragments.storesadress.StoresViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class MyStoreFragment : MyStoreFragmentBase() {

    private val viewModel: StoresViewModel by viewModels()
    private lateinit var binding: FavoriteStoreBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val resourceId: Int = R.layout.fragment_my_store
        val inflaterView = inflater.inflate(resourceId, container, false)
        binding = FavoriteStoreBinding.bind(inflaterView)
        return inflaterView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()

        // The list is read by position: 0 is the id (unused here), 1 the distance, 2 the name and
        // 3 the address. When the call returns null, none of these views are changed.
        viewModel.getSavedStoreIds()?.let {
            val storeId = it[0]
            val distance = it[1]
            val storeName = it[2]
            val storeAddress = it[3]

            view.findViewById<View>(R.id.inc_my_store_empty).visibility = View.GONE
            view.findViewById<View>(R.id.ui_favorite_store_layout).visibility = View.VISIBLE

            view.findViewById<TextView>(R.id.ui_store_name).text = storeName
            view.findViewById<TextView>(R.id.ui_store_address).text = storeAddress

            // Rounded to one decimal place
            val tenthsOfKm = distance.toDouble()/100.0
            // Example: 2470 gives 24.7, rint makes 25 and the division gives 2.5, shown as "2.5
            // км". rint rounds halves to even, so 24.5 becomes 24.
            val roundedKm = Math.rint(tenthsOfKm)/10.0
            view.findViewById<TextView>(R.id.ui_distance_to_store).text =
                if (distance.toDouble() < 1) {
                    val metres = distance.toDouble()*1000.0
                    val roundedMetres = Math.round(metres)
                    "${roundedMetres} м"
                } else {
                    "$roundedKm км"
                }
        }
    }

    /**
     * Needs binding from onCreateView and the created view from requireView, so it must run from
     * onViewCreated or later. The cast throws if the host is not an AppCompatActivity.
     */
    protected fun setupUi() {
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbarInclude.toolbar)

        val actionBar: ActionBar? = activity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        val actionBar1: ActionBar? = activity.supportActionBar
        if (actionBar1 != null) {
            actionBar1.setTitle(activity.getString(R.string.my_store))
        }

        requireView().findViewById<View>(R.id.ui_select_store_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) { navController.navigateSafe(R.id.action_myStoreFragment_to_storesFragment) }
        })

        requireView().findViewById<View>(R.id.ui_change_store_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) { navController.navigateSafe(R.id.action_myStoreFragment_to_storesFragment) }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
