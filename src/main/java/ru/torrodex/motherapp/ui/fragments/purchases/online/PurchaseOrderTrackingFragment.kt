/*
 * Shows the tracking history of one online purchase order whose id comes from the fragment
 * arguments under "orderId". When the id is present, the view is bound, the back button and a
 * vertical list are set up, and the observer is attached before the view model is asked for
 * tracking data. Otherwise a no-details message replaces the content. Each DataEvent from the view
 * model's tracking LiveData drives the progress bar, the header fields and the list adapter.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.base.BaseAppFragment
import ru.torrodex.motherapp.binding.OrderStatusBinding
import ru.torrodex.motherapp.model.purchases.OrderTrackingDto
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesViewModel

class PurchaseOrderTrackingFragment : BaseAppFragment() {

	/**
	 * Created only on the non-empty id path, which is also the only path that observes events, so
	 * updateOrderStatuses never reaches it uninitialized.
	 */
	lateinit var orderStatusAdapter: OrderTrackingAdapter
	val viewModel by viewModels<PurchasesViewModel>()
	/**
	 * Set in onViewCreated and cleared in onDestroyView, so every use goes through a safe call.
	 */
	private var binding: OrderStatusBinding? = null

    companion object {
        val TAG = PurchaseOrderTrackingFragment::class.java.simpleName
    }

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		return inflater.inflate(R.layout.fragment_purchase_order_tracking, container, false)
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding = OrderStatusBinding.bind(view)

		val orderId = arguments?.getString("orderId")

		// A null and an empty id both take the else branch; a bundle without "orderId", for
		// example, yields null and shows the message.
		if (orderId?.isNotEmpty() == true) {
			setupBackButton()
			setupRecyclerView()
			observeViewModel()
			requireView().findViewById<TextView>(R.id.appbar_title).text = orderId
			viewModel.getOrderTracking(orderId)
		} else {
			requireView().findViewById<TextView>(R.id.no_details_here).visibility = View.VISIBLE
			requireView().findViewById<View>(R.id.content_layout).visibility = View.GONE
		}
	}

	private fun setupRecyclerView() {
		orderStatusAdapter = OrderTrackingAdapter(requireContext())
		binding?.statusHistory?.layoutManager =
			LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
		binding?.statusHistory?.adapter = orderStatusAdapter
	}

	private fun setupBackButton() {
		binding?.backIbt?.setOnClickListener {
			navController.navigateUp()
		}
	}

	private fun observeViewModel() {
		viewModel.orderTrackingLiveData.observe(viewLifecycleOwner) { event ->
			when (event.status) {
				DataEvent.Status.LOADING -> {
					binding?.contentProgressBar?.show()
				}
				DataEvent.Status.SUCCESS -> {
					binding?.orderId?.text = event.data?.id
					binding?.carrier?.text = event.data?.carrier?.name
					// A null track number shows a dash, while a null id or carrier name is set as
					// is.
					binding?.trackNumber?.text = event.data?.trackNum ?: "-"

					updateOrderStatuses(event.data?.orderStatusHistory)

					binding?.contentLayout?.visibility = View.VISIBLE
					binding?.contentProgressBar?.hide()
				}
				DataEvent.Status.EMPTY -> {
					binding?.noDetailsHere?.visibility = View.VISIBLE
					binding?.contentProgressBar?.hide()
				}
				DataEvent.Status.ERROR -> {
					binding?.contentProgressBar?.hide()
					reauthenticate({}, {}, {}, {})
				}
				DataEvent.Status.UNAUTHORIZED -> {
					Log.w(TAG, "Seems token expired")
					runWithAuth {
						viewModel.getOnlinePurchases()
					}
					binding?.contentProgressBar?.hide()
				}
				else -> {}
			}
		}
	}

	private fun updateOrderStatuses(it: List<OrderTrackingDto.OrderStatusTrack>?) {
		// A null history leaves the adapter's items untouched; any non-null list, even an empty
		// one, is passed to setItems.
		it?.let(orderStatusAdapter::setItems)
	}

}
