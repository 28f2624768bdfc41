/*
 * Shows the catalogue's sort options as a single-choice list inside an AlertDialog. onCreateDialog
 * inflates and binds the layout, onCreateView returns that same view, and onViewCreated then sets
 * up the toolbar and starts observing the view model's sorting, so this callback order must hold.
 * A click on an option sends its param to catalogViewModel.setSortOrder and to the optional
 * listener.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.SortingBinding

/**
 * The sort options, selection and click handling all come from catalogViewModel.sortingLiveData;
 * a pick goes both to the view model and to listener.
 */
class SortingDialogFragment(private val catalogViewModel: CatalogueViewModel) : HiltCatalogueFragmentBase() {


    interface OnSortingSelectedListener {
        fun onSortingSelected(sortOrder: String)
    }

    companion object {

        fun create(catalogViewModel: CatalogueViewModel): SortingDialogFragment {
            return SortingDialogFragment(catalogViewModel)
        }
    }

    /**
     * Inflated in onCreateDialog; onCreateView reads it, so the dialog has to be created before
     * the view is.
     */
    private lateinit var dialogView: View
    private lateinit var binding: SortingBinding
    /**
     * Optional; a caller sets it to be told of a pick in addition to the view model.
     */
    var listener: OnSortingSelectedListener? = null

    private fun setupToolbar() {
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.title = "Сортировать по..."
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_x_close)


        // Needed so that onOptionsItemSelected receives presses on the close (home) button.
        setHasOptionsMenu(true)
    }

    private fun observeSortingOptions() {
        catalogViewModel.sortingLiveData.observe(viewLifecycleOwner) {
            var checkedPosition = 0
            // Rows follow the order of sortingOptions, so a row position indexes sortingOptions
            // directly.
            val optionsList = it.sortingOptions.map { option -> option.label!! }.toTypedArray()

            // Selected item: the current sorting if set, otherwise the default option
            it.sortingOptions.forEachIndexed { index, sorting ->
                if ((it.currentSorting.isNotEmpty() && "/${sorting.param}" == it.currentSorting)) {
                    checkedPosition = index
                } else if (it.currentSorting.isEmpty()) {
                    if (sorting.isDefault!!) {
                        checkedPosition = index
                    }
                }
            }

            // With no options, no adapter is set on the list.
            if (optionsList.isNotEmpty()) {
                val adapter = ArrayAdapter(
                    requireContext(),
                    R.layout.item_sort,
                    optionsList
                )
                binding.uiSortingListView.adapter = adapter
            }
            binding.uiSortingListView.setItemChecked(checkedPosition, true)
            // The click handler uses the options from this emission, the same list that built the
            // adapter.
            binding.uiSortingListView.setOnItemClickListener { parent, view, position, id ->
                catalogViewModel.setSortOrder(it.sortingOptions[position].param!!)
                listener?.onSortingSelected(it.sortingOptions[position].param!!)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return dialogView
    }

    /**
     * Only home dismisses the dialog, yet true is returned for every item, so no item is passed
     * on.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> dismiss()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeSortingOptions()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the dialog, not a container, hosts this view.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_dynamic_sorting, null)
        binding = SortingBinding.bind(dialogView)

        val builder = AlertDialog.Builder(requireContext(), R.style.DialogFragmentTheme)
        builder.setView(dialogView)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
