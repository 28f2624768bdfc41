/*
 * Shows the personalised news list. The fragment inflates its layout, wires a back button and
 * builds a NewsFeedAdapter whose item clicks open a detail screen with the article id. It then
 * observes the view model's paged list to fill that adapter. Setup runs in onActivityCreated,
 * after the view exists, so the findViewById lookups can find their views.
 */
package ru.torrodex.motherapp.ui.fragments.feedforyou

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.social.NewsFeed
import ru.torrodex.motherapp.ui.fragments.feed.NewsFeedAdapter
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class NewsFeedForYouFragment : NewsFeedForYouFragmentBase() {
    private var adapter: NewsFeedAdapter? = null
    /**
     * Resolves the fragment-scoped view model lazily; the rest of the class reads it through the
     * viewModel property.
     */
    private val viewModelDelegate by viewModels<NewsFeedForYouViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_newsfeed_for_you, container, false)
    }

    /**
     * Reports this screen on every resume, with the class's simple name as both the screen name
     * and the class.
     */
    override fun onResume() {
        super.onResume()

        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            NewsFeedForYouFragment::class.java.simpleName,
            NewsFeedForYouFragment::class.java.simpleName
        )
    }

    /**
     * Does nothing if the layout has no backButton view.
     */
    protected fun setUpBackButton() {
        //Bind click listener for back button
        val backButton = view?.findViewById<ImageButton>(R.id.backButton)
        if (backButton != null) {
            backButton.setOnClickListener {
                navController.navigateUp()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.d(TAG, "onActivityCreated()")
        super.onActivityCreated(savedInstanceState)

        val progressBar = (view?.findViewById<ContentLoadingProgressBar>(R.id.progressBar))
        // The bar is hidden at start and hidden again whenever a list arrives.
        progressBar?.hide()

        setUpBackButton()
        adapter = NewsFeedAdapter(requireContext(),
                object : NewsFeedAdapter.OnNewsClickListener {
                    override fun onItemClick(newsFeed: NewsFeed) {
                        navController.navigateSafe(
                            R.id.action_newsFeedForYouFragment_to_newsFeedDetailsFragment3,
                            bundleOf("NewsId" to newsFeed.articleId!!)
                        )
                    }
                })

        // The observer is bound to the view's lifecycle, so it is removed when the view is
        // destroyed and added again for a new view. Each emitted PagedList is handed to the
        // adapter.
        viewModel.pagedList.observe(viewLifecycleOwner, object : Observer<PagedList<NewsFeed>> {
            override fun onChanged(feeds: PagedList<NewsFeed>) {
                (view?.findViewById<ContentLoadingProgressBar>(R.id.progressBar))?.hide()
                adapter?.submitList(feeds)
            }
        })

        //Set up the news list
        val recyclerView = view?.findViewById<RecyclerView>(R.id.newsRecyclerView)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        (view?.findViewById<RecyclerView>(R.id.newsRecyclerView))?.adapter = adapter
    }

    /**
     * Exposes the delegate through a plain getter.
     */
    private val viewModel: NewsFeedForYouViewModel
        private get() = viewModelDelegate

    companion object {
        private val TAG = NewsFeedForYouFragment::class.java.simpleName
    }
}
