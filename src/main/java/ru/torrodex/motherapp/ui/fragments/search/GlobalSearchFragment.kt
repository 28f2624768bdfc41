/*
 * Runs the product search screen. Typing more than two characters runs the suggestion adapter's
 * Filter, which calls SearchApi and fills the drop-down. Submitting, the search button, a history
 * chip or a "searchQuery" argument all go through makeSearchRequest, which clears filters and sort
 * and asks SearchViewModel to search. The view model's LiveData streams (history, suggestions,
 * products, status, count) are observed and switch between the results, history and nothing-found
 * layouts and the progress bar. The filter and sort dialogs get the same view model instance.
 * SearchViewWrapper reaches into the SearchView's framework child views to style its text field
 * and size its drop-down.
 */
package ru.torrodex.motherapp.ui.fragments.search

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Filter
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.chip.Chip
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.SearchResultsBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.model.catalogue.AutocompletionSuggest
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.search.SearchApi
import ru.torrodex.motherapp.ui.fragments.catalogue.ProductsAdapter
import ru.torrodex.motherapp.util.ViewUtils
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.util.addUriParameter

/**
 * Setup must run in the order used by onActivityCreated: setupListeners creates searchViewWrapper,
 * setupProductList then needs it and creates suggestionAdapter, and only after that can
 * observeViewModel attach observers that write into both adapters.
 */
class GlobalSearchFragment : GlobalSearchFragmentBase() {

    /**
     * The fragment scopes this instance, and the same instance is passed to the filter and sort
     * dialogs, so their changes are seen by repeatLastSearch here.
     */
    private val viewModel: SearchViewModel by viewModels()
    /**
     * Tracks whether the filter button was last animated in or out, so the scroll listener
     * animates only when the scroll direction flips, not on every scroll event.
     */
    private var fabVisible = true
    private lateinit var binding: SearchResultsBinding

    private lateinit var searchViewWrapper: SearchViewWrapper
    private lateinit var searchAdapter: ProductsAdapter
    private lateinit var suggestionAdapter: ArrayAdapter<AutocompletionSuggest>
    /**
     * Lookups made by getViewById, keyed by view id. Created lazily and cleared in onDestroyView
     * so a recreated view is not served views from the old hierarchy.
     */
    private var childViewCache: HashMap<Int, View?>? = null
    @Inject
    lateinit var searchServiceApi: SearchApi

    /**
     * Inflates the layout, binds it and keeps the binding in the field before returning its root,
     * so later setup code can use binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = SearchResultsBinding.bind(inflater.inflate(R.layout.fragment_search, container, false)).apply { binding = this }.root

    /**
     * The dialog is added through the activity's fragment manager under its class simple name;
     * commitAllowingStateLoss lets the commit go through even after state has been saved, where a
     * plain commit would throw.
     */
    private fun openFilterDialog() {
        Log.v(TAG, "openFilterDialog()")
        val searchFilterDialog = SearchFilterDialogFragment.create(viewModel)
        val fragmentTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.add(searchFilterDialog,SearchFilterDialogFragment::class.java.simpleName)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * The listener ignores the chosen value itself: it re-runs the last search on the shared view
     * model and closes the dialog.
     */
    private fun openSortDialog() {
        val sortingDialog = SortingDialogFragment.create(viewModel)
        sortingDialog.listener = object : SortingDialogFragment.OnSortingSelectedListener {
            override fun onSortingSelected(it: String) {
                viewModel.repeatLastSearch()
                sortingDialog.dismiss()
            }
        }
        val fragmentTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.add(sortingDialog,SortingDialogFragment::class.java.simpleName)
        fragmentTransaction.commitAllowingStateLoss()
    }
    private fun setupSearchView() {
        searchViewWrapper = SearchViewWrapper.create(binding.searchViewGlobal, requireActivity())

        // Gaining focus swaps results for search history and opens the keyboard; losing focus
        // empties the text, hides history and drops focus explicitly.
        binding.searchViewGlobal.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                viewModel.loadSearchHistory()
                hideSearchResults()
                ViewUtils.showKeyboard(view)
            } else {
                ViewUtils.hideKeyboard(view)
                setSearchQuery("")
                hideSearchHistory()
                binding.searchViewGlobal.clearFocus()
            }
        }

        binding.searchViewGlobal.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // An emptied box brings history back in place of results.
                if (newText == "") {
                    hideSearchResults()
                    viewModel.loadSearchHistory()
                }

                // Suggestions are requested only from three characters, matching the threshold of
                // 3 that SearchViewWrapper sets on the text field.
                if (newText.length > 2) {
                    suggestionAdapter.filter.filter(newText)
                }

                return true
            }

            override fun onQueryTextSubmit(newText: String): Boolean {
                // Keyboard submit needs at least two characters, while the search button needs
                // more than two: "ab" searches from the keyboard but not from the button.
                if (newText.length >= 2) makeSearchRequest(newText)
                return true
            }
        })

        // Tapping the text field, even when it already has focus, resets the screen to the history
        // view.
        searchViewWrapper.searchText?.setOnClickListener {
            viewModel.loadSearchHistory()
            hideSearchResults()
            hideNothingFound()
        }
    }

    private fun setSearchQuery(query: String) {
        searchViewWrapper.searchText?.setText(query)
    }

    /**
     * Closes the keyboard and suggestion drop-down and hides both result and history layouts
     * before searching; what is shown next is chosen by the status observer when the view model
     * reports a result.
     */
    private fun makeSearchRequest(query: String) {
        ViewUtils.hideKeyboard(binding.listProducts)
        searchViewWrapper.searchText?.dismissDropDown()
        hideSearchResults()
        hideSearchHistory()
        // A new query starts with no applied filters and no sort; only the sort dialog path keeps
        // them by calling repeatLastSearch.
        viewModel.appliedFilters.value = ArrayList()
        viewModel.sort.value = ""
        // The analytics event runs in a coroutine started by launch, so it does not hold up the
        // search call below.
        launch{ xAnalytics.searchEvent(query)  }
        viewModel.search(query)
    }

    /**
     * Builds the two-column product grid and the suggestion adapter; it reads searchViewWrapper,
     * so setupSearchView must already have run.
     */
    fun setupProductList() {
        val onProductClickListener = object : ProductsAdapter.OnProductClickListener {
            override fun onProductClick(id: String, name: String?, isFavorite: Boolean) {
                Log.d(TAG, "Selected product -> $id")
                if (!isFavorite) {
                    // Clicks flagged as favourite do nothing. The id is trimmed of spaces and
                    // control characters (anything at or below ' ') and passed as "categoryId".
                    val arguments = bundleOf("categoryId" to id.trim { it <= ' ' })
                    navController.navigateSafe(
                        R.id.action_globalSearchFragment_to_productCardFragment,
                        arguments
                    )
                }
            }

        }
        searchAdapter = ProductsAdapter(requireContext(),onProductClickListener)
        searchAdapter.setHasStableIds(true)

        binding.listProducts.layoutManager = GridLayoutManager(context, 2)
        binding.listProducts.adapter = searchAdapter

        // Starts with an empty list; the suggestions shown come from the adapter's own Filter,
        // which replaces its list on each non-empty result.
        suggestionAdapter = AutocompleteAdapter(requireContext(), R.layout.item_autocomplete_dropdown, R.id.suggestTv, emptyList())

        searchViewWrapper.searchText
        searchViewWrapper.searchText?.setAdapter(suggestionAdapter)
    }

    fun setupListeners() {
        setupSearchView()

        // Requires a non-blank query longer than two characters, e.g. "abc" searches and "ab" does
        // not.
        binding.uiSearchButton.setOnClickListener {
            //only search if view is not blank!!!
            if (!searchViewWrapper.query.isBlank() && searchViewWrapper.query.length > 2)
                makeSearchRequest(searchViewWrapper.query)
        }

        // A first press only closes an open suggestion drop-down; when none is showing it leaves
        // the screen.
        binding.backButton.setOnClickListener {
            ViewUtils.hideKeyboard(binding.searchViewGlobal)
            if (searchViewWrapper.searchText?.isPopupShowing!!) {
                searchViewWrapper.searchText?.dismissDropDown()
            } else {
                navController.popBackStack()
            }
        }

        binding.uiSortButton.setOnClickListener { openSortDialog() }

        // Scrolling up (dy < 0) brings the filter button back with a scale-up animation, scrolling
        // down (dy > 0) scales it away; dy of 0 changes nothing.
        binding.listProducts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    dy < 0 && !fabVisible -> {
                        fabVisible = true
                        binding.filterMbt.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fab_scale_up_up))
                    }
                    dy > 0 && fabVisible -> {
                        fabVisible = false
                        binding.filterMbt.startAnimation(AnimationUtils.loadAnimation(context,R.anim.scale_down_down))
                    }
                }
            }
        })
        binding.filterMbt.setOnClickListener { openFilterDialog() }
    }

    /**
     * Reports the screen opening each time the fragment resumes, with TAG for both arguments.
     */
    override fun onResume() {
        super.onResume()
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }
    /**
     * Every observer is tied to viewLifecycleOwner, so none outlives the current view.
     */
    fun observeViewModel() {
        viewModel.searchHistory.observe(viewLifecycleOwner, { searchHistory ->
            showSearchHistory(searchHistory)
        })
        // Hands each new suggestion list to the adapter by clearing it and adding all entries.
        viewModel.autocompletions.observe(viewLifecycleOwner, { autocompletions ->
            suggestionAdapter.clear()
            suggestionAdapter.addAll(autocompletions)
        })
        viewModel.products.observe(viewLifecycleOwner, { products ->
            searchAdapter.submitList(products)
            (getViewById(R.id.loadingPb) as ContentLoadingProgressBar).hide()
        })
        // Maps the request status to screen state. Only NOCONNECTION passes a retry action to the
        // dialog, and it repeats the last search.
        viewModel.status.observe(viewLifecycleOwner, { networkStatus ->
            when (networkStatus.status) {
                DataEvent.Status.LOADING -> {
                    (getViewById(R.id.loadingPb) as ContentLoadingProgressBar).show()
                }
                // Success shows the results layout and hides the other two layouts and the
                // spinner.
                DataEvent.Status.SUCCESS -> {
                    hideNothingFound()
                    hideSearchHistory()
                    showSearchResults()
                    (getViewById(R.id.loadingPb) as ContentLoadingProgressBar).hide()
                }
                // An empty result shows the nothing-found layout in place of results and history.
                DataEvent.Status.EMPTY -> {
                    hideSearchResults()
                    hideSearchHistory()
                    showNothingFound()
                }
                DataEvent.Status.ERROR -> {
                    (getViewById(R.id.loadingPb) as ContentLoadingProgressBar).hide()
                    hideSearchResults()
                    hideSearchHistory()
                    showNoNetworkDialog()
                }
                DataEvent.Status.NOCONNECTION -> {
                    hideSearchResults()
                    hideSearchHistory()
                    showNoNetworkDialog(Runnable { viewModel.repeatLastSearch() })
                }
                else -> {}
            }
        })
        // The count picks the plural form and is also the format argument, e.g. 5 is formatted
        // with the "other" quantity string.
        viewModel.count.observe(viewLifecycleOwner, { count ->
            val text = resources.getQuantityString(R.plurals.found_product_count, count, count)
            binding.uiFoundQuantity.text = text
        })
    }

    /**
     * Runs setup after the view exists, then loads history so the empty box shows recent queries.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupListeners()
        setupProductList()
        observeViewModel()

        viewModel.loadSearchHistory()
        // A query handed in as an argument is searched at once; history is hidden right after,
        // because loadSearchHistory above may otherwise show it over the results.
        arguments?.getString("searchQuery")?.let {
            setSearchQuery(it)
            makeSearchRequest(it)
            ViewUtils.hideKeyboard(binding.searchViewGlobal)
            hideSearchHistory()
        }

    }

    private fun showSearchResults() {
        binding.uiSearchResultsLayout.visibility = View.VISIBLE
        binding.filterMbt.visibility = View.VISIBLE
    }

    private fun showNothingFound() {
        binding.uiNothingFoundLayout.visibility = View.VISIBLE
    }

    private fun hideSearchResults() {
        binding.uiSearchResultsLayout.visibility = View.GONE
        binding.filterMbt.visibility = View.GONE
    }

    private fun hideNothingFound() {
        binding.uiNothingFoundLayout.visibility = View.GONE
    }

    /**
     * Builds one chip per non-blank history entry. Tapping a chip puts its text in the box and
     * searches it.
     */
    private fun showSearchHistory(searchHistory : List<String>?) {

        fun addChipIntoHistory(searchHistory: List<String>) {
            for (item in searchHistory) {
                if (item.isNullOrBlank()) continue else {
                    val chip = Chip(requireContext())
                    chip.text = item
                    chip.setOnClickListener {
                        val query = (it as Chip).text.toString()
                        setSearchQuery(query)
                        makeSearchRequest(query)
                    }
                    binding.uiSearchHistoryChips.addView(chip)
                }
            }

            binding.uiSearchHistoryLayout.visibility = View.VISIBLE
        }

        // Chips are rebuilt only while the history layout is hidden, so a repeated emission does
        // not add duplicate chips; hideSearchHistory hides it and removes the chips, allowing the
        // next rebuild. An empty list leaves the layout hidden.
        if (binding.uiSearchHistoryLayout.visibility != View.VISIBLE) {
            binding.uiSearchHistoryChips.removeAllViews()

            if (searchHistory!!.isNotEmpty()) addChipIntoHistory(searchHistory)
        }
    }
    /**
     * Returns null when the fragment has no view. A null result is stored but looked up again on
     * the next call, because only non-null cached entries skip findViewById.
     */
    fun getViewById(id: Int): View? {
        if (childViewCache == null) childViewCache = HashMap()
        var cachedView = childViewCache!![id]
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            childViewCache!![id] = cachedView
        }
        return cachedView
    }
    /**
     * Removing the chips as well as hiding the layout lets showSearchHistory rebuild them from
     * fresh data next time.
     */
    private fun hideSearchHistory() {
        binding.uiSearchHistoryLayout.visibility = View.GONE
        binding.uiSearchHistoryChips.removeAllViews()
    }

    /**
     * The cached views belong to the destroyed hierarchy, so the cache is emptied with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearChildViewCache()
    }

   fun clearChildViewCache() {
        childViewCache?.clear()
    }

    /**
     * Hex colour string returned for the status bar through the base class override.
     */
    override fun getStatusBarColor(): String = "#efefef"

    companion object {
        private val TAG = GlobalSearchFragment::class.java.simpleName
    }

    /**
     * Inner class so the filter and click handlers can use the fragment's searchServiceApi,
     * navController and view. It keeps its own suggestList; getItem and getCount read that list,
     * so replacing it in publishResults changes what the drop-down shows.
     */
    inner class AutocompleteAdapter(context: Context, layoutResId: Int, textViewResId: Int, private var suggestList: List<AutocompletionSuggest>) : ArrayAdapter<AutocompletionSuggest>(context, layoutResId, textViewResId, suggestList) {
        /**
         * Upper-cased text of the last constraint that returned suggestions, used to bold the
         * matching part of each row.
         */
        private var query: String = "";
        private var inflater: LayoutInflater = LayoutInflater.from(context)


        /**
         * Looks up the three row views once per row; any of them may be null if the layout lacks
         * that id.
         */
        inner class SuggestViewHolder(suggestView: View?) {
            internal val itemView: View? = suggestView
            internal val suggestTextView: TextView?
            internal val previewImageView: ImageView?
            internal val quantityTextView: TextView?

            init {
                suggestTextView = suggestView?.findViewById<View>(R.id.suggestTv) as? TextView
                previewImageView = suggestView?.findViewById<View>(R.id.previewIv) as? ImageView
                quantityTextView = suggestView?.findViewById<View>(R.id.qtyTv) as? TextView
            }
        }

        override fun getItem(position: Int): AutocompletionSuggest {
            return suggestList[position]
        }

        /**
         * Ids are row positions, reported as stable.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getCount(): Int {
            return suggestList.size
        }

        /**
         * performFiltering runs on the Filter's worker thread, so the blocking execute() call is
         * allowed there; publishResults runs on the UI thread.
         */
        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * On no results the old list and highlight query stay and the adapter is only
                 * invalidated; on results both are replaced and the drop-down is refreshed.
                 */
                override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                    if (results.values != null && results.count > 0) {
                        query = constraint?.toString()?.uppercase() ?: ""
                        suggestList = results.values as List<AutocompletionSuggest>
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                }

                /**
                 * A blank prefix, a failed response or any exception leaves the results with count
                 * 0, which publishResults treats as no results.
                 */
                override fun performFiltering(prefix: CharSequence): FilterResults {
                    val filterResults = FilterResults()
                    if (!prefix.isBlank()) {

                        try {

                            val response = searchServiceApi.getAutocompletion(prefix.toString()).execute()

                            if (response.isSuccessful) {

                                filterResults.values = response.body()
                                // A null body makes the !! throw, and the catch below turns that
                                // into an empty result as well.
                                filterResults.count = response.body()?.size!!
                            }

                        } catch (e: Exception) {
                            Log.e(TAG, e.message, e)
                        }
                    }
                    return filterResults
                }
            }
        }

        /**
         * A fresh row is inflated on every call and the convertView parameter is shadowed, so rows
         * are never recycled and no state carries over between them.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val convertView = inflater.inflate(R.layout.item_autocomplete_dropdown, parent, false)

            val suggestViewHolder = SuggestViewHolder(convertView)


            // Product suggestions open the product card with the id as "categoryId"; any other
            // type opens the category list with "sportsIds" and "sportName".
            val clickListener = View.OnClickListener {
                ViewUtils.hideKeyboard(view)
                val selectedItem = suggestList[position]

                if (selectedItem.type == AutocompletionSuggest.SuggestType.PRODUCT) {
                    navController.navigateSafe(
                        R.id.action_globalSearchFragment_to_productCardFragment,
                        bundleOf("categoryId" to selectedItem.id.toString())
                    )
                } else {
                    navController.navigateSafe(
                        R.id.action_globalSearchFragment_to_categoryProductsFragment,
                        bundleOf(
                            "sportsIds" to selectedItem.id.toString(),
                            "sportName" to selectedItem.name
                        )
                    )
                }
            }
            suggestViewHolder.itemView?.setOnClickListener(clickListener)
            // The name and the query are both upper case, so the case-sensitive indexOf finds the
            // same match as the ignore-case contains check: query "BAL" on "Ball" bolds characters
            // 0 to 3 of "BALL".
            var suggestion = suggestList[position].name
            suggestion = suggestion.uppercase()
            suggestViewHolder.suggestTextView?.setOnClickListener(clickListener)
            if (suggestion.contains(query, true)) {
                val suggestionStyled = SpannableString(suggestion)
                suggestionStyled.setSpan(
                    StyleSpan(Typeface.BOLD),
                    suggestion.indexOf(query),
                    suggestion.indexOf(query) + query.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                suggestViewHolder.suggestTextView?.text = suggestionStyled
            } else {
                suggestViewHolder.suggestTextView?.text = suggestion
            }

            // Only product rows with an image URL load a remote picture; every other row shows the
            // catalogue icon. Tinting and colour filters are cleared first so the picture is drawn
            // untinted.
            if (suggestList[position].type == AutocompletionSuggest.SuggestType.PRODUCT && suggestList[position].imageUrl != null) {
                val imageUri = Uri.parse(suggestList[position].imageUrl)
                // Adds the "f" parameter with value "24x0" to the image URL before loading.
                val sourceQuery = imageUri.addUriParameter("f", "24x0")
                suggestViewHolder.previewImageView?.drawable?.setTintList(null)
                suggestViewHolder.previewImageView?.setImageTintList(null)
                suggestViewHolder.previewImageView?.clearColorFilter()
                suggestViewHolder.previewImageView?.let {
                    Glide.with(context)
                        .load(sourceQuery)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .into(it)
                }
            } else {
                Glide.with(context)
                    .load(R.drawable.ic_catalogue)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(suggestViewHolder.previewImageView!!)
            }

            // Product rows with a positive price show it in bold italic, followed by a currency
            // sign.
            if (suggestList[position].type == AutocompletionSuggest.SuggestType.PRODUCT && suggestList[position].price != null && suggestList[position].price!! > 0) {
                val price = "${suggestList[position].price} \u20BD"
                val priceSpan = SpannableStringBuilder(price)
                priceSpan.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                suggestViewHolder.quantityTextView?.text = priceSpan
            }
            // Category rows with a count show it in parentheses, e.g. "(12)"; a count of 0 hides
            // the field.
            if (suggestList[position].type == AutocompletionSuggest.SuggestType.CATEGORY  && suggestList[position].count !=null){
                val countText = "(${suggestList[position].count})"
                suggestViewHolder.quantityTextView?.text = countText

                suggestViewHolder.quantityTextView?.visibility = if (suggestList[position].count == 0) View.GONE else View.VISIBLE
            }
            return convertView
        }

    }

}

/**
 * Only create builds instances. Inner views are found by framework ids, so each lookup may come
 * back null, which is why the fields are nullable.
 */
private class SearchViewWrapper private constructor(private val searchView: SearchView, activity: Activity) {

    private var searchPlate: View? = null
    private var searchTextView: AutoCompleteTextView?
    private var dropDownAnchor: View? = null

    companion object {

        fun create(searchView: SearchView, activity: Activity): SearchViewWrapper {
            return SearchViewWrapper(searchView, activity)
        }
    }

    init {
        // The SearchView's inner views are looked up by their framework ids
        val searchPlateId = searchView.context.resources.getIdentifier("android:id/search_plate", null, null)
        searchPlate = searchView.findViewById(searchPlateId)
        // Multiplies the search plate background by white.
        searchPlate?.background?.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)

        val closeButtonId = searchView.context.resources.getIdentifier("android:id/search_close_btn", null, null)
        val closeButton = searchView.findViewById<View>(closeButtonId) as ImageView?

        val textViewID = searchView.context.resources.getIdentifier("android:id/search_src_text", null, null)
        searchTextView = searchView.findViewById<View>(textViewID) as AutoCompleteTextView?
        searchTextView?.setTextColor(androidx.core.content.ContextCompat.getColor(searchView.context, R.color.font_default_grey))
        searchTextView?.setHintTextColor(androidx.core.content.ContextCompat.getColor(searchView.context, R.color.font_light))
        val type = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC)
        searchTextView?.setTypeface(type)
        searchTextView?.letterSpacing = 0.04f
        searchTextView?.textSize = 14f
        // A threshold of 3 makes the text field filter on its own only from three characters.
        searchTextView?.threshold = 3
        searchTextView?.elevation = 0f
        searchTextView?.setDropDownBackgroundResource(android.R.color.transparent)

        // The base vertical offset is read once here, so each layout pass sets it to base plus 8
        // instead of adding 8 again every time.
        val searchTextDropDownResId = searchTextView?.dropDownAnchor!!
        val baseVerticalOffset = searchTextView?.dropDownVerticalOffset!!
        dropDownAnchor = searchView.findViewById<View>(searchTextDropDownResId)
        // Stretch the suggestion drop-down to the screen width and shift it down a little
        dropDownAnchor?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // Runs on each layout of the anchor, so the drop-down width follows the current
            // display width, e.g. after rotation.
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                var point = IntArray(2)
                dropDownAnchor?.getLocationOnScreen(point)
                var anchorX = point[0]
                val dropDownAlignmentOffset = searchTextView?.dropDownHorizontalOffset!!

                val windowManager = activity.windowManager
                val display = windowManager.defaultDisplay
                val size = Rect()
                display.getRectSize(size)
                val width = size.width()

                // The drop-down takes the full width of the default display rectangle.
                searchTextView?.dropDownWidth = width

                searchTextView?.dropDownVerticalOffset = baseVerticalOffset + 8

            }

        })
    }

    /**
     * Read live from the SearchView each time, not cached.
     */
    val query: String
        get() = searchView.query.toString()

    /**
     * May be null if the text view lookup failed, which is why callers use safe calls.
     */
    val searchText: AutoCompleteTextView?
        get() = searchTextView
}
