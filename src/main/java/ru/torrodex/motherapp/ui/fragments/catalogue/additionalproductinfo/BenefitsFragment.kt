/*
 * Displays a product's benefits: it reads "ModelId" from the arguments, asks CatalogueViewModel to
 * load the product card, and renders each result posted to productLiveData. onCreateView must set
 * the binding first, because the observer registered in onActivityCreated writes into it. LOADING
 * shows the progress bar, and SUCCESS hides it, installs a new BenefitsAdapter, sets the main
 * image and sets the product name. ERROR and NOCONNECTION open dialogs inherited from the base
 * fragment, and every resume reports the screen to analytics.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.ProductBenefitsBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel

class BenefitsFragment : BenefitsHiltFragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProductBenefitsBinding
    /**
     * viewModels() scopes this instance to the fragment, so the card is loaded here and not taken
     * from another screen's view model.
     */
    private val viewModel: CatalogueViewModel by viewModels()


    override fun getStatusBarColor(): String = "#444444"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_benefits, container, false)
        binding = ProductBenefitsBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, with the class's simple name used both as the screen name and as
        // the screen class.
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            BenefitsFragment::class.java.simpleName,
            BenefitsFragment::class.java.simpleName,
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // modelId is null when the key is absent, and it is still passed to the load in that case;
        // with no arguments at all, nothing is loaded but the observer is still registered.
        val modelId = arguments?.getString("ModelId")
        if (arguments != null) {
            viewModel.loadProductCard(modelId)
        }
        // Registering after the load call loses nothing, since LiveData hands its latest value to
        // an observer when it becomes active.
        observeProduct()
        setupToolbar()
    }

    protected fun setupToolbar() {
        // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.incMainToolbar.toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity.supportActionBar?.setTitle(R.string.benefits)
    }

    protected fun observeProduct() {
        // Binding to viewLifecycleOwner removes the observer when the view is destroyed, so
        // results never reach a binding from a destroyed view.
        viewModel.productLiveData.observe(viewLifecycleOwner, { result ->
            val status = result.status
            val productCard = result.data
            when (status) {
                DataEvent.Status.LOADING -> {
                    Log.d(TAG, "LOADING onActivityCreated - productCardBenefirs -> ")
                    binding.contentProgressBar.show()
                }
                DataEvent.Status.SUCCESS -> {
                    Log.d(TAG, "SUCCESS onActivityCreated - productCardBenefirs -> ")
                    binding.contentProgressBar.hide()
                    // Every SUCCESS builds a fresh adapter and layout manager; if data or its
                    // benefits are null, the !! throws NullPointerException.
                    val adapter = BenefitsAdapter(requireContext(), productCard!!.benefits!!)
                    binding.benefitsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    binding.benefitsList.adapter = adapter
                    val mainImage = productCard.mainImage
                    // With no main image, the image view keeps whatever it showed before.
                    if (mainImage != null) {
                        Glide.with(requireContext())
                            .load(
                                "${mainImage.link}?f=240x240")
                            .centerInside()
                            .into(binding.productImage)
                    }
                    binding.productName.text = productCard.name
                }
                DataEvent.Status.ERROR -> {
                    Log.d(TAG, "ERROR onActivityCreated - productCardBenefirs -> ")
                    showUnknownErrorDialog { }
                }
                DataEvent.Status.NOCONNECTION -> showNoNetworkDialog { }
                else -> {}
            }
        })
    }

    companion object {
        private val TAG = BenefitsFragment::class.java.simpleName
    }
}
