/*
 * Shows one online order's details. The order id comes from the fragment arguments, and the page
 * loads it through PurchasesViewModel. A LiveData observer receives loading, success, error and
 * unauthorized events, switches the progress bar and binds the DTO into the view binding. Basket
 * rows open a product card: the article id is searched on the IO dispatcher, and its model id is
 * passed on. The status label and its arrow both open order tracking. The adapter must exist
 * before the first success event, because binding forwards the items to it.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.OrderDetailsBinding
import ru.torrodex.motherapp.repository.CatalogueRepository
import ru.torrodex.motherapp.model.purchases.OnlineOrderBasketItemsDto
import ru.torrodex.motherapp.model.purchases.OnlineOrderDetailsDto
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

/**
 * Acts as its own basket click listener, so the adapter gets this fragment when it is built in
 * setupRecyclerView.
 */
class PurchaseOnlineDetailsFragment : PurchaseOnlineDetailsFragmentHilt(),
    OnlineOrderBasketAdapter.BasketItemClickListener {
    /**
     * Initialised only in setupRecyclerView, which onViewCreated calls before any event can reach
     * bindOrderDetails.
     */
    private lateinit var purchaseOnlineDetailsAdapter: OnlineOrderBasketAdapter
    /**
     * The ViewModel is scoped to this fragment's own viewModelStore, with the default factory
     * because the producer argument is null.
     */
    val viewModel: PurchasesViewModel by createViewModelLazy(
        PurchasesViewModel::class,
        { this.viewModelStore },
        null
    )

    /**
     * Holds view references only between onViewCreated and onDestroyView; every use goes through
     * ?. so calls after the view is destroyed do nothing.
     */
    private var binding: OrderDetailsBinding? = null

    @Inject
    lateinit var catalogueRepository: CatalogueRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_purchase_online_details,
            container, false
        )
    }

    /**
     * The binding is cleared before the view goes away, so nothing keeps the destroyed view
     * hierarchy alive.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        cancel()
    }

    /**
     * Binds the view first, because the setup helpers reach views through the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = OrderDetailsBinding.bind(view)

        val orderId: String? = arguments?.getString("orderId")

        // A null or empty id shows the placeholder, hides the content and stops, so no observer is
        // attached and no request is made.
        if (orderId.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.no_details_here).visibility =
                View.VISIBLE
            requireView().findViewById<NestedScrollView>(R.id.content_layout).visibility =
                View.GONE
            return
        }

        // The adapter is created before observing, and the request is sent last, so its events
        // find both the observer and the adapter in place.
        setupRecyclerView()
        observeOrderDetails()
        setupBackButton()
        requireView().findViewById<TextView>(R.id.appbar_title).text =
            orderId

        viewModel.getOnlineOrderDetails(orderId)
    }

    /**
     * The launch is tied to lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    override fun onItemClick(purchaseItem: OnlineOrderBasketItemsDto) {
        Log.v(TAG, "OnPurchasedItemClick")
        try {
            lifecycleScope.launch {
                val data =
                    withContext(Dispatchers.IO) {
                        catalogueRepository.searchArticles(
                            listOf(purchaseItem.id?.toString()!!)
                        ).body()
                    }
                // Only the first search result is used; the product card is opened only when it
                // has a model id, and that id is passed as "categoryId".
                val modelId = data?.content?.get(0)?.modelId
                if (modelId != null) {
                    val bundle = Bundle().apply {
                        putString("categoryId", modelId.toString())
                    }
                    navController.navigateSafe(
                        R.id.action_purchaseOnlineDetailsFragment_to_productCardFragment,
                        bundle
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    private fun bindOrderDetails(dto: OnlineOrderDetailsDto?) {
        binding?.dateCreation?.text = dto?.date
        binding?.orderId?.text = dto?.id
        // A value "AAAA-BB-CC" is shown as "CC-BB-AAAA".
        try {
            // Reverse the order of the dash-separated date parts
            binding?.awaitingDate?.text =
                dto?.estimatedDeliveryDate?.split("-")!!
                    .let { "${it[2]}-${it[1]}-${it[0]}" }
        } catch (e: Exception) {
            // A value with fewer than three parts throws on indexing and is shown unchanged, and a
            // null value ends up here as null text.
            binding?.awaitingDate?.text = dto?.estimatedDeliveryDate
        }
        binding?.currentStatus?.text = dto?.currentStatus
        binding?.currentStatus?.setOnClickListener(
            DetailsButtonClickListener(dto, this)
        )
        binding?.currentStatusArrow?.setOnClickListener(
            DetailsImageClickListener(dto, this)
        )

        // Each listed status id picks one icon tint. Any other id keeps the default tint.
        when (dto?.currentStatusId) {
            110 -> {
                binding?.currentStatus?.setIconTint(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.font_default_grey
                    )
                )
            }

            120, 121, 122, 123, 130, 210, 310 -> {

                binding?.currentStatus?.setIconTint(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.decathlon_blue
                    )
                )
            }

            320, 810 -> {
                binding?.currentStatus?.setIconTint(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.dark_green
                    )
                )
            }

            410, 820, 830 -> {
                binding?.currentStatus?.setIconTint(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.red
                    )
                )
                // For these ids the goods list, delivery block and total are hidden, though the
                // items are still submitted below.
                binding?.listOfGoodsTv?.visibility = View.GONE
                binding?.goodsList?.visibility = View.GONE
                binding?.deliveryLayout?.visibility = View.GONE
                binding?.deliveryTv?.visibility = View.GONE
                binding?.deliveryBottomSeparator?.visibility = View.GONE
                binding?.totalPrice?.visibility = View.GONE
            }
        }

        // The dto must be non-null here; a null item list leaves the adapter unchanged.
        submitItems(dto!!.items)

        binding?.deliveryDestination?.text = dto.deliveryName
        // deliveryPrice 250 gives "250", while a null price gives "0₽".
        binding?.deliveryCost?.text = dto.deliveryPrice?.toString() ?: "0₽"

        // totalPrice 1500 gives "Итого: 1500,00₽", and a null total gives "Итого: 0,00₽".
        binding?.totalPrice?.text = "Итого: ${dto.totalPrice ?: "0"},00₽"
    }

    private fun submitItems(items: List<OnlineOrderBasketItemsDto>?) {
        items?.let { purchaseOnlineDetailsAdapter.setItems(it) }
    }

    /**
     * Uses a vertical, non-reversed linear layout.
     */
    protected fun setupRecyclerView() {

        purchaseOnlineDetailsAdapter = OnlineOrderBasketAdapter(this)

        binding?.goodsList?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding?.goodsList?.adapter = purchaseOnlineDetailsAdapter
    }

    protected fun setupBackButton() {
        binding?.backIbt?.setOnClickListener {
            navController.navigateUp()
        }
    }

    /**
     * Passes the order id to the tracking screen under the same "orderId" key this fragment reads.
     */
    private fun navigateToTracking(value: String) {
        val bundle = Bundle().apply {
            putString("orderId", value)
        }
        navController.navigateSafe(
            R.id.action_purchaseOnlineDetailsFragment_to_purchaseOrderTrackingFragment,
            bundle
        )
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * not doubled on re-creation. Content becomes visible only after a successful bind.
     */
    protected fun observeOrderDetails() {
        viewModel.onlineOrderDetailsLiveData.observe(viewLifecycleOwner) { event ->
            when (event.status) {
                DataEvent.Status.SUCCESS -> {
                    bindOrderDetails(event.data)
                    binding?.contentLayout?.visibility = View.VISIBLE
                    binding?.contentProgressBar?.hide()
                }

                DataEvent.Status.ERROR -> {
                    binding?.contentProgressBar?.hide()
                    reauthenticate({}, {}, {}, {})
                }

                // The progress bar is hidden first; the reload runs inside runWithAuth.
                DataEvent.Status.UNAUTHORIZED -> {
                    binding?.contentProgressBar?.hide()
                    Log.w(TAG, "Seems token expired")
                    runWithAuth {
                        viewModel.getOnlinePurchases()
                    }
                }

                // Statuses not matched above are ignored.
                DataEvent.Status.LOADING -> {
                    binding?.contentProgressBar?.show()
                }
                else -> {}
            }
        }
    }

    /**
     * Opens tracking for the dto captured when the details were bound; its id must be non-null at
     * the time of the tap.
     */
    private class DetailsImageClickListener(
        val dto: OnlineOrderDetailsDto?,
        private val fragment: PurchaseOnlineDetailsFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            fragment.navigateToTracking(
                dto?.id!!
            )
        }
    }

    /**
     * Behaves the same as DetailsImageClickListener but is attached to the status label.
     */
    private class DetailsButtonClickListener(
        val dto: OnlineOrderDetailsDto?,
        private val fragment: PurchaseOnlineDetailsFragment
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            fragment.navigateToTracking(
                dto?.id!!
            )
        }
    }

    /**
     * TAG is the class simple name and is used for every log call here.
     */
    companion object {
        private val TAG = PurchaseOnlineDetailsFragment::class.java.simpleName
    }
}
