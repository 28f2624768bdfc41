/*
 * Shows one offline purchase. onCreateView builds the list and its adapter. onActivityCreated then
 * wires the back button and subscribes to the view model's details LiveData. Only after that does
 * it ask the view model to load the record whose id comes in the "historyIdDetails" argument. The
 * LiveData status toggles the progress bar and either fills the header labels, item rows and total
 * or shows an error dialog. Tapping an item row opens a product card for that item.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.offline

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.PurchaseDetailsBinding
import ru.torrodex.motherapp.model.purchases.PurchaseDetails
import ru.torrodex.motherapp.model.purchases.PurchaseItemDetails
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.purchases.PurchasesViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.util.TextFormatter

class PurchaseOfflineDetailsFragment : PurchaseOfflineDetailsFragmentHilt(),
        PurchaseDetailsAdapter.OnPurchaseItemClickListener {

    private lateinit var binding: PurchaseDetailsBinding
    /**
     * Scoped to this fragment's own viewModelStore, so each fragment instance gets its own view
     * model, created on first access.
     */
    private val viewModelLazy = createViewModelLazy(PurchasesViewModel::class, {viewModelStore})
    /**
     * Stays null until setupRecyclerView runs in onCreateView, and showDetails dereferences it
     * with !!, so it relies on that order.
     */
    private var adapter: PurchaseDetailsAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_purchase_offline_details, container, false)
        binding = PurchaseDetailsBinding.bind(view)
        setupRecyclerView()
        return view
    }

    /**
     * The adapter calls this for a tapped row. The item's modelId travels under the "categoryId"
     * key to the product card destination.
     */
    override fun onPurchaseItemClick(details: PurchaseItemDetails) {
        Log.d(TAG, "onPurchaseHistorySelected")
        val bundle = Bundle()
        // Kotlin turns a null receiver into the string "null", so a missing modelId passes
        // "null" as categoryId.
        bundle.putString("categoryId", details?.modelId.toString())
        navController.navigateSafe(
                R.id.action_purchaseOfflineDetailsFragment_to_productCardFragment,
                bundle)
    }

    /**
     * The observer is registered before the load is requested, so the LOADING state and the result
     * both reach the UI. If there are no arguments or no "historyIdDetails" key, no load is
     * started.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupClickListeners()
        observeViewModel()
        arguments?.let { bundle ->
            val historyIdDetails = bundle.getString("historyIdDetails")
            historyIdDetails?.let {
                getViewModel().getOfflinePurchaseDetails(historyIdDetails)
            }
        }

    }

    protected fun setupRecyclerView() {
        adapter = PurchaseDetailsAdapter(mutableListOf(), this)
        binding.historyList.layoutManager = LinearLayoutManager(requireContext())
        binding.historyList.adapter = adapter
    }

    protected fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            navController.navigateUp()
        }
    }


    /**
     * LOADING shows the progress bar, while SUCCESS and ERROR hide it, and any other status is
     * ignored. A SUCCESS with null data leaves the labels as they were, because showDetails is
     * reached only with non-null data.
     */
    protected fun observeViewModel() {
        getViewModel().purchaseDetailsLiveData.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                DataEvent.Status.SUCCESS -> {
                    it.data?.let {
                        showDetails(it)
                    }
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                }
                DataEvent.Status.ERROR -> {
                    Log.e(TAG, it.error?.message!!, it.error)
                    showUnknownErrorDialog()
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                }
                DataEvent.Status.LOADING -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
                }
                else -> {
                }
            }
        })
    }

    private fun getViewModel(): PurchasesViewModel {
        return viewModelLazy.value
    }


    /**
     * A null argument resets the rows to an empty list. Otherwise the labels, item rows and total
     * are filled from details.
     */
    private fun showDetails(details: PurchaseDetails?) {
        when (details) {
            null -> {
                adapter!!.updatePurchases(createEmptyItems(), "RUB")
            }
            else -> {

                // The number label is overwritten only when transactionNum is present, whereas the
                // transaction line below falls back to "№-".
                details.transactionNum?.let {
                    binding.purchaseNumber.text = "№${details.transactionNum}"
                }
                binding.dataPurchase.text = TextFormatter.formatDateDotted(details.date)
                binding.storeLabel.text = details.storeLabel
                binding.detailsId.text = details.id
                // Each label highlights its "№<value>" part in blue
                val cashierNumber = "№${details.cashier ?: "-"}"
                val string2 = "Кассир $cashierNumber"
                    val spanString2 = SpannableString(string2)
                    val wordStartIndex2 = spanString2.toString().indexOf(cashierNumber)
                    val wordEndIndex2 = wordStartIndex2 + cashierNumber.length
                    spanString2.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue)),
                            wordStartIndex2, wordEndIndex2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.cashier.setText(spanString2, TextView.BufferType.SPANNABLE)

                    // Same highlighting pattern as the cashier line, written into the receipt
                    // view, with "-" for a missing till.
                    val tillNumber = "№${details.till ?: "-"}"
                    val string3 = "\u041a\u0430c\u0441\u0430 $tillNumber"
                    val spanString3 = SpannableString(string3)
                    val wordStartIndex3 = spanString3.toString().indexOf(tillNumber)
                    val wordEndIndex3 = wordStartIndex3 + tillNumber.length
                    spanString3.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue)), wordStartIndex3, wordEndIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.receipt.setText(spanString3, TextView.BufferType.SPANNABLE)

                    // Same pattern again for the transaction line.
                    val transactionNumber = "№${details.transactionNum ?: "-"}"
                    val string4 = "\u0422\u0440\u0430\u043dc\u0430\u043a\u0446\u0438\u044f $transactionNumber"
                    val spanString = SpannableString(string4)
                    val wordStartIndex = spanString.toString().indexOf(transactionNumber)
                    val wordEndIndex = wordStartIndex + transactionNumber.length
                    spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue)), wordStartIndex, wordEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.transactionNumber.setText(spanString, TextView.BufferType.SPANNABLE)


                // The item rows get the purchase's currency code along with the items.
                adapter!!.updatePurchases(details.item!!.toMutableList(), details.currency)
                // Digits and symbol placement follow the device locale, but the currency comes
                // from the purchase. Currency.getInstance throws IllegalArgumentException for a
                // code that is not ISO 4217.
                val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
                format.currency = Currency.getInstance(details.currency)
                binding.totalSum.text = "Итого к оплате: ${format.format(details.total)}"
            }
        }
    }

    /**
     * A fresh empty list on each call, used to clear the rows.
     */
    private fun createEmptyItems():MutableList<PurchaseItemDetails>{
        return java.util.ArrayList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG: String = PurchaseOfflineDetailsFragment::class.java.simpleName

    }

}
