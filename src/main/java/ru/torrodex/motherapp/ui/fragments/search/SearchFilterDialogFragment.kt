/*
 * Filter dialog that lists the available filters, or the already applied ones when no filters
 * arrive, and repeats the last search whenever one changes. onCreateDialog inflates and binds the
 * view and builds both adapters. onCreateView returns that same view, and onViewCreated then wires
 * the toolbar and starts observing the shared SearchViewModel. Data comes in through LiveData, and
 * user choices go back through the two adapter callbacks into updateFilter followed by
 * repeatLastSearch.
 */
package ru.torrodex.motherapp.ui.fragments.search

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.FilterBinding
import ru.torrodex.motherapp.model.common.CombinedFilters
import ru.torrodex.motherapp.model.common.SparkowAppliedFilter
import ru.torrodex.motherapp.model.common.SparkowFilter

class SearchFilterDialogFragment : SearchFragmentBase(), FilterAdapter.FilterSelectionListener, AppliedFilterAdapter.FilterListener {

    companion object {
        private val TAG = SearchFilterDialogFragment::class.simpleName
        /**
         * This is the only place searchViewModel is assigned, so an instance made any other way
         * fails when the lateinit field is first read.
         */
        fun create(searchViewModel: SearchViewModel) : SearchFilterDialogFragment {
            val fragment = SearchFilterDialogFragment()
            fragment.searchViewModel = searchViewModel
            return fragment
        }
    }

    private lateinit var binding: FilterBinding
    /**
     * Must be assigned from outside before onResume, which reads it.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var appliedFilterAdapter: AppliedFilterAdapter
    private lateinit var dialogView: View
    /**
     * Both start empty, and the adapters are built from these empty lists. Real data reaches them
     * only through the filters observer.
     */
    private var filters: List<SparkowFilter> = emptyList()
    private var appliedFilters: List<SparkowAppliedFilter> = emptyList()

    /**
     * Runs from onCreateDialog, before any view-model data exists, so it attaches neither adapter
     * to the list. The filters observer decides which one to show.
     */
    private fun setupRecyclerView() {
        with(binding) {
            filterList.layoutManager = LinearLayoutManager(requireContext())
            filterAdapter = FilterAdapter(filters, this@SearchFilterDialogFragment).also {
                appliedFilterAdapter = AppliedFilterAdapter(appliedFilters, this@SearchFilterDialogFragment)
            }
        }
    }

    private fun setupToolbar(){
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.incMainToolbar.toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity.supportActionBar?.title = appCompatActivity.getString(R.string.filters)
        setHasOptionsMenu(true)

        binding.incMainToolbar.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextChange(newText: String): Boolean {
                // A blank query restores the normal background, and any other text switches to the
                // highlighted one.
                if (newText.isBlank()) {
                    binding.incMainToolbar.searchView.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_view_back)
                }
                else {
                    binding.incMainToolbar.searchView.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_view_blue)
                }
                // Narrows the filter list by the query, trimmed of spaces and control characters
                // at both ends, so " size " filters as "size".
                filterAdapter.filter.filter(newText.trim { it <= ' ' })
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })

        binding.filterButton.setOnClickListener {
            dismiss()
        }
    }

    private fun observeViewModel(){
        // Each emission hides the progress bar and shows one adapter. If filters are present, the
        // searchable filter list is shown. If none are present, the applied-filter list is shown
        // and the search box is hidden.
        searchViewModel.filters.observe(viewLifecycleOwner, Observer<CombinedFilters> {
            binding.contentLoadingProgressBar.isVisible = false
            binding.filterList.isVisible = true
            Log.d(TAG, "Filters successfully loaded ")
            if (it.filters.isNotEmpty()) {
                filterAdapter.setFilters(it.filters)
                binding.filterList.adapter = filterAdapter
                binding.incMainToolbar.searchView.isVisible = true
            }
            else {
                appliedFilterAdapter.updateFilters(it.appliedFilters)
                binding.filterList.adapter = appliedFilterAdapter
                binding.incMainToolbar.searchView.isGone = true
            }
        })

        searchViewModel.count.observe(viewLifecycleOwner, Observer<Int> {
            with(binding.filterButton) {
                // The same count picks the plural form and fills the placeholder; for example, 5
                // selects the form for five and inserts 5. A count of 0 disables the button, which
                // otherwise closes the dialog.
                text = this@SearchFilterDialogFragment.resources.getQuantityString(
                    R.plurals.founded_product_count, it, it
                )
                isEnabled = it != 0
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_filter_dialog, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Returns the view inflated in onCreateDialog, which DialogFragment calls before
        // onCreateView, so dialogView is already set.
        return dialogView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                dismiss()
                true
            }
            R.id.mi_reset -> {
                // Clears the applied filters in place and repeats the search. If the box held
                // text, setQuery then fires onQueryTextChange with empty text, which resets the
                // background and the list filter.
                searchViewModel.appliedFilters.value?.clear()
                searchViewModel.repeatLastSearch()
                binding.incMainToolbar.searchView.setQuery("", true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports this dialog as the current analytics screen, using the class name as both the
        // screen name and the class.
        firebaseAnalytics.setCurrentScreen(requireActivity(), SearchFilterDialogFragment::class.java.simpleName, SearchFilterDialogFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeViewModel()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.fragment_search_filter, null)
        binding = FilterBinding.bind(dialogView)
        // setupRecyclerView runs inside also, after binding is assigned and before the dialog is
        // created, so the adapters exist before any observer fires.
        return AlertDialog.Builder(requireContext(), R.style.DialogFragmentTheme)
            .setView(dialogView)
            .also { setupRecyclerView() }
            .create()
    }

    /**
     * Both callbacks store the filter's new on/off state in the view model and then repeat the
     * last search.
     */
    override fun onFilterSelected(filter: Pair<String, Boolean>){
        searchViewModel.updateFilter(filter)
        searchViewModel.repeatLastSearch()
    }

    override fun onFilterToggled(filter: Pair<String, Boolean>) {
        searchViewModel.updateFilter(filter)
        searchViewModel.repeatLastSearch()
    }
}
