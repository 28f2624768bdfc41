/*
 * Drives the product card screen from a stream of DataEvent updates for one product, with the
 * nested observer switching on each event's status. Loading shows the progress bar. A success with
 * data stores the product, sets the action bar title from its item id, refreshes favorites, binds
 * the views, pre-checks the compare button and records the view in a coroutine. A success without
 * data shows the not-found text. An error pops the back stack, and a callback event asks the
 * shared catalogue view model to load the category named in the fragment arguments.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.util.NavigationSafeHelper

class ProductCardFragment : BaseFragment() {

    /**
     * Scoped to the activity, so its data is shared with other fragments of the same activity; the
     * compare and favorite models below belong to this fragment alone.
     */
    private val catalogueViewModel: CatalogueViewModel by activityViewModels()
    private val compareViewModel: CompareViewModel by viewModels()
    private val favoriteViewModel: FavoriteViewModel by viewModels()

    /**
     * Holds the product from the latest success that carried data; it stays null until one arrives
     * and is not cleared by a later empty success.
     */
    private var product: ProductEntity? = null

    /**
     * Reaches into the fragment for its views and private view models, and every branch calls
     * requireView, which throws when the fragment has no view, so events must only arrive while
     * the view exists.
     */
    class ProductDataObserver(private val productCardFragment: ProductCardFragment) : Observer<DataEvent<ProductEntity?>> {

        override fun onChanged(productEntityDataEvent: DataEvent<ProductEntity?>) {
            when (productEntityDataEvent.status) {
                DataEvent.Status.SUCCESS -> {
                    // Built before the data is checked for null, so an empty success still wires
                    // the size chart click, with a null url in the bundle.
                    val bundle = Bundle().apply {
                        putString("url", productEntityDataEvent.data?.sizeUrl)
                    }
                    productCardFragment.requireView().findViewById<LinearLayout>(R.id.size_chart_linear_layout)
                        .setOnClickListener {
                            NavigationSafeHelper.navigationHelper.navigateSafe(
                                productCardFragment.navController,
                                R.id.action_productCardFragment_to_sizeInfoFragment,
                                bundle
                            )
                        }

                    // Runs before the null check below, so it is also called when the product
                    // turns out to be missing.
                    productCardFragment.initProductViews()

                    productCardFragment.requireView()
                        .findViewById<TextView>(R.id.ui_product_not_found_text_view)
                        .setVisibility(View.GONE)

                    productEntityDataEvent.data?.let { productEntity ->
                        productCardFragment.apply {
                            product = productEntity
                            (activity as AppCompatActivity).supportActionBar?.let {
                                it.setTitle("Артикул " + product?.itemId)
                            }

                            favoriteViewModel.refresh()
                            bindProduct(productEntity)

                            //checking the chip
                            if (compareViewModel.isCompared(productEntity))
                                // Only ever sets the button to checked; a button that is already
                                // checked stays checked when this product is not compared.
                                requireView()
                                    .findViewById<MaterialButton>(R.id.ui_compare_button)
                                    .setChecked(true)

                            requireView()
                                .findViewById<NestedScrollView>(R.id.ui_scroll_view)
                                .setVisibility(View.VISIBLE)

                            requireView()
                                .findViewById<ContentLoadingProgressBar>(R.id.loading_progress)
                                .hide()

                            // Stores the shown product locally
                            launch {
                                productDataSource.itemViewEvent(productEntity)
                            }
                        }
                    } ?: run {
                        // Reached when a success carries no product: the not-found text replaces
                        // the scroll view, and the spinner is hidden as in the other end states.
                        productCardFragment.requireView()
                            .findViewById<TextView>(R.id.ui_product_not_found_text_view)
                            .setVisibility(View.VISIBLE)
                        productCardFragment.requireView()
                            .findViewById<NestedScrollView>(R.id.ui_scroll_view)
                            .setVisibility(View.GONE)

                        productCardFragment.requireView()
                            .findViewById<ContentLoadingProgressBar>(R.id.loading_progress)
                            .hide()
                    }
                }
                DataEvent.Status.ERROR -> {
                    Log.e(
                        TAG,
                        "ERROR catalogueViewModel.productCardLiveData.observe -> "
                    )

                    productCardFragment.requireView()
                        .findViewById<ContentLoadingProgressBar>(R.id.loading_progress)
                        .hide()

                    // The pop goes through the fragment's post helper instead of being called
                    // directly inside the observer callback.
                    productCardFragment.post(Runnable {
                        productCardFragment.navController.popBackStack()
                    })
                }
                DataEvent.Status.LOADING -> {
                    productCardFragment.requireView()
                        .findViewById<ContentLoadingProgressBar>(R.id.loading_progress)
                        .show()
                }
                // Reloads the category from the "categoryId" argument; when that argument is
                // absent, null is passed to loadCategory.
                DataEvent.Status.CALLBACK -> productCardFragment.postOnUi({
                    productCardFragment.catalogueViewModel.loadCategory(
                        productCardFragment.arguments?.getString("categoryId")
                    )
                })
            }
        }
    }

    companion object {
        /**
         * Log tag used by the error branch above.
         */
        private val TAG = ProductCardFragment::class.java.simpleName
    }


}
