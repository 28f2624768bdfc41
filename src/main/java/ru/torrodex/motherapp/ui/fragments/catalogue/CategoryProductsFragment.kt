/*
 * Shows one catalogue category as a two-column product grid, with subcategory chips, sort and
 * filter dialogs and a search menu item. onCreate reads the "sportsIds" argument and starts the
 * view model's loads. onCreateView binds the layout and builds the adapter. onActivityCreated then
 * attaches the LiveData observers and the toolbar, so both can rely on the binding. The observers
 * drive the progress indicator, the chips, the paged list and the product count, and onRefresh
 * repeats the subcategory load and invalidates the paged source.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.CatalogBinding
import ru.torrodex.motherapp.model.categorylist.ChildrenNameList
import ru.torrodex.motherapp.retrofit.DataEvent.Status
import ru.torrodex.motherapp.util.NavigationSafeHelper

class CategoryProductsFragment : HiltCategoryProductsFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        val TAG: String = CategoryProductsFragment::class.java.simpleName
    }

    private var productsAdapter: ProductsAdapter? = null
    /**
     * Category id taken from the arguments in onCreate. When it is absent, nothing is requested on
     * creation and onRefresh passes null to loadSubcategories.
     */
    private var sportsIds: String? = null
    /**
     * Assigned in onCreateView, so every method that touches views must run after it.
     */
    private lateinit var binding: CatalogBinding
    /**
     * Holds the filter button's last animated state. Because it starts true, the first downward
     * scroll hides the button, and repeated scroll events in the same direction don't restart the
     * animation.
     */
    private var isFabVisible = true

    /**
     * Scoped to this fragment, and the same instance is handed to both dialogs, so their choices
     * reach this screen's requests.
     */
    private val viewModel: CatalogueViewModel by viewModels()

    private fun showFilterDialog() {
        Log.v(TAG, "openFilterDialog()")
        // The dialog is added to the activity's fragment manager with a tag and no container, so
        // it appears as a dialog over this screen.
        val dialog = SearchFilterDialogFragment.newInstance(viewModel)
        requireActivity().supportFragmentManager.beginTransaction()
            .add(dialog, SearchFilterDialogFragment::class.java.simpleName)
            .commit()
    }

    private fun showSortDialog() {
        val dialog = SortingDialogFragment.create(viewModel)

        // The selected string is not read here; any selection just resubmits the view model's
        // pending request and closes the dialog.
        dialog.listener = (object : SortingDialogFragment.OnSortingSelectedListener {
            override fun onSortingSelected(it: String) {
                viewModel.submitPendingRequest()
                dialog.dismiss()
            }
        })
        requireActivity().supportFragmentManager.beginTransaction()
            .add(dialog, SortingDialogFragment::class.java.simpleName)
            .commit()
    }


    private fun showChildrenChips(list: ChildrenNameList?) {
        if (list == null) return
        var counter = 1111000
        // Cleared first so that a repeated SUCCESS emission replaces the chips instead of
        // appending duplicates.
        binding.subcategoryChips.removeAllViews()
        // A non-null ChildrenNameList whose inner list is null throws here.
        list.childrenListList!!.forEach { child ->
            val chip = Chip(requireContext())
            counter++
            chip.text = child.name
            chip.isClickable = true
            chip.setCheckedIcon(null)
            chip.isCloseIconVisible = false
            // The chip matching the stored selectedSportId starts checked, marking the current
            // subcategory.
            if (child.id == preferencesRepository.selectedSportId) {
                chip.isChecked = true
            }
            // A click reopens this same destination with the child's id and name, so a new
            // instance loads that subcategory; the progress indicator shows until the new screen
            // takes over.
            chip.setOnClickListener {
                binding.loadingProgress.show()
                with(NavigationSafeHelper) { navController.navigateSafe(
                    R.id.action_categoryProductsFragment_self,
                    bundleOf(
                        "sportsIds" to child.id,
                        "sportName" to child.name
                    )
                ) }
            }

            binding.subcategoryChips.addView(chip)
        }
    }

    protected fun setupProductsList() {
        productsAdapter = ProductsAdapter(context = requireContext(), object : ProductsAdapter.OnProductClickListener {
            // Only categoryId is used for navigation; the other two parameters are ignored.
            override fun onProductClick(categoryId: String, s1: String?, z: Boolean) {
                Log.d(TAG, "Selected product -> $categoryId")
                with(NavigationSafeHelper) { navController.navigateSafe(
                    R.id.action_categoryProductsFragment_to_productCardFragment,
                    bundleOf("categoryId" to categoryId)
                ) }
            }

        })

        // Fixed two-column grid.
        binding.productsList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.productsList.adapter = productsAdapter
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_with_simple_search, menu)
    }

    /**
     * Casts the host to AppCompatActivity, which throws if the activity is of another type.
     */
    protected fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar.toolbar)

            val actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.title = getString(R.string.catalogue)
        }
        setHasOptionsMenu(true)
        // The heading comes from the "sportName" argument and is null-safe when the argument is
        // missing.
        binding.mainTitle.text = arguments?.getString("sportName")

        binding.productsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { // Если возвращаемся наверх — показываем кнопку
                // dy is the vertical delta: a negative value means upward scrolling. For example,
                // dy = 12 while the button is visible hides it and sets the flag false, and later
                // positive deltas do nothing until a negative one arrives.
                if (dy < 0 && !isFabVisible) {
                    isFabVisible = true
                    val showAnimation =
                        AnimationUtils.loadAnimation(context, R.anim.fab_scale_up_up)
                    binding.filterButton.startAnimation(showAnimation)
                    // Если сдвигаемся вниз — скрываем кнопку
                } else if (dy > 0 && isFabVisible) {
                    isFabVisible = false
                    val showAnimation =
                        AnimationUtils.loadAnimation(context, R.anim.scale_down_down)
                    binding.filterButton.startAnimation(showAnimation)
                }
            }
        })


        binding.sortIcon.setOnClickListener {
            showSortDialog()
        }
        binding.filterButton.setOnClickListener {
            showFilterDialog()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_product_catalogue, container, false)
        binding = CatalogBinding.bind(view)

        setupProductsList()

        return view
    }

    protected fun observeViewModel() {
        // Tracks request status. On NOCONNECTION, the retry in the dialog resubmits the pending
        // request rather than reloading everything.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            when (event.status) {
                Status.SUCCESS -> {
                    binding.loadingProgress.hide()
                }
                Status.NOCONNECTION -> {
                    showNoNetworkDialog { viewModel.submitPendingRequest() }
                }
                Status.ERROR -> {
                    binding.loadingProgress.hide()
                }
                Status.LOADING -> {
                    binding.loadingProgress.show()
                }
                else -> {
                }
            }
        }


        viewModel.childrenNamesLiveData.observe(viewLifecycleOwner) {
            // Destructured as status, data and error; data may be null, and showChildrenChips
            // ignores a null list.
            val (status, data, error) = it
            when (status) {
                Status.SUCCESS -> {
                    binding.loadingProgress.hide()
                    showChildrenChips(data)
                }
                Status.ERROR -> {
                    binding.loadingProgress.hide()
                    Log.e(TAG, error?.message ?: "Error get childrenNameList", error)
                    // The retry goes through onRefresh, reloading both the subcategories and the
                    // product list.
                    showUnknownErrorDialog { onRefresh() }
                }
                Status.NOCONNECTION -> {
                    showNoNetworkDialog { onRefresh() }
                }
                Status.LOADING -> {
                    binding.loadingProgress.show()
                }
                else -> {
                }
            }
        }


        // Any emission of a page list hides the progress indicator, whatever status events arrived
        // before it.
        viewModel.pagedProducts.observe(viewLifecycleOwner) { models ->
            binding.loadingProgress.hide()
            productsAdapter?.submitList(models)
        }

        // count picks the plural form and fills the format, so count = 5 selects the "many" form
        // for languages that have it and prints 5.
        viewModel.countLiveData.observe(viewLifecycleOwner) { count ->
            binding.productCount.text = resources.getQuantityString(R.plurals.found_product_count, count, count)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ui_search_button -> {
                with(NavigationSafeHelper) { navController.navigateSafe(
                    R.id.action_categoryProductsFragment_to_globalSearchFragment
                ) }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onResume() {
        super.onResume()
        // Logs a screen-open event on every resume, with TAG as both arguments.
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }


    override fun onRefresh() {
        // Subcategories are requested before the paged source is invalidated, and both use the
        // stored sportsIds.
        viewModel.loadSubcategories(sportsIds)
        viewModel.invalidateDataSource()
    }

    /**
     * Runs after onCreateView, so the binding exists and viewLifecycleOwner is available to the
     * observers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be a numeric string, because toInt below throws NumberFormatException otherwise.
        sportsIds = arguments?.getString("sportsIds")

        sportsIds?.let {
            // Filters and sort are reset before the first request, so a category opened from a
            // chip starts unfiltered and unsorted.
            viewModel.selectedFiltersLiveData.value = ArrayList<String>()
            viewModel.sortLiveData.value = ""

            viewModel.loadSubcategories(it)
            viewModel.setPendingCount(it.toInt())
            viewModel.submitCatalogRequest(it.toInt())

        }
    }
}
