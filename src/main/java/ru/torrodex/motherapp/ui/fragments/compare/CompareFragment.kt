/*
 * Shows a side-by-side comparison of the products in the activity-scoped CompareViewModel, with a
 * horizontal best-offers strip loaded through a fragment-scoped CatalogueViewModel. onViewCreated
 * creates the offers adapter first, then registers the observers that feed it, then sets up the
 * toolbar and starts loading. Every emission of the compared-products list rebuilds the whole
 * table. The header gets one RecyclerView column per product, and the body gets brand, price and
 * one label row plus one value row for each distinct filter type. An empty list hides the table
 * and shows the empty-state layout instead.
 */
package ru.torrodex.motherapp.ui.fragments.compare

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import java.util.Locale
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.ComparisonTableBinding
import ru.torrodex.motherapp.ui.home.bestoffers.BestOffersAdapter
import ru.torrodex.motherapp.model.catalogue.OfferItemDto
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.ProductEntity
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel

/*
 * Компонент отвечает за отображение таблицы сравнения
 */
class CompareFragment : CompareFragmentBase() {

    /**
     * Scoped to the host activity, so the compared list outlives this fragment's view and is the
     * same instance other fragments get through activityViewModels.
     */
    private val compareViewModel: CompareViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so its offers state is not shared with other screens.
     */
    private val catalogueViewModel: CatalogueViewModel by viewModels()

    /**
     * Assigned only in initBestOffers; setBestOffers reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var bestOffersAdapter: BestOffersAdapter

    /**
     * Set in onCreateView and later read by setupToolbar for the toolbar view.
     */
    private lateinit var binding: ComparisonTableBinding

    companion object {

        private val TAG = CompareFragment::class.java.simpleName

    }

    /**
     * Collects the values of every filter whose type matches case-insensitively, so an uppercased
     * type from collectFilterTypes still matches. For example, filters (Color, red) and (COLOR,
     * blue) with type "COLOR" give "red, blue".
     */
    private fun getFilterValuesJoined(type: String, productEntity: ProductEntity): String {

        var values = ArrayList<String?>()

        productEntity.filters?.forEach { modelFilter ->
            if (modelFilter.type.equals(type, ignoreCase = true)) {
                values.add(modelFilter.value)
            }
        }

        // A product with no matching filter, or with null filters, gets the dash placeholder
        // rather than an empty cell.
        return if (values.size > 0) values.joinToString(", ") else "      -      "

    }

    /**
     * Rebuilds everything from scratch on each call, so it can be called again for every new list.
     */
    private fun buildComparisonTable(list: List<ProductEntity>) {

        val tl: TableLayout = requireView().findViewById(R.id.comparsion_table)

        tl.setStretchAllColumns(true)

        val m = requireView().findViewById<TableRow>(R.id.comparsion_table_header)
        // Clearing the header first keeps repeated emissions from stacking extra product columns.
        m.removeAllViews()

        requireView().findViewById<TableLayout>(R.id.comparsion_table_body).removeAllViews()

        for (product in list) {

            // This is the same header row on every pass; each product appends one column to it.
            val tableRow = requireView().findViewById<TableRow>(R.id.comparsion_table_header)
            tableRow.orientation = LinearLayout.HORIZONTAL

            // Each product gets its own horizontal list driven by a CompareAdapter for that single
            // product.
            val rv = RecyclerView(requireContext()).also {
                it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                it.adapter = CompareAdapter(requireContext(), product, object : CompareAdapter.ProductActionListener {

                    override fun onPrimaryAction(productModel: String) {
                        Log.v(TAG, "Item clicked $productModel")
                        var bundle = Bundle()
                        // Trimming with it <= ' ' strips leading and trailing spaces and control
                        // characters before the id is passed as "categoryId".
                        bundle.putString("categoryId", productModel!!.trim { it <= ' ' })
                        navController.navigateSafe(R.id.action_compareFragment_to_productCardFragment, bundle)
                    }

                    override fun onSecondaryAction(productModel: String) {
                        Log.d(TAG, "Close clicked $productModel")
                        // The table is not changed here; it changes only when comparedProducts
                        // emits again and the observer rebuilds it.
                        compareViewModel.removeProduct(product)
                    }
                })
            }

            // Width 0 with weight 1f splits the header evenly between products.
            requireView().findViewById<TableRow>(R.id.comparsion_table_header)
                    .addView(rv, TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }

        // Label rows get ids 1 (brand), 2 (price) and then 3 onward for filter types; value rows
        // carry no id.
        var tr = TableRow(requireContext()).apply { id = 1 }
        var label: TextView = TextView(requireContext()).apply {
            setTypeface(null, Typeface.BOLD)
            text = "БРЕНД"
            setTextColor(Color.parseColor("#de000000"))
        }

        // A label row holds only the bold caption, and the row that follows holds one cell per
        // product.
        tr.addView(label)
        requireView().findViewById<TableLayout>(R.id.comparsion_table_body)
                .addView(tr, TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        tr = TableRow(requireContext())

        for (product in list) {

            // Every product needs a brand here, because a null brand throws at the !! operator.
            label = TextView(requireContext()).apply { text = product.brand!!.name }
            tr.addView(label, TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }

        requireView().findViewById<TableLayout>(R.id.comparsion_table_body).addView(tr)

        // Price rows are shaded with bg_light, so the price row at position 2 fits the even-row
        // shading used below.
        tr = TableRow(requireContext()).apply {
            id = 2
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_light))
        }
        label = TextView(requireContext()).apply {
            setTypeface(null, Typeface.BOLD)
            text = "ЦЕНА"
            setTextColor(Color.parseColor("#de000000"))
        }

        tr.addView(label)
        requireView().findViewById<TableLayout>(R.id.comparsion_table_body)
                .addView(tr, TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        tr = TableRow(requireContext()).apply { setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_light)) }

        for (product in list) {

            // The promo price wins only when it is non-null and non-zero. For example, price 5000
            // with promo 0 shows "5000₽", and with promo 4200 it shows "4200₽".
            val price = if (product.promoPrice != null && product.promoPrice != 0L) product.promoPrice else product.price

            label = TextView(requireContext()).apply { text = "${price}\u20BD" }
            tr.addView(label, TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }

        requireView().findViewById<TableLayout>(R.id.comparsion_table_body).addView(tr)

        // This counts the two fixed rows (brand and price), so filter rows continue that
        // numbering.
        val index = 2

        // Adds one label row and one value row per distinct type, in the order each type is first
        // seen.
        collectFilterTypes(list).forEachIndexed { ii: Int, type: String ->

            tr = TableRow(requireContext()).apply { id = index + ii + 1 }

            // Rows alternate colours: ii=0 gives id 3, which is not shaded, and ii=1 gives id 4,
            // which is shaded. This continues the pattern after the shaded price row.
            if ((index + ii + 1) % 2 == 0) tr.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_light))

            label = TextView(requireContext()).apply {
                setTypeface(null, Typeface.BOLD)
                text = type
                setTextColor(Color.parseColor("#de000000"))
            }

            tr.addView(label)
            requireView().findViewById<TableLayout>(R.id.comparsion_table_body)
                    .addView(tr, TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

            tr = TableRow(requireContext()).apply {
                if ((index + ii + 1) % 2 == 0) setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bg_light))
            }

            for (product in list) {

                // Each cell joins that product's values for this type, or shows the dash
                // placeholder.
                label = TextView(requireContext()).apply { text = getFilterValuesJoined(type, product) }
                tr.addView(label, TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }

            requireView().findViewById<TableLayout>(R.id.comparsion_table_body).addView(tr)
        }
    }

    /**
     * Must run before observeViewModels, because the offers observer writes into this adapter.
     */
    protected fun initBestOffers() {

        bestOffersAdapter =
            BestOffersAdapter(
                requireContext(),
                object : BestOffersAdapter.OnOfferClickListener {
                    override fun onOfferClick(modelId: String, imageLink: String) {
                        Log.d(TAG, "Selected bestOffers -> $modelId")
                        var bundle = Bundle()
                        // Unlike clicks from the comparison header, offer clicks also pass the
                        // image link as "url_image".
                        bundle.putString("categoryId", modelId.trim { it <= ' ' })
                        bundle.putString("url_image", imageLink)
                        navController.navigateSafe(R.id.action_compareFragment_to_productCardFragment, bundle)
                    }
                }
            )

        requireView().findViewById<RecyclerView>(R.id.ui_best_offers_recycler_view).also {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = bestOffersAdapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        // Inflates without attaching, because the fragment manager adds the returned view itself.
        val view = inflater.inflate(
                R.layout.fragment_compare,
                container,
                false)

        binding = ComparisonTableBinding.bind(view)

        return view
    }

    /**
     * A null list shows the adapter's loading placeholders; any other list replaces the items.
     */
    private fun setBestOffers(list: List<OfferItemDto>?) {
        if (list == null) {
            bestOffersAdapter.setItems(bestOffersAdapter.createLoadingPlaceholders())
            return
        }
        bestOffersAdapter.setItems(list)
    }

    /**
     * Builds the distinct types across all products, uppercased with the device locale. For
     * example, A [color, size] and B [Size, weight] give [COLOR, SIZE, WEIGHT]. A filter with a
     * null type throws at !!.
     */
    private fun collectFilterTypes(list: List<ProductEntity>): List<String> {

        val filterTypes: ArrayList<String> = ArrayList()

        list.forEach { productEntity ->
            productEntity.filters?.forEach { modelFilter ->
                if (!filterTypes.contains(modelFilter.type!!.uppercase(Locale.getDefault()))) {
                    filterTypes.add(modelFilter.type!!.uppercase(Locale.getDefault()))
                }
            }
        }

        return filterTypes
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds the menu_compare items, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_compare, menu)
    }

    /**
     * Casts the host to AppCompatActivity, which throws ClassCastException for any other host. It
     * then installs this screen's toolbar as the support action bar with an up arrow.
     */
    protected fun setupToolbar() {

        (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = this.getString(R.string.compare)
        }

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)

        // This button belongs to the empty-state layout and leads to the catalogue.
        requireView().findViewById<MaterialButton>(R.id.go_to_catalog_button)
                .setOnClickListener {
                    navController.navigateSafe(R.id.action_global_catalogueFragment)
                }
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again on the next onViewCreated.
     */
    protected fun observeViewModels() {

        catalogueViewModel.offerItemsLiveData.observe(viewLifecycleOwner) { personalOffers ->
            val status = personalOffers.status
            val bestOffersList = personalOffers.data
            when(status) {
                DataEvent.Status.LOADING -> {
                    Log.d(TAG, "LOADING onActivityCreated - personalOffersList -> ")
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.content_progress_bar).show()
                }
                DataEvent.Status.SUCCESS -> {
                    Log.d(TAG, "SUCCESS onActivityCreated - bestOffersList -> ")
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.content_progress_bar).hide()
                    // A successful result with null data leaves the current offer items unchanged.
                    if (bestOffersList != null) setBestOffers(bestOffersList)
                }
                DataEvent.Status.ERROR -> {
                    Log.d(TAG, "ERROR onActivityCreated - personalOffersList -> ")
                    // Retry reloads the best offers, which report through this same observer.
                    showUnknownErrorDialog(Runnable { catalogueViewModel.loadBestOffInfo() });
                }
                DataEvent.Status.NOCONNECTION -> {
                    // The no-network dialog retries with the same loader as the error dialog.
                    showNoNetworkDialog(Runnable { catalogueViewModel.loadBestOffInfo() });
                }
                else -> {}
            }

        }

        compareViewModel.comparedProducts.observe(viewLifecycleOwner, { products ->
            Log.d(TAG, "getListOfModelsToCompareLiveData()")
            // The progress bar is hidden in both branches because it is shared with the offers
            // loading state.
            if (products == null || products.isEmpty()) {
                requireView().findViewById<ContentLoadingProgressBar>(R.id.content_progress_bar).hide()
                requireView().findViewById<TableLayout>(R.id.comparsion_table).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.nothing_to_compare_layout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ContentLoadingProgressBar>(R.id.content_progress_bar).hide()
                requireView().findViewById<NestedScrollView>(R.id.nothing_to_compare_layout).visibility = View.GONE
                requireView().findViewById<TableLayout>(R.id.comparsion_table).visibility = View.VISIBLE
                // The whole table is rebuilt for every emission, even when only one product
                // changed.
                buildComparisonTable(products)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Returns true for the two handled items and otherwise defers to the superclass.
        return when (item.itemId) {
            R.id.ui_search_button -> {
                navController.navigateSafe(R.id.action_compareFragment_to_globalSearchFragment)
                true
            }
            R.id.ui_favorite_menu_item -> {
                navController.navigateSafe(R.id.action_compareFragment_to_favoriteFragment)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Sends a screen-open event on every resume, using the class's simple name for both
        // arguments.
        this.launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBestOffers()
        observeViewModels()
        setupToolbar()
        catalogueViewModel.loadSeasonalOffers()
        // Results arrive through the offerItemsLiveData observer registered above.
        catalogueViewModel.loadBestOffInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
