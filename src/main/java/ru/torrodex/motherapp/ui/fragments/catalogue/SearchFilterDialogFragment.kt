/*
 * Shows a catalogue filter dialog whose content view is built in onCreateDialog and returned from
 * onCreateView, so the dialog must be created before the view is requested. Text typed into the
 * toolbar search box narrows the filter list through that adapter's Filter. The view model's
 * filtersLiveData decides whether the full filter list or the applied-filter list is shown. A
 * toggle from either adapter goes to the view model and then submits a pending request, and
 * countLiveData sends the matching product count back to the confirm button. The view model is set
 * only through newInstance, and every method that uses it relies on that.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.FilterBinding
import ru.torrodex.motherapp.model.common.CombinedFilters
import ru.torrodex.motherapp.model.common.SparkowAppliedFilter
import ru.torrodex.motherapp.model.common.SparkowFilter

@AndroidEntryPoint
class SearchFilterDialogFragment : HiltComponentFragment(),
    FiltersAdapter.FilterChangeListener, AppliedFiltersAdapter.OnFilterToggleListener {
    /**
     * Bound in onCreateDialog to the inflated dialog view, so it is ready before setupFilterLists,
     * setupToolbar and the observers use it.
     */
    private lateinit var binding: FilterBinding
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var catalogViewModel: CatalogueViewModel
    private lateinit var filterAdapter: FiltersAdapter
    private lateinit var appliedFilterAdapter: AppliedFiltersAdapter
    private lateinit var dialogView: View
    /**
     * These start empty and only seed the adapters in setupFilterLists; real data arrives later
     * through updateFilters and setFilters.
     */
    private var filters: List<SparkowFilter> = emptyList()
    private var appliedFilters: List<SparkowAppliedFilter> = emptyList()


    companion object Factory {
        private val TAG = SearchFilterDialogFragment::class.simpleName
        // Stores the view model directly on the instance rather than in arguments, so callers must
        // create the fragment through this method.
        fun newInstance(searchViewModel: CatalogueViewModel): SearchFilterDialogFragment {
            val fragment = SearchFilterDialogFragment()
            fragment.catalogViewModel = searchViewModel
            return fragment
        }
    }

    /**
     * Only the layout manager is attached here; the adapter itself is chosen later in
     * observeViewModel, depending on which filter data arrives.
     */
    private fun setupFilterLists() {
        binding.filterList.layoutManager = LinearLayoutManager(requireContext())

        filterAdapter = FiltersAdapter(filters, this@SearchFilterDialogFragment)
        appliedFilterAdapter = AppliedFiltersAdapter(appliedFilters, this@SearchFilterDialogFragment)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_filter_dialog, menu)
    }

    private fun setupToolbar() {
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.incMainToolbar.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.title = activity.getString(R.string.filters)
        setHasOptionsMenu(true)
        binding.incMainToolbar.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String) = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Blank text, including spaces only, switches back to the default background; any
                // other text gives the highlighted one.
                if (newText.isBlank()) {
                    binding.incMainToolbar.searchView.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.search_view_back)
                } else {
                    binding.incMainToolbar.searchView.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.search_view_blue)
                }

                // Leading and trailing characters at or below the space code are trimmed, so "
                // boots " filters on "boots"; the Filter runs off the main thread and publishes
                // its results on it.
                filterAdapter.filter.filter(newText.trim { it <= ' ' })
                return false
            }
        })
        binding.filterButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialogView exists here because the DialogFragment creates its dialog, and so runs
        // onCreateDialog, before it asks for the content view.
        return dialogView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeViewModel()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                dismiss()
                true
            }
            R.id.mi_reset -> {
                // The cast assumes the LiveData holds a mutable list of selected filter keys;
                // clearing it in place empties the selection without posting a new value, and
                // submitPendingRequest then sends the request for the empty selection.
                val selectedFilters = catalogViewModel.selectedFiltersLiveData.value as MutableList<String>?
                selectedFilters?.clear()
                catalogViewModel.submitPendingRequest()
                // Passing true submits the empty query, which also fires onQueryTextChange,
                // restoring the default search background and the unfiltered list.
                binding.incMainToolbar.searchView.setQuery("", true)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            SearchFilterDialogFragment::class.java.simpleName,
            SearchFilterDialogFragment::class.java.simpleName,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.fragment_search_filter, null)
        binding = FilterBinding.bind(dialogView)
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogFragmentTheme)
        builder.setView(dialogView)
        setupFilterLists()
        return builder.create()
    }

    private fun observeViewModel() {
        with(catalogViewModel) {
            filtersLiveData.observe(viewLifecycleOwner, object : Observer<CombinedFilters> {
                override fun onChanged(combinedFilterData: CombinedFilters) {
                    binding.contentLoadingProgressBar.visibility = View.GONE
                    binding.filterList.visibility = View.VISIBLE
                    Log.d(TAG, "Filters successfully loaded ")
                    // A non-empty filters list shows the searchable filter list; otherwise the
                    // applied filters are shown and the search box is hidden, since it only
                    // filters filterAdapter.
                    if (combinedFilterData.filters.isNotEmpty()) {
                        filterAdapter.updateFilters(combinedFilterData.filters)
                        binding.filterList.adapter = filterAdapter
                        binding.incMainToolbar.searchView.visibility = View.VISIBLE
                    } else {
                        appliedFilterAdapter.setFilters(combinedFilterData.appliedFilters)
                        binding.filterList.adapter = appliedFilterAdapter
                        binding.incMainToolbar.searchView.visibility = View.GONE
                    }
                }
            })
            countLiveData.observe(viewLifecycleOwner, object : Observer<Int> {
                override fun onChanged(count: Int) {
                    // For a count of 3 the plural resource picks the form for 3 and fills in 3; a
                    // count of 0 disables the button, so the dialog cannot be confirmed with no
                    // matches.
                    binding.filterButton.text = resources.getQuantityString(
                        R.plurals.founded_product_count,
                        count,
                        count
                    )
                    binding.filterButton.isEnabled = count != 0
                }
            })
        }
    }

    override fun onFilterChanged(filterItem: Pair<String, Boolean>) {
        // The toggle comes first so that submitPendingRequest sees the change.
        catalogViewModel.toggleFilter(filterItem)
        catalogViewModel.submitPendingRequest()
    }

    override fun onFilterToggled(filterItem: Pair<String, Boolean>) {
        // Same order as onFilterChanged: toggle first, then submit, so the request includes this
        // change.
        catalogViewModel.toggleFilter(filterItem)
        catalogViewModel.submitPendingRequest()
    }
}
