/*
 * Shows two news lists on one screen: a horizontal "for you" list and a vertical paged list of the
 * latest news. The "for you" list is filled in a chain: the user's sports are loaded, their ids
 * are joined into a comma-separated string, and that string is used to request the matching news,
 * which then reach the adapter. Both adapters live only while the view exists. onViewCreated
 * prepares the "for you" list and its click listener. onActivityCreated then builds the paged
 * adapter, starts every observer and triggers the first sports load. All three observers share one
 * progress bar and one content layout.
 */
package ru.torrodex.motherapp.ui.fragments.feed

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.newsfeed.NewsFeedAdapter
import ru.torrodex.motherapp.ui.fragments.feed.NewsFeedAdapter as NewsFeedPagedAdapter
import ru.torrodex.motherapp.retrofit.DataEvent.Status
import ru.torrodex.motherapp.room.entites.SportEntity
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class NewsFeedFragment : NewsFeedFragmentBase() {

    /**
     * The delegate keeps the fragment-scoped ViewModel, and the getter reads it on each access, so
     * it is only created the first time it is used.
     */
    private val viewModelDelegate = viewModels<NewsFeedViewModel>()
    private val viewModel: NewsFeedViewModel get() = viewModelDelegate.value

    /**
     * Both adapters are set once the view exists and cleared in onDestroyView, so callers reach
     * them through safe calls and do nothing after the view is gone.
     */
    private var forYouAdapter: NewsFeedAdapter? = null
    private var latestNewsAdapter: NewsFeedPagedAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_newsfeed, container, false)
    }

    override fun onDestroyView() {
        forYouAdapter = null
        latestNewsAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupForYouRecycler()

        // The callback is bound to viewLifecycleOwner, so it is removed with the view. While it is
        // enabled, every back press opens the catalogue instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.d(TAG, "handleOnBackPressed()")
                    navController.navigateSafe(R.id.action_global_catalogueFragment)
                }
            })
    }

    /**
     * An open-screen event is sent on every resume, with TAG used as both of its arguments.
     */
    override fun onResume() {
        super.onResume()
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    /**
    * Запускаем наблюдения за изменением данных во ViewModel
    */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.d(TAG, "onActivityCreated()")
        super.onActivityCreated(savedInstanceState)

        val context = requireContext()
        // A tapped item navigates only when it has a non-null articleId, which is passed to the
        // details screen under the "NewsId" key.
        val onWhatstNewClickListener = object : NewsFeedPagedAdapter.OnNewsClickListener {
            override fun onItemClick(newsFeed: NewsFeed) {
                newsFeed.articleId?.let { id ->
                    val arguments = Bundle().apply { putInt("NewsId", id) }
                    navController.navigateSafe(R.id.action_homeFragment_to_newsFeedDetailsFragment3, arguments)
                }
            }
        }
        latestNewsAdapter = NewsFeedPagedAdapter(context, onWhatstNewClickListener)

        // Each new paged list hides the shared progress bar, which the sports and "for you"
        // observers also show and hide, so the observer that emits last decides whether the bar is
        // visible.
        viewModel.getPagedNews().observe(viewLifecycleOwner) { pagedList ->
            requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar4).hide()
            latestNewsAdapter?.submitList(pagedList)
        }

        requireView().findViewById<RecyclerView>(R.id.ui_latest_news_recycler_view).let {
            it.layoutManager = LinearLayoutManager(this.context)
            it.adapter = latestNewsAdapter
        }

        // This only starts the sports load. The sports observer registered in observeViewModel is
        // what turns the loaded sports into the "for you" news request.
        viewModel.loadUserSports()
        observeViewModel()
    }

    /**
     * Инит и подготовка списка новостей, интересных пользователю
     */
    protected fun setupForYouRecycler() {
        val context = requireContext()
        // The adapter starts with no items and is filled later through setForYouItems.
        val emptyInitialList = mutableListOf<NewsFeed>()
        val onForYouClickListener = object : NewsFeedAdapter.OnNewsClickListener {
            override fun onNewsClick(newsFeed: NewsFeed) {
                // A tap on an item without an articleId is only logged and does not navigate.
                newsFeed?.articleId?.let { id ->
                    val arguments = Bundle().apply { putInt("NewsId", id) }
                    navController.navigateSafe(R.id.action_homeFragment_to_newsFeedDetailsFragment3, arguments)
                    Log.d(TAG, "onNewsFeedSelected()")
                } ?: Log.d(TAG, "onNewsFeedSelected()_null")
            }
        }
        forYouAdapter = NewsFeedAdapter(context, emptyInitialList, onForYouClickListener)
        requireView().findViewById<RecyclerView>(R.id.ui_for_you_recycler_view).let {
            val strLayoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            it.layoutManager = strLayoutManager
            it.adapter = forYouAdapter
        }
    }

    protected fun setupClickListeners() {
        requireView().findViewById<TextView>(R.id.newsForYouSeeAllButton).setOnClickListener {
            navController.navigateSafe(R.id.action_homeFragment_to_newsFeedForYouFragment)
        }
    }

    /**
     * подписываемся на события получения данных в обоих списках во ViewModel
     */
    protected fun observeViewModel() {
        // Only SUCCESS shows the content. On SUCCESS with null or empty data the content appears,
        // but no "for you" request is made.
        viewModel.getUserSports().observe(viewLifecycleOwner) { sportsDataEvent ->
            when (sportsDataEvent.status) {
                Status.SUCCESS -> {
                    Log.d(TAG, "getSportsLists()_SUCCESS")
                    requireView().findViewById<LinearLayout>(R.id.ui_content_layout).visibility = View.VISIBLE
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar4).hide()

                    val SportsIdStringBuilder = StringBuilder()
                    Log.d(TAG, "SportsList.data=${sportsDataEvent.data}")
                    sportsDataEvent.data?.let { sportsList ->
                        if (sportsList.isNotEmpty()) {
                            for (sport: SportEntity in sportsList) {
                                // Every id is followed by a comma; for sports with ids 3, 7 and 12
                                // this builds "3,7,12,".
                                SportsIdStringBuilder.append(sport.id).append(",")
                            }
                            // This removes the trailing comma, turning "3,7,12," into "3,7,12". It
                            // is only reached for a non-empty list, so there is always at least
                            // one character to delete.
                            SportsIdStringBuilder.deleteCharAt(SportsIdStringBuilder.toString().length - 1)
                            // trim drops any leading or trailing characters whose code is at or
                            // below a space.
                            Log.d(TAG, "SportsID:_" + SportsIdStringBuilder.toString().trim { it <= ' ' })
                            viewModel.loadNewsForYou(SportsIdStringBuilder.toString().trim { it <= ' ' })
                        }
                    }
                }
                // LOADING, ERROR and EMPTY are all handled the same way here: the content is
                // hidden and the progress bar stays visible, with no dialog and no retry.
                Status.LOADING -> {
                    Log.d(TAG, "getSportsLists()_LOADING")
                    requireView().findViewById<LinearLayout>(R.id.ui_content_layout).visibility = View.GONE
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar4).show()
                }
                Status.ERROR -> {
                    Log.d(TAG, "getSportsLists()_ERROR")
                    requireView().findViewById<LinearLayout>(R.id.ui_content_layout).visibility = View.GONE
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar4).show()
                }
                Status.EMPTY -> {
                    Log.d(TAG, "getSportsLists()_EMPTY")
                    requireView().findViewById<LinearLayout>(R.id.ui_content_layout).visibility = View.GONE
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar4).show()
                }
                else -> {}
            }
        }
        // This observer delivers the "for you" news that the sports observer requested.
        viewModel.getNewsFeeds().observe(viewLifecycleOwner) { newsFeedDataEvent ->
            when (newsFeedDataEvent.status) {
                Status.SUCCESS -> {
                    Log.d(TAG, "getNewsFeedForYouList()_SUCCESS")
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar4).hide()
                    requireView().findViewById<LinearLayout>(R.id.ui_content_layout).visibility = View.VISIBLE
                    setForYouItems(newsFeedDataEvent.data)
                }
                Status.LOADING -> {
                    Log.d(TAG, "getNewsFeedForYouList()_LOADING")
                    requireView().findViewById<LinearLayout>(R.id.ui_content_layout).visibility = View.GONE
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar4).show()
                }
                Status.ERROR -> {
                    Log.d(TAG, "getNewsFeedForYouList()_ERROR")
                    // The retry in the dialog calls refreshData, which restarts the whole chain
                    // from the sports load. Meanwhile the content stays hidden behind the progress
                    // bar.
                    showUnknownErrorDialog { refreshData() }
                    requireView().findViewById<LinearLayout>(R.id.ui_content_layout).visibility = View.GONE
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar4).show()
                }
                // EMPTY only shows the dialog and leaves the progress bar and content visibility
                // as they were.
                Status.EMPTY -> showUnknownErrorDialog { refreshData() }
                else -> {}
            }
        }
    }

    /**
     * Only the sports are reloaded here, and the "for you" news follow through the sports
     * observer. The paged latest-news list is not reloaded.
     */
    fun refreshData() {
        viewModel.loadUserSports()
    }

    /**
     * Обновление данных в списке для пользователя
     */
    private fun setForYouItems(newsFeeds: List<NewsFeed>?) {
        // A null list is ignored, so the adapter keeps the items it already shows.
        newsFeeds?.run {
            forYouAdapter?.updateNews(newsFeeds)
        }
    }

    companion object {
        /**
         * The simple class name is used as the log tag and as both arguments of the analytics
         * open-screen event.
         */
        private val TAG = NewsFeedFragment::class.java.simpleName
    }
}
