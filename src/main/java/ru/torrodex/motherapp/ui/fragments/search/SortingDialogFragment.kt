/*
 * Dialog that shows the view model's sort options as a single-choice list and applies the one the
 * user taps. onCreateDialog inflates and binds the view, onCreateView returns it, and
 * onViewCreated sets up the toolbar and starts observing sorting. Each emission rebuilds the list,
 * recomputes the checked row and reinstalls the click handler. That handler stores the choice in
 * the view model and notifies the optional listener.
 */
package ru.torrodex.motherapp.ui.fragments.search

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.SortingBinding
import ru.torrodex.motherapp.model.common.CombinedSorting

class SortingDialogFragment(
    private val searchViewModel: SearchViewModel
) : SearchListFragmentBase(){

    companion object {
        fun create(
            searchViewModel: SearchViewModel
        ) : SortingDialogFragment {
            return SortingDialogFragment(searchViewModel)
        }
    }

    interface OnSortingSelectedListener{
        fun onSortingSelected(param: String)
    }
    /**
     * Optional. When it is null, a tap still updates the view model but notifies no one.
     */
    var listener: OnSortingSelectedListener? = null

    private lateinit var dialogView: View
    private lateinit var binding: SortingBinding

    private fun setupToolbar(){
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar.toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is a fixed literal, not a string resource.
        appCompatActivity.supportActionBar?.title = "Сортировать по..."
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_x_close)
        setHasOptionsMenu(true)
    }

    private fun observeSorting() {
        searchViewModel.sorting.observe(viewLifecycleOwner, Observer<CombinedSorting> {
            val sortingOptions = it.sortingOptions
            val sortingItems = sortingOptions.map { sortingOption -> sortingOption.label!! }.toTypedArray()
            // The checked row is the last option whose param equals the current sorting. If no
            // sorting is set, it is the last option marked default, and it stays 0 if nothing
            // matches. For example, with params a, b, c where a is default, current "c" gives 2
            // and "" gives 0.
            var selectedItem = 0
            it.currentSorting.let { currentSorting ->
                sortingOptions.forEachIndexed { index, sortingOption ->
                    if (currentSorting.isNotEmpty() && sortingOption.param == currentSorting) {
                        selectedItem = index
                    }
                    else if (currentSorting.isEmpty()){
                        // isDefault is read only when no sorting is set, and then it must be
                        // non-null for every option.
                        if (sortingOption.isDefault!!) {
                            selectedItem =  index
                        }
                    }
                }
            }
            // With no options, any previously set adapter stays in place.
            if (sortingItems.isNotEmpty()) {
                val sortingAdapter = ArrayAdapter(
                    requireContext(), R.layout.item_sort, sortingItems
                )
                binding.uiSortingListView.adapter = sortingAdapter
            }

            // The computed row is checked on every emission, even when the list has no items.
            binding.uiSortingListView.setItemChecked(selectedItem, true)
            // Both calls use the tapped row's param. The dialog itself is not dismissed here.
            binding.uiSortingListView.setOnItemClickListener{ _, _, position, _ ->
                searchViewModel.setSort(sortingOptions[position].param!!)
                listener?.onSortingSelected(sortingOptions[position].param!!)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Returns the view inflated in onCreateDialog, which DialogFragment runs before
        // onCreateView.
        return dialogView
    }


    /**
     * Dismisses only for the navigation button, but reports every item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId){
            android.R.id.home -> dismiss()
            else -> {}
        }.let{ true }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeSorting()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_dynamic_sorting, null)
        binding = SortingBinding.bind(dialogView)
        return AlertDialog.Builder(requireContext(), R.style.DialogFragmentTheme)
            .setView(dialogView)
            .create()
    }
}
