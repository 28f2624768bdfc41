/*
 * Shows the user's purchase history for the PHYSICAL method code, and switches to a layout with
 * best offers and a catalogue button when that history comes back empty. onCreateView inflates the
 * layout and builds both adapters, and onActivityCreated then starts the history request and
 * observes two LiveData streams, so the adapters exist before any result arrives. Tapping a
 * purchase opens its details and tapping an offer opens a product card, each through navigateSafe
 * with a Bundle of arguments. Both observers share one progress bar, which is shown while loading
 * and hidden on success or error.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.offline

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.home.bestoffers.BestOffersAdapter
import ru.torrodex.motherapp.binding.PurchasesScreenBinding
import ru.torrodex.motherapp.model.catalogue.OfferItemDto
import ru.torrodex.motherapp.model.purchases.PurchaseHistory
import ru.torrodex.motherapp.model.purchases.PurchaseList
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class PurchasesOfflineFragment : PurchasesOfflineFragmentHilt() {

    companion object {
        private val TAG = PurchasesOfflineFragment::class.simpleName
    }

    /**
     * Both view models are scoped to this fragment through viewModels(), so they survive
     * configuration changes but are not shared with other screens.
     */
    private val purchasesViewModelProvider: PurchasesViewModel by viewModels()
    private val catalogueViewModelProvider: CatalogueViewModel by viewModels()
    /**
     * These lateinit fields are assigned in onCreateView and setupRecyclerViews, and the observers
     * and show methods must not touch them before that.
     */
    private lateinit var purchasesAdapter: PurchaseHistoryAdapter
    private lateinit var bestOffersAdapter: BestOffersAdapter
    private lateinit var binding: PurchasesScreenBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_purchases_offline, container, false)
        binding = PurchasesScreenBinding.bind(view)
        // This must run before observeViewModels, because the observers call into both adapters as
        // soon as data arrives.
        setupRecyclerViews()
        return view
    }

    override fun onResume() {
        super.onResume()
        launch {
            // simpleName is nullable in Kotlin, so it is asserted non-null here; for a named class
            // it always has a value.
            xAnalytics.openScreenEvent(TAG!!, TAG)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so viewLifecycleOwner and the view lookups inside the
        // observers are valid here.
        observeViewModels()
    }

    protected fun setupRecyclerViews() {

        purchasesAdapter =
            PurchaseHistoryAdapter(mutableListOf(), object : PurchaseHistoryAdapter.OnPurchaseClickListener {
                override fun onPurchaseClick(purchaseList: PurchaseList) {
                    Log.d(TAG, "onPurchaseHistorySelected")
                    val bundle = Bundle()
                    // Only the purchase id travels to the details screen, under the key
                    // historyIdDetails.
                    bundle.putString("historyIdDetails", purchaseList.id)
                    navController.navigateSafe(
                        R.id.action_purchasesFragment_to_purchaseOfflineDetailsFragment,
                        bundle
                    )
                }
            })
        binding.layoutPurchases.purchasesList.layoutManager = LinearLayoutManager(requireContext())
        binding.layoutPurchases.purchasesList.adapter = purchasesAdapter

        bestOffersAdapter = BestOffersAdapter(requireContext(),
            object : BestOffersAdapter.OnOfferClickListener {
                override fun onOfferClick(modelId: String, imageLink: String) {
                    Log.d(TAG, "Selected bestOffers ->")
                    val bundle = Bundle()
                    // The trim lambda strips every leading and trailing character up to and
                    // including the space, which covers control characters as well as blanks.
                    bundle.putString("categoryId", modelId.trim { it <= ' ' })
                    bundle.putString("url_image", imageLink)
                    navController.navigateSafe(R.id.action_purchasesFragment_to_productCardFragment, bundle)
                }
            })
        // Offers scroll horizontally inside the empty-history layout.
        binding.layoutPurchasesEmpty.bestOffersRv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.layoutPurchasesEmpty.bestOffersRv.adapter = bestOffersAdapter

        binding.layoutPurchasesEmpty.goToCatalogButton.setOnClickListener {
            navController.navigateSafe(R.id.action_global_catalogueFragment)
        }
    }

    protected fun observeViewModels() {

        // The end of the range is today, built as unpadded strings, so March gives "3" rather than
        // "03".
        val year = DateTime().year.toString()
        val month = DateTime().monthOfYear.toString()
        val day = DateTime().dayOfMonth.toString()

        // Получение списка последних покупок
        val startDateYear = DateTime().minusYears(10).year.toString()
        // The start year is taken from ten years ago, but the month and day come from the date one
        // year ago. Those match today's month and day, except that Joda maps 29 February to the
        // 28th.
        val startDateMonth = DateTime().minusYears(1).monthOfYear.toString()
        val startDateDay = DateTime().minusYears(1).dayOfMonth.toString()

        val methodCode = mutableListOf<String>()
        // The request is limited to the single method code PHYSICAL.
        methodCode.add("PHYSICAL")
        purchasesViewModelProvider.getOfflinePurchases(
            methodCode,
            startDateYear,
            startDateMonth,
            startDateDay,
            year,
            month,
            day
        )

        purchasesViewModelProvider.purchaseHistoryLiveData
            .observe(viewLifecycleOwner) { purchaseHistory ->
                when (purchaseHistory.status) {

                    DataEvent.Status.SUCCESS -> {
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()

                        // A null response, a null history or an empty list all fall through to the
                        // empty-state branch.
                        if (purchaseHistory.data?.history?.isNotEmpty() == true) {
                            showPurchaseHistory(purchaseHistory.data)
                        } else {
                            // Если история покупок пустая
                            // Загрузка бест оферов
                            catalogueViewModelProvider.loadSeasonalOffers()
                            // The results of these loads arrive through the offerItemsLiveData
                            // observer below, which fills bestOffersAdapter.
                            catalogueViewModelProvider.loadBestOffInfo()

                            // The purchase list is hidden and the empty layout with offers and the
                            // catalogue button is shown in its place.
                            binding.layoutPurchases.root.visibility = FrameLayout.GONE
                            binding.layoutPurchasesEmpty.root.visibility = ScrollView.VISIBLE
                        }
                    }

                    DataEvent.Status.ERROR -> {
                        Log.d(TAG, "ERROR___" + purchaseHistory.error!!.message)
                        // The empty lambda means the dialog's action does not retry the history
                        // request.
                        showUnknownErrorDialog {}
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                    }

                    DataEvent.Status.LOADING -> {
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
                    }

                    else -> {
                    }
                }
            }

        // Загрузка бест оферов
        catalogueViewModelProvider.offerItemsLiveData
            .observe(viewLifecycleOwner) { bestOffersList ->

                when (bestOffersList.status) {
                    DataEvent.Status.SUCCESS -> {
                        Log.d(TAG, "SUCCESS - personalOffersList -> ")
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                        // A successful response with null data leaves the offers list as it was.
                        bestOffersList.data?.let {
                            showBestOffers(it)
                        }
                    }

                    DataEvent.Status.ERROR -> {
                        Log.e(TAG, "ERROR - catalogueViewModel.bestOffersLiveData.observe -> ")
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                        // The dialog's action retries only the best-offers load.
                        showUnknownErrorDialog { catalogueViewModelProvider.loadBestOffInfo() }
                    }

                    DataEvent.Status.LOADING -> {
                        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
                    }
                    DataEvent.Status.NOCONNECTION -> {
                        showUnknownErrorDialog()
                    }
                    else -> {
                        Log.d(TAG, "SOMETHING - catalogueViewModel.bestOffersLiveData.observe -> ")
                    }
                }
            }
    }

    private fun showBestOffers(offerItemDto: List<OfferItemDto>) {
        Log.d(TAG, "Massive size_bestOffers" + offerItemDto.size)
        bestOffersAdapter.setItems(offerItemDto)
    }

    private fun showPurchaseHistory(
        purchaseHistory: PurchaseHistory?
    ) {
        // A null history becomes an empty list, so the adapter always receives a list.
        val data = purchaseHistory?.history ?: mutableListOf()
        purchasesAdapter.setPurchaseLists(data)
    }
}
