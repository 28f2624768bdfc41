/*
 * Shows a product's care and composition screen. It reads a "ModelId" argument, asks
 * CatalogueViewModel to load that product card, and renders the result into two lists, three
 * optional text blocks, an image and the name. onCreateView builds the binding, and
 * onActivityCreated needs it. onActivityCreated then creates the adapters, subscribes to
 * productLiveData and sets up the toolbar before starting the load. The observer turns each
 * DataEvent status into a progress-bar change, a dialog or a call to bindProduct.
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
import ru.torrodex.motherapp.binding.ProductCareBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel

class AdvicesFragment : AdvicesHiltFragment() {

 /**
  * Assigned in onCreateView; reading it before then throws UninitializedPropertyAccessException.
  */
 private lateinit var binding: ProductCareBinding
 /**
  * Stays null until setupRecyclerViews runs, and bindProduct calls setItems through ?., so data
  * bound before then would be dropped silently.
  */
 private var laundryAdapter: LaundryAdapter? = null
 private var compositionAdapter: CompositionAdapter? = null

 private val viewModel: CatalogueViewModel by viewModels()

 /**
  * Hides the spinner, then fills or hides each section on its own, so a null data payload hides
  * every section except the image and name.
  */
 private fun bindProduct(event: DataEvent<out ProductEntity>) {
  binding.contentProgressBar.hide()
  val data = event.data
  val laundry = data?.laundry
  if (laundry != null) {
   laundryAdapter?.setItems(laundry)
  } else {
   binding!!.laundryAdvicesList!!.visibility = View.GONE
   binding!!.laundryAdvicesTitle!!.visibility = View.GONE
  }
  val parts = data?.parts
  if (parts != null) {
   binding!!.compositionPartsList!!.visibility = View.VISIBLE
   binding!!.compositionPartsTitle!!.visibility = View.VISIBLE
   compositionAdapter?.setItems(parts)
  } else {
   binding!!.compositionPartsTitle!!.visibility = View.GONE
   binding!!.compositionPartsList!!.visibility = View.GONE
  }
  // isNullOrBlank() == false holds only for non-null text with a non-whitespace character, so null
  // texts, "" or "   " all hide the title and text.
  if (data?.texts?.storageAdvice.isNullOrBlank() == false) {
   binding!!.storageAdviceTitle!!.visibility = View.VISIBLE
   binding!!.storageAdviceText!!.visibility = View.VISIBLE
   binding!!.storageAdviceText!!.text =
    data?.texts?.storageAdvice
  } else {
   binding!!.storageAdviceTitle!!.visibility = View.GONE
   binding!!.storageAdviceText!!.visibility = View.GONE
  }
  if (data?.texts?.userRestrictions.isNullOrBlank() == false) {
   binding!!.usageConstraintsTitle!!.visibility = View.VISIBLE
   binding!!.usageConstraintsText!!.visibility = View.VISIBLE
   binding!!.usageConstraintsText!!.text =
    data?.texts?.userRestrictions
  } else {
   binding!!.usageConstraintsTitle!!.visibility = View.GONE
   binding!!.usageConstraintsText!!.visibility = View.GONE
  }
  if (data?.texts?.legalNotice.isNullOrBlank() == false) {
   binding!!.legalNoticeTitle!!.visibility = View.VISIBLE
   binding!!.legalNoticeText!!.visibility = View.VISIBLE
   binding!!.legalNoticeText!!.text = data?.texts?.legalNotice
  } else {
   binding!!.legalNoticeTitle!!.visibility = View.GONE
   binding!!.legalNoticeText!!.visibility = View.GONE
  }
  // With a null mainImage nothing is loaded, and the image view keeps whatever it already showed.
  if (data?.mainImage != null) {
   // The suffix is appended to the link as is, so a link "x.jpg" is requested as
   // "x.jpg?f=240x240".
   Glide.with(requireContext())
    .load(data?.mainImage?.link + "?f=240x240")
    .centerInside()
    .into(binding.productImage)
  }
  // Set to null when data is null, which clears the label.
  binding.productName.text = data?.name
 }

 override fun onCreateView(
  inflater: LayoutInflater,
  container: ViewGroup?,
  savedInstanceState: Bundle?
 ): View? {
  val view = inflater.inflate(R.layout.fragment_advices, container, false)
  binding = ProductCareBinding.bind(view)
  return view
 }

 override fun onResume() {
  super.onResume()
  // Reports the screen on every resume, using the class's simple name as both screen name and
  // class override.
  firebaseAnalytics.setCurrentScreen(
   requireActivity(), AdvicesFragment::class.java.simpleName, AdvicesFragment::class.java.simpleName
  )
 }

 override fun onActivityCreated(savedInstanceState: Bundle?) {
  super.onActivityCreated(savedInstanceState)
  // requireArguments throws without an arguments bundle, while a missing key gives null, which is
  // passed on to loadProductCard.
  val argument =
   requireArguments().getString("ModelId")
  // Adapters are created before the observer is attached so that bindProduct finds them.
  setupRecyclerViews()
  observeViewModel()
  setupToolbar()
  viewModel.loadProductCard(argument)
 }

 protected fun setupRecyclerViews() {
  laundryAdapter = LaundryAdapter(requireContext())
  binding!!.laundryAdvicesList!!.layoutManager =
   LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
  binding!!.laundryAdvicesList!!.adapter = laundryAdapter
  compositionAdapter = CompositionAdapter(requireContext())
  binding!!.compositionPartsList!!.layoutManager =
   LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
  binding!!.compositionPartsList!!.adapter = compositionAdapter
 }

 protected fun setupToolbar() {
  // The cast throws unless the host activity is an AppCompatActivity.
  val appCompatActivity = activity as AppCompatActivity
  appCompatActivity.setSupportActionBar(
   binding!!.incMainToolbar.toolbar
  )
  appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(
   true
  )
  appCompatActivity.supportActionBar?.title =
   "Состав / советы"
 }

 protected fun observeViewModel() {
  // Scoped to the view lifecycle, so updates stop when the view is destroyed and a recreated view
  // subscribes afresh.
  viewModel.productLiveData.observe(viewLifecycleOwner) { modelDetailedResource ->
   when (modelDetailedResource.status) {
    DataEvent.Status.SUCCESS -> {
     Log.d(TAG, "SUCCESS onActivityCreated - productCardAdvices -> ")
     bindProduct(modelDetailedResource)
    }
    DataEvent.Status.ERROR -> {
     Log.e(TAG, "ERROR onActivityCreated - productCardAdvices -> ")
     binding.contentProgressBar.hide()
     showUnknownErrorDialog { }
    }
    DataEvent.Status.NOCONNECTION -> showNoNetworkDialog { }
    DataEvent.Status.LOADING -> {
     Log.d(TAG, "LOADING onActivityCreated - productCardAdvices -> ")
     binding.contentProgressBar.show()
    }
    else -> {}
   }
  }
 }

 companion object {
  private val TAG =
   AdvicesFragment::class.java.simpleName
 }

 override fun onDestroyView() {
  super.onDestroyView()
 }

 /**
  * Hex colour string handed back to the base class for the status bar.
  */
 override fun getStatusBarColor(): String {
  return "#444444";
 }
}
