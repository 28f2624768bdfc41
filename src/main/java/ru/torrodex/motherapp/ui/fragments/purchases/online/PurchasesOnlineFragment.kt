/*
 * Shows the signed-in user's online orders, or, when there are none, an empty-state panel with a
 * horizontal list of best offers and a button to the catalogue. onViewCreated binds the view,
 * registers observers on two view models, builds both adapters, and then requests the orders.
 * Results from PurchasesViewModel decide which panel is visible. Results from CatalogueViewModel
 * fill the offers list. Tapping an order opens its details with "orderId", and tapping an offer
 * opens a product card with "categoryId" and "url_image".
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.home.bestoffers.BestOffersAdapter
import ru.torrodex.motherapp.base.BaseAppFragment
import ru.torrodex.motherapp.binding.PurchasesBinding2
import ru.torrodex.motherapp.model.catalogue.OfferItemDto
import ru.torrodex.motherapp.model.purchases.OnlineOrderInfo
import ru.torrodex.motherapp.model.purchases.OnlineOrdersDto
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesFragment
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

/**
 * Implements the order-click callback itself, but the orders adapter is built with a separate
 * anonymous listener that navigates the same way.
 */
class PurchasesOnlineFragment : BaseAppFragment(), OnlineOrdersAdapter.OnOrderClickListener {
    val purchasesViewModel: PurchasesViewModel by viewModels()
    val catalogueViewModel: CatalogueViewModel by viewModels()

    /**
     * Valid only between onViewCreated and onDestroyView, so every use goes through safe calls and
     * becomes a no-op while the view is gone.
     */
    private var binding: PurchasesBinding2? = null
    private lateinit var purchasesAdapter: OnlineOrdersAdapter
    private lateinit var bestOffersAdapter: BestOffersAdapter

    companion object {
        /**
         * Built from PurchasesFragment rather than this class, so logs and the screen-open event
         * from this screen carry that name.
         */
        private val TAG = PurchasesFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_purchases_online, container, false)
    }

    override fun onDestroyView() {
        // Cleared before the superclass teardown so no view reference outlives the view; late
        // LiveData or click callbacks then find null.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Sends the screen-open analytics event inside a coroutine on every resume, including
        // returns from the details screens.
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because the observers and setupRecyclerViews both read the binding.
        binding = PurchasesBinding2.bind(view)

        // Registering observers before the adapters exist is fine: LiveData dispatches only once
        // the view lifecycle reaches STARTED, and by then setupRecyclerViews has run.
        observeViewModels()
        setupRecyclerViews()
        setupOptionalViews()
        // The request is issued last, so the LOADING, SUCCESS or ERROR result reaches an observer
        // that is already registered.
        purchasesViewModel.getOnlinePurchases()
    }

    protected open fun observeViewModels() {
        // список заказов
        purchasesViewModel.onlineOrdersLiveData.observe(viewLifecycleOwner, { orders ->
            when (orders.status) {
                DataEvent.Status.SUCCESS -> {
                    binding?.progressBar?.hide()
                    // A non-empty order list goes to the adapter. An empty one triggers both
                    // catalogue loads and shows the empty panel in place of the list.
                    orders.data?.orders?.isNotEmpty().let {
                        if (it!!) showOrders(orders.data!!)
                        else {
                            catalogueViewModel.loadSeasonalOffers()
                            catalogueViewModel.loadBestOffInfo()
                            binding?.emptyPurchases?.root?.visibility = View.VISIBLE
                            binding?.purchasesList?.root?.visibility = View.GONE
                        }
                    }
                }
                DataEvent.Status.ERROR -> {
                    binding?.progressBar?.hide()
                    showNoNetworkDialog { catalogueViewModel.loadSeasonalOffers() }
                }
                DataEvent.Status.LOADING -> binding?.progressBar?.show()
                // An expired session hides the spinner and passes a retry of the same order
                // request to runWithAuth.
                DataEvent.Status.UNAUTHORIZED -> {
                    binding?.progressBar?.hide()
                    Log.w(TAG, "Seems token expired")
                    runWithAuth { purchasesViewModel.getOnlinePurchases() }
                }
                else -> {
                }
            }
        })

        // Offer lists arrive here as OfferItemDto items and go to the best-offers adapter in the
        // empty panel. NOCONNECTION and ERROR both offer a retry that reloads seasonal offers.
        catalogueViewModel.offerItemsLiveData.observe(viewLifecycleOwner, {
            when (it.status) {
                DataEvent.Status.SUCCESS -> {
                    Log.d(TAG, "SUCCESS - personalOffersList -> ")
                    binding?.progressBar?.hide()
                    it.data?.let { it1 -> showBestOffers(it1) }
                }
                DataEvent.Status.ERROR -> {
                    Log.d(TAG, "ERROR - personalOffersList -> ")
                    binding?.progressBar?.hide()
                    showUnknownErrorDialog { catalogueViewModel.loadSeasonalOffers() }
                }
                DataEvent.Status.NOCONNECTION -> showNoNetworkDialog { catalogueViewModel.loadSeasonalOffers() }
                DataEvent.Status.LOADING -> {
                    Log.d(TAG, "LOADING - personalOffersList -> ")
                    binding?.progressBar?.show()
                }
                else -> Log.d(TAG, "SOMETHING - personalOffersList -> ")
            }
        })
    }

    /**
     * Empty hook that subclasses may override; it runs after the recycler views are set up.
     */
    protected open fun setupOptionalViews() {}

    override fun onOrderClick(info: OnlineOrderInfo) {
        val bundle = Bundle()
        // The order id is the only argument the details destination receives.
        bundle.putString("orderId", info?.id)
        navController.navigateSafe(R.id.action_purchasesFragment_to_purchaseOnlineDetailsFragment, bundle)
    }

    private fun showOrders(orders: OnlineOrdersDto) {
        purchasesAdapter.setOrders(orders.orders)
    }

    private fun showBestOffers(bestOffers: List<OfferItemDto>) {
        Log.d(TAG, "Massive size_bestOffers" + bestOffers.size)
        bestOffersAdapter.setItems(bestOffers)
    }

    protected open fun setupRecyclerViews() {
        // The adapter gets its own listener object, so clicks on order rows navigate from here
        // rather than through the fragment's override.
        purchasesAdapter = OnlineOrdersAdapter(requireContext(),
            object : OnlineOrdersAdapter.OnOrderClickListener {
                override fun onOrderClick(info: OnlineOrderInfo) {
                    val bundle = Bundle()
                    bundle.putString("orderId", info?.id)
                    navController.navigateSafe(
                        R.id.action_purchasesFragment_to_purchaseOnlineDetailsFragment,
                        bundle
                    )
                }
            })

        binding?.purchasesList?.purchasesList?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding?.purchasesList?.purchasesList?.adapter = purchasesAdapter

        // Offer clicks lead to the product card, taking the offer's model id and image link as
        // arguments.
        bestOffersAdapter = BestOffersAdapter(
            requireContext(),
            object : BestOffersAdapter.OnOfferClickListener {
                override fun onOfferClick(modelId: String, imageLink: String) {
                    Log.d(TAG, "Selected bestOffers ->")
                    val bundle = Bundle()
                    // Trimmed so surrounding whitespace is dropped; for example, " 42 " is passed
                    // on as "42".
                    bundle.putString("categoryId", modelId.trim())
                    bundle.putString("url_image", imageLink)
                    navController.navigateSafe(
                        R.id.action_purchasesFragment_to_productCardFragment,
                        bundle
                    )
                }
            })

        // Laid out horizontally so the offers scroll sideways under the empty-state message, while
        // the orders list scrolls vertically.
        binding?.emptyPurchases?.bestOffersList?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding?.emptyPurchases?.bestOffersList?.adapter = bestOffersAdapter

        // Uses a global action, so the catalogue opens regardless of where this screen sits in the
        // navigation graph.
        binding?.emptyPurchases?.goToCatalogButton?.setOnClickListener {
            navController.navigateSafe(R.id.action_global_catalogueFragment)
        }
    }
}
