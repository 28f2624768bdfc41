/*
 * Shows a product's reviews under a header built from fragment arguments: average rating, per-star
 * bars, total count, model name and thumbnail. onActivityCreated wires the view model observers,
 * creates the adapter, fills the header, then requests reviews using the ModelId argument;
 * error-dialog retries and every change of sort chip repeat that same request. The chosen sort key
 * lives in reviewsRepository, which the chip listener writes before each new request. Paged
 * results go straight to the adapter, while status events drive the progress bar, dialogs and the
 * empty-state layout.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.willy.ratingbar.ScaleRatingBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.ProductReviewsBinding
import com.bumptech.glide.Glide
import ru.torrodex.motherapp.di.factory.ReviewsRepository
import ru.torrodex.motherapp.model.catalogue.Review
import ru.torrodex.motherapp.retrofit.DataEvent

@AndroidEntryPoint
class ReviewsFragment : ReviewsFragmentBase() {

    @Inject
    lateinit var reviewsRepository: ReviewsRepository
    private lateinit var reviewsAdapter: ReviewsAdapter

    private lateinit var binding: ProductReviewsBinding
    private val viewModel: ReviewsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_reviews, parent, false)
        binding = ProductReviewsBinding.bind(view)
        return view
    }

    /**
     * observeViewModel runs before setupRecyclerView even though its observer uses reviewsAdapter:
     * LiveData delivers to viewLifecycleOwner only once the view lifecycle is started, which comes
     * after this method has set the adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
        setupRecyclerView()
        setupHeader()

        // ModelId is a numeric string passed to requestPage as pageNum; a non-numeric value makes
        // toInt throw NumberFormatException, and a missing argument skips the request.
        arguments?.getString("ModelId")?.let {
            viewModel.requestPage(pageNum = it.toInt())
        }
    }

    protected fun observeViewModel() {
        viewModel.pagedList.observe(viewLifecycleOwner) {
            reviewsAdapter.submitList(it)
        }
        // Each status either toggles the progress bar or, on failure, opens a dialog whose action
        // repeats the same ModelId request; statuses not listed are ignored.
        viewModel.events.observe(viewLifecycleOwner) {
            when (it.status) {
                DataEvent.Status.LOADING -> requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar).show()
                DataEvent.Status.SUCCESS -> requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar).hide()
                DataEvent.Status.ERROR -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar).hide()

                    showUnknownErrorDialog {
                        arguments?.getString("ModelId")?.let {
                            viewModel.requestPage(pageNum = it.toInt())
                        }
                    }
                }

                DataEvent.Status.NOCONNECTION -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar).hide()

                    showNoNetworkDialog {
                        arguments?.getString("ModelId")?.let {
                            viewModel.requestPage(pageNum = it.toInt())
                        }
                    }
                }
                // With no reviews, the sort chips and the list are hidden and the no-content
                // layout takes their place.
                DataEvent.Status.EMPTY -> {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar).hide()
                    requireView().findViewById<ChipGroup>(R.id.ui_sorting_chip_group).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.ui_reviews_recycler_view).visibility = View.GONE
                    requireView().findViewById<LinearLayoutCompat>(R.id.ui_no_content_layout).visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    protected fun setupRecyclerView() {
        reviewsAdapter = ReviewsAdapter(requireContext())

        requireView().findViewById<RecyclerView>(R.id.ui_reviews_recycler_view).adapter = reviewsAdapter
        requireView().findViewById<RecyclerView>(R.id.ui_reviews_recycler_view).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

    protected fun setupHeader() {
        // The host activity must be an AppCompatActivity; the fragment's own toolbar becomes its
        // action bar, with an up arrow and the reviews title.
        with(activity as AppCompatActivity) {
            setSupportActionBar(binding.incMainToolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            supportActionBar?.title = getString(R.string.model_reviews)
        }

        arguments?.getParcelable<Review>("Review")?.let { review ->
            requireView().findViewById<ScaleRatingBar>(R.id.ui_score_rating_bar).rating = review.rating
            // The average is shown with one decimal in the default locale, so a rating of 4.26
            // reads 4.3, or 4,3 where a comma is the separator.
            requireView().findViewById<TextView>(R.id.ui_total_rating_text_view).text = String.format("%.1f", review.rating)

            // notes[i] is the count of (i + 1)-star reviews, so the array must hold at least five
            // entries. Every bar's max is the total review count, so with count 20 and notes[4] =
            // 10 the five-star bar is half full.
            arguments?.getIntArray("Notes")?.let { notes ->
                requireView().findViewById<ProgressBar>(R.id.ui_progress5).max = review.count.toInt()
                requireView().findViewById<ProgressBar>(R.id.ui_progress5).progress = notes[4]

                requireView().findViewById<ProgressBar>(R.id.ui_progress4).max = review.count.toInt()
                requireView().findViewById<ProgressBar>(R.id.ui_progress4).progress = notes[3]

                requireView().findViewById<ProgressBar>(R.id.ui_progress3).max = review.count.toInt()
                requireView().findViewById<ProgressBar>(R.id.ui_progress3).progress = notes[2]

                requireView().findViewById<ProgressBar>(R.id.ui_progress2).max = review.count.toInt()
                requireView().findViewById<ProgressBar>(R.id.ui_progress2).progress = notes[1]

                requireView().findViewById<ProgressBar>(R.id.ui_progress1).max = review.count.toInt()
                requireView().findViewById<ProgressBar>(R.id.ui_progress1).progress = notes[0]

                requireView().findViewById<TextView>(R.id.ui_overall_num_text_view).text = "${review.count}"

                // The plural form is picked by the review count, and the same count is put into
                // the text.
                requireView().findViewById<TextView>(R.id.ui_overall_text_view).text = resources.getQuantityString(R.plurals.rewiews_count, review.count.toInt(), review.count.toInt())
            }
        }

        arguments?.getString("ModelName")?.let {
            requireView().findViewById<TextView>(R.id.ui_model_title_text_view).text = it
        }

        arguments?.getString("ImageLink")?.let {
            // A fixed query suffix is appended to the link before Glide loads it, and the result
            // is cropped to a circle.
            Glide.with(requireContext())
                    .load("$it?f=240x240")
                    .circleCrop()
                    .into(requireView().findViewById<ImageView>(R.id.ui_thumbnail_image))
        }

        // An empty stored sort is treated as DATE and saved back; an unknown key leaves every chip
        // unchecked. The chip is checked before the listener below is set, so restoring it
        // triggers no extra request.
        when (reviewsRepository.getSort()) {
            "" -> {
                reviewsRepository.setSort("DATE")
                requireView().findViewById<Chip>(R.id.ui_by_date_chip).isChecked = true
            }
            "DATE" -> requireView().findViewById<Chip>(R.id.ui_by_date_chip).isChecked = true
            "NOTE" -> requireView().findViewById<Chip>(R.id.ui_by_rating_chip).isChecked = true
            "LIKES" -> requireView().findViewById<Chip>(R.id.ui_by_useful_chip).isChecked = true
        }
        // Each chip stores its sort key, then runs the request again for the same ModelId with
        // that key in place; an id matching no chip does nothing.
        requireView().findViewById<ChipGroup>(R.id.ui_sorting_chip_group).setOnCheckedChangeListener { chipGroup, i ->
            when (i) {
                R.id.ui_by_date_chip -> {
                    reviewsRepository.setSort("DATE")
                    arguments?.getString("ModelId")?.let {
                        viewModel.requestPage(pageNum = it.toInt())
                    }
                }
                R.id.ui_by_rating_chip -> {
                    reviewsRepository.setSort("NOTE")
                    arguments?.getString("ModelId")?.let {
                        viewModel.requestPage(pageNum = it.toInt())
                    }
                }
                R.id.ui_by_useful_chip -> {
                    reviewsRepository.setSort("LIKES")
                    arguments?.getString("ModelId")?.let {
                        viewModel.requestPage(pageNum = it.toInt())
                    }
                }
            }
        }
    }
}
