/*
 * Shows the user's wishlist as a two-column product grid. When the wishlist has no products, it
 * falls back to an empty-state layout with a horizontal row of best offers. onViewCreated sets up
 * the adapters, observers and toolbar in that order, then asks the two view models for offers and
 * the wishlist. WishlistObserver reacts to each DataEvent status by toggling the progress bar, the
 * swipe spinner and the full/empty layouts. For a non-empty wishlist it fetches product models on
 * the IO dispatcher, fills the grid and saves the product ids to preferences, while clicks
 * navigate to the product card with ids in a Bundle.
 */
package ru.torrodex.motherapp.ui.fragments.favorite

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArraySet
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.repository.CatalogueRepository
import ru.torrodex.motherapp.binding.FavoritesBinding2
import ru.torrodex.motherapp.model.catalogue.OfferItemDto
import ru.torrodex.motherapp.model.profile.WishlistDto
import ru.torrodex.motherapp.ui.home.bestoffers.BestOffersAdapter
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.fragments.catalogue.CatalogueViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class FavoriteFragment : FavoriteFragmentBase() {

    companion object {
        /**
         * Simple class name, used as the log tag and passed to the analytics screen event.
         */
        private val TAG: String = FavoriteFragment::class.java.simpleName

        /**
         * Number of columns in the favorites grid; with 2 columns, five favorites take three rows
         * and the last row holds one item.
         */
        private const val SPAN_COUNT = 2
    }

    /**
     * Assigned in onCreateView; setupToolbar reads its toolbar, so it must run after the view has
     * been created.
     */
    private lateinit var binding: FavoritesBinding2

    /**
     * Both view models are scoped to this fragment by viewModels(), so they survive configuration
     * changes but are not shared with other screens.
     */
    private val favoriteViewModel by viewModels<FavoriteViewModel>()
    private val catalogueViewModel by viewModels<CatalogueViewModel>()
    /**
     * Adapters stay null until setupRecyclerViews runs; the observers use safe calls, so events
     * that arrive earlier leave the lists untouched.
     */
    private var favoritesAdapter: FavoriteProductsAdapter? = null
    private var bestOffersAdapter: BestOffersAdapter? = null

    @Inject
    lateinit var catalogueRepository: CatalogueRepository

    /**
     * Reloads only the wishlist; it is the retry action passed to the dialogs in the offers
     * observer.
     */
    private fun refreshFavorites() {
        favoriteViewModel.getWishList()
    }

    /**
     * The adapter first receives its own loading placeholders and then the given list, so the
     * given list is what stays displayed. Nothing happens before setupRecyclerViews has created
     * the adapter.
     */
    private fun setBestOffers(list: List<OfferItemDto>) {
        Log.d(TAG, "Massive size_bestOffers" + list.size)
        bestOffersAdapter?.let { adapter ->
            val offersList = adapter.createLoadingPlaceholders()
            adapter.setItems(offersList)
            adapter.setItems(list)
        }
    }

    /**
     * Needs the fragment's view, since requireView throws otherwise; onViewCreated calls this
     * first so the adapters exist before any observer is attached.
     */
    protected open fun setupRecyclerViews() {
        favoritesAdapter = FavoriteProductsAdapter(
            requireContext(),
            object : FavoriteProductsAdapter.FavoriteActionListener {
                // Opens the product card, passing the model id under the categoryId key together
                // with the article id; isFavorite is not used.
                override fun onCartClick(modelId: String, articleId: String, isFavorite: Boolean) {
                    Log.v(TAG, "Favorite product clicked -> $modelId")
                    val bundle = Bundle().apply {
                        putString("categoryId", modelId)
                        putString("articleId", articleId)
                    }
                    navController.navigateSafe(
                        R.id.action_favoriteFragment_to_productCardFragment,
                        bundle
                    )
                }

                // Sends the wishlist deletion and drops the article from the local copy. The grid
                // is not touched here and is redrawn only when the view model publishes a new
                // wishlist event.
                override fun onDeleteClick(articleId: String, wishlistId: String) {
                    Log.v(TAG, "Delete favorite product -> Article $articleId from wishlist $wishlistId")
                    favoriteViewModel.deleteFromWishList(wishlistId, articleId)
                    favoriteViewModel.removeFromLocalWishlist(articleId)

                }
            })
        // requireView throws if the view is gone, whereas the offers list below is looked up with
        // view? and skipped silently when missing.
        requireView().findViewById<RecyclerView>(R.id.ui_favorites_recycler_view).apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            adapter = favoritesAdapter
        }

        bestOffersAdapter =
            BestOffersAdapter(requireContext(), object : BestOffersAdapter.OnOfferClickListener {
                // The model id is trimmed before it goes under categoryId, and the image link is
                // passed under url_image.
                override fun onOfferClick(modelId: String, imageLink: String) {
                    Log.d(TAG, "Selected bestOffers ->")
                    val bundle = Bundle().apply {
                        putString("categoryId", modelId.trim())
                        putString("url_image", imageLink)
                    }

                    navController.navigateSafe(
                        R.id.action_favoriteFragment_to_productCardFragment,
                        bundle
                    )
                }
            })
        view?.findViewById<RecyclerView>(R.id.ui_best_offers_recycler_view)?.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = bestOffersAdapter
        }
    }

    /**
     * Adds the search and compare actions handled in onOptionsItemSelected; it is invoked only
     * because setupToolbar calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_favorite, menu)
    }

    protected open fun setupToolbar() {
        // The cast throws if the host activity is not an AppCompatActivity.
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar.toolbar)
        val ab = activity.supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.title = activity.getString(R.string.favorite)

        // Without this call onCreateOptionsMenu is never invoked and the menu items stay hidden.
        setHasOptionsMenu(true)
        requireView().findViewById<MaterialButton>(R.id.ui_go_to_catalog_button)
            .setOnClickListener { navController.navigateSafe(R.id.action_global_catalogueFragment) }

        // The refresh spinner is cleared by WishlistObserver once a non-loading result arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.ui_swipe_layout)
            .setOnRefreshListener { favoriteViewModel.getWishList() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.v(TAG, "onCreateView()")
        val view = inflater.inflate(R.layout.fragment_favorite, container, false)

        // The binding wraps the same inflated view that is returned, so view lookups and binding
        // fields refer to one hierarchy.
        binding = FavoritesBinding2.bind(view)

        return view
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and are
     * attached again for each new view.
     */
    protected open fun setObservers() {
        favoriteViewModel.wishlistLiveData.observe(
            viewLifecycleOwner,
            WishlistObserver()
        )

        // Only SUCCESS changes the offers list, and a null data payload is ignored. The ERROR and
        // NOCONNECTION dialogs retry by reloading the wishlist.
        catalogueViewModel.offerItemsLiveData.observe(viewLifecycleOwner) { event ->
            when (event.status) {
                DataEvent.Status.SUCCESS -> {
                    Log.d(TAG, "SUCCESS catalogueViewModel.personalOffersLists.observe -> ")
                    event.data?.let { setBestOffers(it) }
                }

                DataEvent.Status.ERROR -> {
                    Log.e(TAG, "ERROR catalogueViewModel.personalOffersLists.observe -> ")
                    showUnknownErrorDialog(action = {
                        refreshFavorites()
                    })
                }

                DataEvent.Status.LOADING -> {
                    Log.d(TAG, "LOADING catalogueViewModel.personalOffersLists.observe -> ")
                }

                DataEvent.Status.NOCONNECTION -> {
                    showNoNetworkDialog(action = {
                        refreshFavorites()
                    })
                }
                else -> {
                    Log.w(TAG, "Unhandled events in observer detected: ${event.status}")
                }
            }
        }
    }

    /**
     * Declared inner so it can reach the fragment's views, adapters and view models. Branches look
     * views up again on each event because the view may already be gone.
     */
    inner class WishlistObserver : Observer<DataEvent<WishlistDto>> {
        override fun onChanged(event: DataEvent<WishlistDto>) {
            // Any settled status ends a pull-to-refresh; LOADING leaves the spinner as it is.
            if (event.status != DataEvent.Status.LOADING) {
                view?.findViewById<SwipeRefreshLayout>(R.id.ui_swipe_layout)?.isRefreshing = false
            }
            when (event.status) {
                DataEvent.Status.LOADING -> {
                    Log.v(TAG, "favoriteViewModel.favoritesLiveData.observe LOADING")
                    view?.findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)?.show()
                }

                DataEvent.Status.ERROR -> {
                    Log.e(TAG, "favoriteViewModel.favoritesLiveData.observe ERROR")
                    view?.findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)
                        ?.hide()
                    showUnknownErrorDialog()
                }

                DataEvent.Status.NOCONNECTION -> {
                    Log.w(TAG, "favoriteViewModel.favoritesLiveData.observe NOCONNECTION")
                    view?.findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)
                        ?.hide()
                    showNoNetworkDialog()
                }

                DataEvent.Status.SUCCESS -> {
                    Log.d(TAG, "favoriteViewModel.favoritesLiveData.observe SUCCESS")

                    // The full layout is shown first and is switched to the empty one below only
                    // when the wishlist content or its fetched models turn out empty.
                    requireView().findViewById<View>(R.id.ui_include_favorite_full).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.ui_include_favorite_empty).visibility = View.GONE

                    requireView().findViewById<SwipeRefreshLayout>(R.id.ui_swipe_layout).isRefreshing = false

                    event.data?.content?.let {

                        // Example: content with three items yields three product ids, which are
                        // resolved to models in a coroutine that is cancelled together with the
                        // view.
                        if (it.isNotEmpty()) {
                            val productIds = it.map { item -> item.productId }
                            viewLifecycleOwner.lifecycleScope.launch {

                                view?.findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)?.show()
                                // getModels runs on Dispatchers.IO; the rest of the block resumes
                                // on lifecycleScope's main dispatcher, where touching views is
                                // allowed.
                                val products = withContext(Dispatchers.IO) {
                                    favoriteViewModel.getModels(productIds)
                                }
                                if (products.isNotEmpty()) {
                                    // The wishlist id is asserted non-null, so a SUCCESS event
                                    // with content but no wishlistId throws. The same ids are
                                    // stored in preferences as a set, which drops duplicates.
                                    favoritesAdapter?.updateItems(
                                        products,
                                        productIds,
                                        event.data.wishlistId!!
                                    )
                                    preferencesRepository.setFavorites(
                                        ArraySet(productIds)
                                    )
                                } else {
                                    // None of the ids resolved to a model, so the screen is
                                    // treated as empty and best offers are requested to fill it.
                                    catalogueViewModel.loadBestOffInfo()

                                    requireView().findViewById<View>(R.id.ui_include_favorite_full).visibility = View.GONE
                                    requireView().findViewById<View>(R.id.ui_include_favorite_empty).visibility = View.VISIBLE

                                }

                                view?.findViewById<ContentLoadingProgressBar>(
                                    R.id.ui_progress_bar
                                )?.hide()

                            }
                        } else {
                            catalogueViewModel.loadBestOffInfo()

                            requireView().findViewById<View>(R.id.ui_include_favorite_full).visibility = View.GONE
                            requireView().findViewById<View>(R.id.ui_include_favorite_empty).visibility = View.VISIBLE
                            view?.findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)?.hide()
                        }
                    }

                }

                // EMPTY needs no data: it hides progress, requests best offers and switches to the
                // empty layout.
                DataEvent.Status.EMPTY -> {
                    view?.findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)
                        ?.hide()
                    Log.d(TAG, "favoriteViewModel.favoritesLiveData.observe EMPTY")
                    catalogueViewModel.loadBestOffInfo()
                    view?.findViewById<View>(R.id.ui_include_favorite_full)?.visibility = View.GONE
                    view?.findViewById<View>(R.id.ui_include_favorite_empty)?.visibility = View.VISIBLE
                }

                DataEvent.Status.UNAUTHORIZED -> {
                    view?.findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)
                        ?.hide()
                    Log.w(
                        TAG,
                        "favoriteViewModel.favoritesLiveData.observe UNAUTHORIZED - Seems token expired"
                    )
                    // The wishlist reload is handed to runWithAuth rather than called directly.
                    runWithAuth { favoriteViewModel.getWishList() }
                }

                // ADDED and DELETED share one path: the grid is rebuilt from the event's content,
                // and an emptied wishlist switches to the empty layout with best offers.
                DataEvent.Status.DELETED, DataEvent.Status.ADDED -> {
                    Log.d(TAG, "favoriteViewModel.favoritesLiveData.observe DELETED")
                    event.data?.content?.let { content ->
                        if (content.isNotEmpty()) {
                            val productIds = content.map { item -> item.productId }
                            // Unlike the SUCCESS branch, this coroutine runs in the fragment's
                            // lifecycleScope, and the grid is updated even when getModels returns
                            // no products.
                            lifecycleScope.launch {

                                val products = withContext(Dispatchers.IO) {
                                    favoriteViewModel.getModels(productIds)
                                }
                                favoritesAdapter?.updateItems(
                                    products,
                                    productIds,
                                    event.data.wishlistId!!
                                )
                                preferencesRepository.setFavorites(
                                        ArraySet(productIds)
                                    )
                            }
                        } else {
                            catalogueViewModel.loadBestOffInfo()

                            view?.findViewById<View>(R.id.ui_include_favorite_full)?.visibility = View.GONE
                            view?.findViewById<View>(R.id.ui_include_favorite_empty)?.visibility = View.VISIBLE
                        }
                    }
                    // Runs right after the coroutine is launched, not when it finishes.
                    view?.findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)
                        ?.hide()
                }
                else -> Log.w(TAG, "Unhandled event: " + event.status.toString())
            }
        }
    }

    /**
     * Returns true for the two handled items so the event is consumed; every other item goes to
     * the base implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ui_search_button -> {
                navController.navigateSafe(R.id.action_favoriteFragment_to_globalSearchFragment)
                true
            }
            R.id.ui_compare_menu_item -> {
                navController.navigateSafe(R.id.action_favoriteFragment_to_compareFragment)
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports a screen-open event on every resume, passing TAG for both arguments.
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    /**
     * Order matters: adapters must exist before observers deliver events, and the toolbar setup
     * needs the view. The two loads then start the offers and wishlist requests, and the wishlist
     * result decides which layout is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        setObservers()
        setupToolbar()
        catalogueViewModel.loadBestOffInfo()
        favoriteViewModel.getWishList()
    }
}
