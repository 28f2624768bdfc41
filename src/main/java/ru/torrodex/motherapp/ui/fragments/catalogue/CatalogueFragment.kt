/*
 * Builds the catalogue home screen: a banner pager with dot indicators, a tabbed category pager,
 * horizontal lists of personal offers, best offers and sports, and fixed shortcut buttons.
 * onViewCreated creates the adapters first, then registers the LiveData observers and click
 * handlers, and only then starts the four loads on CatalogueViewModel, so every adapter exists
 * before an observer pushes data into it. Data moves from the view model's LiveData through the
 * submit methods into the adapters. Three of the observed streams show and hide one shared
 * progress bar. Clicks navigate with bundles keyed either sportName/sportsIds or categoryId.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.adapters.BannerAdapter
import ru.torrodex.motherapp.ui.home.bestoffers.BestOffersAdapter
import ru.torrodex.motherapp.bestoffers.CategoriesPagerAdapter
import ru.torrodex.motherapp.bestoffers.SportsAdapter
import ru.torrodex.motherapp.binding.HomeBinding
import ru.torrodex.motherapp.model.banners.Banner
import ru.torrodex.motherapp.model.catalogue.OfferDto
import ru.torrodex.motherapp.model.catalogue.OfferItemDto
import ru.torrodex.motherapp.retrofit.DataEvent.Status
import ru.torrodex.motherapp.ui.fragments.catalogue.adapters.OfferListAdapter
import ru.torrodex.motherapp.ui.fragments.catalogue.categories.ChildrenFragment
import ru.torrodex.motherapp.ui.fragments.catalogue.categories.MenFragment
import ru.torrodex.motherapp.ui.fragments.catalogue.categories.WomenFragment
import ru.torrodex.motherapp.util.NavigationSafeHelper
import ru.torrodex.motherapp.util.ViewUtils
import ru.torrodex.motherapp.utils.ModLib.SaveViewPager

class CatalogueFragment : HiltCatalogueFragment() {

	companion object {
		private val TAG: String = CatalogueFragment::class.java.simpleName
	}

	private var categoriesAdapter: CategoriesPagerAdapter? = null
	private var bannersAdapter: BannerAdapter? = null
	private var personalOffersAdapter: OfferListAdapter? = null
	private var bestOffersAdapter: BestOffersAdapter? = null
	private var sportsAdapter: SportsAdapter? = null
	/**
	 * Replaced on every indicator update with an array sized to the banner count, so it holds
	 * exactly the dots currently in ui_dots_layout.
	 */
	private var bannerDots = arrayOfNulls<ImageView>(0)
	/**
	 * Kept so initBannerPager can detach the previous listener before attaching a new one;
	 * otherwise each banner submission would add another listener with its own captured count.
	 */
	private var bannerPageListener: ViewPager.OnPageChangeListener? = null
	private val viewModel: CatalogueViewModel by viewModels()


	/**
	 * An empty list leaves the pager and dots as they are, although the banners observer already
	 * filters out empty lists before calling this.
	 */
	private fun submitBanners(banners: List<Banner>) {
		if (banners.isEmpty()) { return }
		initBannerPager(banners.size)
		bannersAdapter?.setBanners(banners)
	}


	/**
	 * An empty result is not shown as an empty row: the list is filled with the adapter's own
	 * loading placeholders instead.
	 */
	private fun submitBestOffers(bestOffers: List<OfferItemDto>) {
		Log.d(TAG, "Massive size_bestOffers" + bestOffers.size)
		if (bestOffers.isEmpty()) {
			bestOffersAdapter!!.setItems(bestOffersAdapter!!.createLoadingPlaceholders())
		} else {
			bestOffersAdapter!!.setItems(bestOffers)
		}
	}

	/**
	 * Fed by bestOfferLiveData, and it reads only personalOffersItemsList; an empty list is
	 * replaced by the adapter's loading items, as with best offers.
	 */
	private fun submitPersonalOffers(bestOffers: OfferDto?) {
		val items = bestOffers?.personalOffersItemsList!!

		if (items.isEmpty()) {
			personalOffersAdapter!!.replaceOffers(personalOffersAdapter!!.buildLoadingItems())
		} else {
			personalOffersAdapter!!.replaceOffers(items)
		}
	}

	/**
	 * Draws the dots with the first banner marked, then replaces the page listener so that each
	 * selected page redraws the dots for that index.
	 */
	private fun initBannerPager(bannersCount: Int) {
		updateBannerIndicators(bannersCount, 0)
		val bannerPager = requireView().findViewById<SaveViewPager>(R.id.ui_banners_pager)
		bannerPageListener?.let { bannerPager.removeOnPageChangeListener(it) }
		val listener = object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(i: Int, v: Float, i1: Int) {
			}

			override fun onPageSelected(i: Int) {
				Log.d(TAG, "onPageSelected")
				updateBannerIndicators(bannersCount, i)
			}

			override fun onPageScrollStateChanged(i: Int) {
				Log.d(TAG, "onPageScrollStateChanged")
			}

		}
		bannerPageListener = listener
		bannerPager.addOnPageChangeListener(listener)
	}


	/**
	 * Sets the card to 192dp before any tab is selected, so its height matches the first tab. It
	 * then fills the pager with three child fragments in the order men, women, children, and this
	 * order is what the page listener's positions 0 to 2 refer to.
	 */
	private fun initCategories() {
		val frameLayout: MaterialCardView = requireView().findViewById<MaterialCardView>(R.id.ui_categories_section)
		val layoutParams = frameLayout.layoutParams
		layoutParams.height = ViewUtils.dpToPx(192f).toInt()
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
		// Looks up the same view as frameLayout; the listener below later reads and writes this
		// reference.
		val frame: MaterialCardView = requireView().findViewById<MaterialCardView>(R.id.ui_categories_section)
		frame.layoutParams = layoutParams
		// Uses childFragmentManager so the category pages are nested fragments owned by this
		// fragment.
		categoriesAdapter = CategoriesPagerAdapter(childFragmentManager)
		categoriesAdapter?.addFragment(MenFragment.newInstance(), getString(R.string.men))
		categoriesAdapter?.addFragment(WomenFragment.newInstance(), getString(R.string.women))
		categoriesAdapter?.addFragment(ChildrenFragment.newInstance(), getString(R.string.children))
		val viewPager: SaveViewPager = requireView().findViewById<SaveViewPager>(R.id.ui_categories_pager)
		viewPager.adapter = categoriesAdapter
		val tabLayout: TabLayout = requireView().findViewById<TabLayout>(R.id.ui_tabs_layout)
		// With autoRefresh set to false, the tabs are built from the adapter's titles once and are
		// not rebuilt if the adapter's data changes later.
		tabLayout.setupWithViewPager(viewPager, false)
		viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				// The children tab needs a taller card than the other tabs
				val layoutParams: ViewGroup.LayoutParams = frame.layoutParams
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
				if (position == 0) {
					layoutParams.height = ViewUtils.dpToPx(192f).toInt()
				}
				if (position == 1) {
					layoutParams.height = ViewUtils.dpToPx(192f).toInt()
				}
				if (position == 2) {
					layoutParams.height = ViewUtils.dpToPx(304f).toInt()
				}
				// The layout params must be assigned back for the new height to take effect; for
				// example, selecting position 2 grows the card from 192dp to 304dp.
				frame.layoutParams = layoutParams
			}

			override fun onPageScrollStateChanged(state: Int) {
			}
		})
	}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view: View = inflater.inflate(R.layout.fragment_catalogue, container, false)
		HomeBinding.bind(view)
		return view
	}


	/**
	 * Must run after onCreateView, because every list is found through requireView(). The banner
	 * pager starts with an empty list that submitBanners fills later.
	 */
	fun initAdapters() {

		val screenSize = ViewUtils.screenSizeString(requireActivity())

		val banners: MutableList<Banner> = ArrayList()
		bannersAdapter = BannerAdapter(requireContext(), banners, screenSize,
			object : BannerAdapter.OnBannerClickListener {
				// The analytics call gets empty strings for null values, while navigation passes
				// the raw values: banner as sportName and categories as sportsIds.
				override fun onCategoryClick(categories: String?, banner: String?) {
					launch {
						xAnalytics.bannerOpenEvent(categories ?: "", banner ?: "")
					}
					with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_catalogueFragment_to_categoryProductsFragment,
						bundleOf("sportName" to banner, "sportsIds" to categories)
					) }
				}

				override fun onLinkClick(link: String?) {
					// Any exception from parsing the link or starting the activity is swallowed,
					// so a link that cannot be opened makes the click do nothing.
					try {
						val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
						startActivity(myIntent)
					} catch (e: Exception) {
						// no action
					}
				}
			})

		requireView().findViewById<SaveViewPager>(R.id.ui_banners_pager).adapter = bannersAdapter
		// Both offer lists navigate to the product card and pass the clicked modelId under the key
		// categoryId.
		personalOffersAdapter = OfferListAdapter(requireContext(), object : OfferListAdapter.OnOfferClickListener {
			override fun onOfferClick(modelId: String) {
				Log.d(TAG, "Selected personal offer -> $modelId")
				with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_catalogueFragment_to_productCardFragment,
					bundleOf("categoryId" to modelId)
				) }
			}
		})

		val personalRecyclerView = requireView().findViewById<RecyclerView>(R.id.ui_seasonal_offers_recycler_view)
		val hPersonalOffers = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
		personalRecyclerView.layoutManager = hPersonalOffers
		personalRecyclerView.adapter = personalOffersAdapter

		bestOffersAdapter = BestOffersAdapter(requireContext(), object : BestOffersAdapter.OnOfferClickListener {
			override fun onOfferClick(modelId: String, imageLink: String) {
				Log.d(TAG, "Selected best offer model -> $modelId")
				with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_catalogueFragment_to_productCardFragment,
					bundleOf("categoryId" to modelId)
				) }
			}
		})

		val bestRecyclerView = requireView().findViewById<RecyclerView>(R.id.ui_best_offers_recycler_view)
		val hLinearLayoutManagerBestOffers = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
		bestRecyclerView.layoutManager = hLinearLayoutManagerBestOffers
		bestRecyclerView.adapter = bestOffersAdapter

		// Sports items navigate to the same category-products destination as banners, with the
		// same sportName and sportsIds keys.
		sportsAdapter = SportsAdapter(requireContext()) { productName, productId ->
			Log.d(TAG, "Selected product -> $productId")
			with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_catalogueFragment_to_categoryProductsFragment,
				bundleOf("sportName" to productName, "sportsIds" to productId)
			) }
		}

		val sportsRecyclerView = requireView().findViewById<RecyclerView>(R.id.ui_sports_recycler_view)
		val horizontalLayoutManagerSports = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
		sportsRecyclerView.layoutManager = horizontalLayoutManagerSports
		sportsRecyclerView.adapter = sportsAdapter
	}

	/**
	 * Also builds the category pager, so it must run after the view exists.
	 */
	fun setupClickListeners() {
		initCategories()
		requireView().findViewById<TextView>(R.id.ui_show_all_sports).setOnClickListener {
			// Navigate to the sports catalogue
			with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_catalogueFragment_to_sportsCatalogueFragment2
			) }
		}
		// The sale and eco shortcuts send fixed title and id strings under the same keys that
		// banner and sports clicks use.
		requireView().findViewById<MaterialButton>(R.id.ui_sale_button).setOnClickListener {
			with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_catalogueFragment_to_categoryProductsFragment,
				bundleOf("sportName" to "Распродажа", "sportsIds" to "263255")
			) }
		}
		requireView().findViewById<MaterialButton>(R.id.ui_eco_button).setOnClickListener {
			with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_catalogueFragment_to_categoryProductsFragment,
				bundleOf("sportName" to "ЭКО-концепт", "sportsIds" to "1193450")
			) }
		}
		requireView().findViewById<RelativeLayout>(R.id.ui_search_layout).setOnClickListener {
			with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_catalogueFragment_to_globalSearchFragment) }
		}
	}


	/**
	 * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
	 * registered again on the next onViewCreated.
	 */
	fun observeViewModel() {
		viewModel.seasonalSportsLiveData.observe(viewLifecycleOwner) { bestSports ->
			sportsAdapter?.setSeasons(bestSports)
		}

		// On error this stream only logs and hides the progress bar, without showing a dialog.
		viewModel.bestOfferLiveData.observe(viewLifecycleOwner) { bestOfferResource ->
			when (bestOfferResource.status) {
				Status.ERROR -> {
					Log.e(TAG, bestOfferResource.error?.message, bestOfferResource.error)
					requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar).hide()
				}

				Status.SUCCESS -> {
					submitPersonalOffers(bestOfferResource.data)
					requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar).hide()
				}

				Status.LOADING -> {
					requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar).show()
				}
				else -> {}
			}
		}

		// Carries the best offers list; a success with null data hides the progress bar without
		// changing the list.
		viewModel.offerItemsLiveData.observe(viewLifecycleOwner) { bestOfferResource ->
			when (bestOfferResource.status) {
				Status.SUCCESS -> {
					bestOfferResource.data?.let { submitBestOffers(it) }
					requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar).hide()
				}

				// The retry reloads only seasonal offers and best-offer info, not banners or
				// sports.
				Status.ERROR -> showUnknownErrorDialog {
					viewModel.loadSeasonalOffers()
					viewModel.loadBestOffInfo()
				}

				Status.LOADING -> {
					requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar).show()
				}
				else -> {}
			}
		}

		viewModel.bannersLiveData.observe(viewLifecycleOwner) { bannersEvent ->
			when (bannersEvent.status){
				Status.LOADING -> requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar).show()
				Status.SUCCESS -> {
					requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_loading_progress_bar).hide()
					// Empty or null banner data is ignored, so the pager keeps whatever it showed
					// before.
					bannersEvent.data?.takeIf { it.isNotEmpty() }?.let { submitBanners(it) }
				}
				Status.ERROR -> {
					showUnknownErrorDialog {
						viewModel.loadSeasonalOffers()
						viewModel.loadBestOffInfo()
					}
				}
				// No connection reloads all four data sets.
				Status.NOCONNECTION -> showNoNetworkDialog { loadData() }
				else -> { /* ignore */ }
			}
		}
	}

	@SuppressLint("RestrictedApi")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The order matters here: the adapters must exist before the observers, because the submit
		// methods dereference them with !!, and the observers are in place before loadData starts
		// the requests.
		initAdapters()
		observeViewModel()
		setupClickListeners()
		loadData()

		viewModel.disableRefresh()

		// Back leaves the app by finishing the activity instead of popping the navigation stack;
		// the callback is removed together with the view lifecycle.
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				Log.d(TAG, "handleOnBackPressed()")
				requireActivity().finish()
			}

		})
	}

	private fun loadData() {
		viewModel.loadBanners()
		viewModel.loadSeasonalSports()
		viewModel.loadSeasonalOffers()
		viewModel.loadBestOffInfo()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Rebuilds every dot from scratch on each call. Padding is 4dp rounded to the nearest pixel;
	 * for example, density 2.75 gives 11.5, which becomes 11 px.
	 */
	private fun updateBannerIndicators(bannersCount: Int, currentBannerIndex: Int) {
		bannerDots = arrayOfNulls(bannersCount)
		val dotsLayout: LinearLayout = requireView().findViewById<LinearLayout>(R.id.ui_dots_layout)
		dotsLayout.removeAllViews()
		for (i in bannerDots.indices) {
			bannerDots[i] = ImageView(requireContext())
			// 4dp spacing between dots
			val width = (4 * resources.displayMetrics.density + 0.5f).toInt()
			bannerDots[i]!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_outlined_dot))
			bannerDots[i]!!.setPadding(0, 0, width, 0)
			val layout: LinearLayout = requireView().findViewById<LinearLayout>(R.id.ui_dots_layout)
			layout.addView(bannerDots[i])
		}
		// The filled dot is set only when the index is inside the range; with 3 banners, indices 0
		// to 2 mark a dot, and an index equal to the count leaves all dots outlined.
		if (bannerDots.size > 0) {
			if (currentBannerIndex != bannersCount) {
				bannerDots[currentBannerIndex]!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filled_dot))
			}
		}
	}
}
