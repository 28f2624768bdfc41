/*
 * Shows one news item's details in a list. onViewCreated reads the "NewsId" argument and asks the
 * view model to load it. It then wires the buttons and the list and observes the result. Each
 * DataEvent status sets the swipe layout's visibility and refresh spinner, and successful data
 * reaches the adapter through bindDetails, which also keeps the link the share button sends. Error
 * dialogs retry the same id, and adapter selections open a product card.
 */
package ru.torrodex.motherapp.ui.fragments.feed

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.social.NewsFeedDetails
import ru.torrodex.motherapp.newsfeed.NewsFeedDetailsAdapter
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

class NewsFeedDetailsFragment : NewsFeedDetailsFragmentBase() {
    private val viewModel: NewsFeedViewModel by viewModels()
    /**
     * Holds the last non-null link from the loaded details. While it is null, the share button
     * sends a fixed fallback address instead.
     */
    private var shareLink: String? = null

    /**
     * Created in setupRecyclerView. bindDetails dereferences it with !!, so the list must be set
     * up before any details are delivered.
     */
    private var adapter: NewsFeedDetailsAdapter? = null

    /**
     * A null payload in a SUCCESS event is ignored, so the content already shown stays in place.
     */
    private fun bindDetails(details: NewsFeedDetails?) {
        if (details == null) return

        // Keep the previous link when the details carry none
        if (details.link != null) {
            shareLink = details.link
        }

        adapter!!.setNewsFeedDetails(details)
    }
    private fun observeNewsDetails() {
        viewModel.getNewsFeedDetails().observe(viewLifecycleOwner) { newsFeedDetailsList ->
            when(newsFeedDetailsList.status)
            {
                DataEvent.Status.SUCCESS -> {
                    Log.d(logTag, "viewModel.getNewsFeedDetailsList.SUCCESS")
                    // Visibility is restored here because an earlier ERROR event may have hidden
                    // the layout.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).visibility = View.VISIBLE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
                    bindDetails(newsFeedDetailsList.data)
                }

                DataEvent.Status.ERROR -> {
                    Log.d(logTag, "viewModel.getNewsFeedDetailsList.ERROR ${newsFeedDetailsList.error?.message}")
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).visibility = View.GONE
                    showUnknownErrorDialog{
                        loadNewsId()
                    }
                }

                // Unlike ERROR, this branch leaves the layout visible, so previously loaded
                // content stays on screen behind the dialog.
                DataEvent.Status.NOCONNECTION -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = false
                    showNoNetworkDialog{
                        loadNewsId()
                    }
                }

                DataEvent.Status.LOADING -> {
                    Log.d(logTag, "viewModel.getNewsFeedDetailsList.LOADING")
                }
                else -> {}
            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_newsfeed_details, container, false)
    }

    override fun onResume() {
        super.onResume()
        launch {
            xAnalytics.openScreenEvent(logTag,logTag)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle: Bundle? = arguments
        // The safe call turns missing arguments into the string "null". A bundle without the key
        // gives getInt's default, so the id sent is "0". A NewsId of 42 is sent as "42".
        viewModel.loadNewsFeedDetails(bundle?.getInt("NewsId").toString())
        setHasOptionsMenu(true)

        setupClickListeners()
        setupRecyclerView()
        // Registered after setupRecyclerView so that bindDetails finds the adapter already
        // created.
        observeNewsDetails()
    }

    /**
     * Repeats the request made in onViewCreated. Both error dialogs use it as their retry action.
     */
    private fun loadNewsId() {
        val bundle: Bundle? = arguments
        viewModel.loadNewsFeedDetails(bundle?.getInt("NewsId").toString())
    }

    private fun setupRecyclerView() {
        adapter = NewsFeedDetailsAdapter(requireContext(), ArrayList(),
            object : NewsFeedDetailsAdapter.OnNewsFeedSelectedListener {
                override fun onNewsFeedSelected2(productId: String?) {
                    // The product id is trimmed and passed under the "categoryId" key, so " 15 "
                    // arrives as "15".
                    this@NewsFeedDetailsFragment.navController.navigateSafe(R.id.action_newsFeedDetailsFragment3_to_productCardFragment,
                        Bundle().apply {
                            putString("categoryId", productId?.trim())
                        })
                }
            })

        requireView().findViewById<RecyclerView>(R.id.detailsNewsList).apply {
            layoutManager = LinearLayoutManager(this@NewsFeedDetailsFragment.context)
            adapter = this@NewsFeedDetailsFragment.adapter
        }

    }

    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageButton>(R.id.shareButton).setOnClickListener {
            try {
                // Builds a plain-text ACTION_SEND intent and wraps it in a chooser, so the user
                // picks the receiving app.
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"


                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share article")
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareLink ?: "https://www.sportstore.example")
                startActivity(Intent.createChooser(sharingIntent, "Choose one"))
            } catch (e: Exception) {
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            val bundle: Bundle? = arguments
            // Unlike loadNewsId, pull-to-refresh sends no request when arguments are absent.
            if(bundle!=null)
            {
                val newsId = bundle.getInt("NewsId")
                viewModel.loadNewsFeedDetails(newsId.toString())
            }
        }

        requireView().findViewById<AppCompatImageButton>(R.id.backButton).setOnClickListener {
            // Returns to the previous destination in the back stack instead of opening a new
            // screen.
            this@NewsFeedDetailsFragment.navController.navigateUp()
        }
    }

    override fun getStatusBarColor(): String {
        return "#444444"
    }

    companion object {
        private val logTag = NewsFeedDetailsFragment::class.java.simpleName
    }
}
