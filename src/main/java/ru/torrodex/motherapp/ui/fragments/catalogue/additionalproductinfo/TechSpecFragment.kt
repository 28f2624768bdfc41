/*
 * Displays a product's technical characteristics, using the same load-and-observe flow on
 * CatalogueViewModel as the benefits screen. Unlike that screen, a single TechSpecAdapter is
 * created before observing, and each SUCCESS passes the card's characteristics to its setItems. In
 * onActivityCreated, the RecyclerView is set up first, then the "ModelId" load is requested, the
 * observer is registered and the toolbar is configured. SUCCESS also loads the main image with
 * full disk caching and writes the name only when it is not blank. ERROR and NOCONNECTION open the
 * base fragment's dialogs.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.common.util.Strings
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.ProductDetailsBinding2
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel

class TechSpecFragment : TechSpecHiltFragment() {
    private lateinit var binding: ProductDetailsBinding2
    /**
     * Stays null until setupRecyclerView runs; the SUCCESS branch dereferences it with !!.
     */
    private var adapter: TechSpecAdapter? = null
    private val viewModel: CatalogueViewModel by viewModels()

    override fun getStatusBarColor(): String = "#444444"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Log.d(TAG, "onCreateView()")
        val view = inflater.inflate(R.layout.fragment_techspec, container, false)
        binding = ProductDetailsBinding2.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            TechSpecFragment::class.java.simpleName,
            TechSpecFragment::class.java.simpleName,
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.d(TAG, "onActivityCreated()")
        super.onActivityCreated(savedInstanceState)
        // This must come before observeProduct, because a result delivered to the observer uses
        // adapter!!.
        setupRecyclerView()
        if (arguments!=null) {
            // A missing "ModelId" key passes null to the load, and with no arguments no load is
            // requested at all.
            viewModel.loadProductCard(arguments?.getString("ModelId"))
        }
        observeProduct()
        setupToolbar()
    }

    protected fun setupRecyclerView() {
        // A new adapter is made each time this runs, so the field always refers to the one
        // attached to the current view's list.
        adapter = TechSpecAdapter(requireContext())
        binding.techspecList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.techspecList.adapter = adapter
    }

    protected fun setupToolbar() {
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar.toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is set from a literal string, not from a string resource as on the benefits
        // screen.
        appCompatActivity.supportActionBar?.setTitle("Тех. информация")
    }

    protected fun observeProduct() {
        viewModel.productLiveData.observe(viewLifecycleOwner, { result ->
            val status = result.status
            val productCard = result.data
            when (status) {
                DataEvent.Status.LOADING -> {
                    Log.d(TAG, "LOADING onActivityCreated - productCardTechSpec -> ")
                    binding.progressBar.show()
                }
                DataEvent.Status.SUCCESS -> {
                    Log.d(TAG, "SUCCESS onActivityCreated - productCardTechSpec -> ")
                    binding.progressBar.hide()
                    // If data is null on SUCCESS, hiding the progress bar is the only visible
                    // change.
                    productCard?.let {
                        // The list passed in is the card's characteristics, which may be null.
                        adapter!!.setItems(it.characteristics)
                        val mainImage = it.mainImage
                        if (mainImage != null) {
                            // DiskCacheStrategy.ALL tells Glide to cache both the downloaded data
                            // and the decoded, transformed result on disk.
                            Glide
                                .with(requireContext())
                                .load(
                                    "${mainImage.link}?f=240x240")
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerInside()
                                .into(binding.productImage)
                        }
                        // The name is written only when Strings.isEmptyOrWhitespace returns false; otherwise the view
                        // keeps its current text.
                        if (!Strings.isEmptyOrWhitespace(it.name)) {
                            binding.productName.text = it.name
                        }
                    }
                }
                DataEvent.Status.ERROR -> {
                    // Errors are logged at error level here, while the benefits screen logs them
                    // at debug level.
                    Log.e(TAG, "ERROR onActivityCreated - productCardTechSpec -> ")
                    showUnknownErrorDialog { }
                }
                DataEvent.Status.NOCONNECTION -> showNoNetworkDialog { }
                else -> {}
            }
        })
    }

    companion object {
        private val TAG = TechSpecFragment::class.java.simpleName
    }
}
