/*
 * Shows a searchable list of sports that the user can check, reset and save. onActivityCreated
 * asks SportsViewModel to load, observes its sports LiveData, then builds the recycler and the
 * listeners. A successful event fills sportList and gives SportsAdapter a copy sorted with checked
 * sports first. Each change the adapter reports replaces sportList, and Done is enabled only while
 * a sport is checked.
 */
package ru.torrodex.motherapp.ui.fragments.sports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.adapters.SportsAdapter
import ru.torrodex.motherapp.binding.SportsSelectBinding
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.SportEntity
import ru.torrodex.motherapp.util.hideSoftKeyboard

class SportsFragment : SportsFragmentBase() {

    companion object {
        /**
         * Simple class name, sent as both arguments of the screen-open analytics event in
         * onResume.
         */
        private val TAG = SportsFragment::class.java.simpleName
    }

    private val viewModel: SportsViewModel by viewModels()
    private lateinit var sportsAdapter: SportsAdapter
    private lateinit var binding: SportsSelectBinding
    /**
     * Working list read by Done, reset and updateDoneButton, so its contents are replaced in place
     * and the reference is kept.
     */
    private val sportList = mutableListOf<SportEntity>()

    // Puts checked sports first
    class SportsCheckedComparator<T> : Comparator<T> {

        // The arguments are swapped so that true sorts before false: a checked and b unchecked
        // gives compareValues(false, true), which is negative, so a comes first.
        override fun compare(a: T, b: T): Int =
            compareValues((b as SportEntity).isChecked, (a as SportEntity).isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_sports, container, false)
        binding = SportsSelectBinding.bind(root)
        return root
    }

    private fun setSports(sports: List<SportEntity>?) {
        // sortedWith is stable, so sports keep their incoming order within the checked and
        // unchecked groups; a null list leaves the adapter untouched.
        sports?.sortedWith(SportsCheckedComparator())?.let { sortedSportList ->
            sportsAdapter.updateSports(sortedSportList)
        }
    }

    fun setupToolbarAndListeners() {
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar.root)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.title = activity.getString(R.string.user_sports)

        requireView().findViewById<SearchView>(R.id.searchView)
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Trimming drops leading and trailing spaces and control characters; returning
                    // false leaves the SearchView's default handling in place.
                    sportsAdapter.filter.filter(query.trim { it <= ' ' })
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    sportsAdapter.filter.filter(newText.trim { it <= ' ' })
                    return false
                }
            })

        // Done button
        requireView().findViewById<Button>(R.id.doneBtn).setOnClickListener {
            viewModel.saveFavoriteSports(sportList)
            // Navigates back at once, without waiting for the save to finish.
            navController.navigateUp()
        }

        // Reset button
        requireView().findViewById<TextView>(R.id.resetTv).setOnClickListener {
            // apply changes the same entities and returns them, so sportList itself ends up all
            // unchecked, which updateDoneButton then reads to disable Done.
            sportsAdapter.updateSports(sportList.map {
                it.apply {
                    isChecked = false
                }
            })
            updateDoneButton()
        }
    }

    private fun updateDoneButton() {
        requireView().findViewById<Button>(R.id.doneBtn).isEnabled =
            sportList.any { it.isChecked }
    }

    fun setupRecycler() {
        sportsAdapter = SportsAdapter(requireContext(), object : SportsAdapter.SportsListener {
            override fun onSportsChanged(sportList: List<SportEntity>) {
                activity?.hideSoftKeyboard()
                // Takes the adapter's reported list, so Done saves the latest checks and the
                // button state follows them.
                this@SportsFragment.sportList.clear()
                this@SportsFragment.sportList.addAll(sportList)
                updateDoneButton()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.sportsRv).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = sportsAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        launch {
            xAnalytics.openScreenEvent(TAG, TAG)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.loadSports()
        // The observer is registered before setupRecycler assigns sportsAdapter, but LiveData
        // delivers only once the view lifecycle is started, which happens after this method
        // returns.
        observeSports()
        setupRecycler()
        setupToolbarAndListeners()
    }

    fun observeSports() {
        viewModel.sports.observe(viewLifecycleOwner, Observer { sportsEvent ->
            when (sportsEvent.status) {
                DataEvent.Status.SUCCESS -> {
                    sportList.clear()
                    // A SUCCESS event must carry data; a null here throws before the null check
                    // inside setSports is reached.
                    sportList.addAll(sportsEvent.data!!)
                    setSports(sportsEvent.data)
                    updateDoneButton()
                }
                DataEvent.Status.ERROR -> {
                    // Both dialogs retry by calling loadSports again, which starts a new
                    // collection of the repository data.
                    showUnknownErrorDialog { viewModel.loadSports() }
                }
                DataEvent.Status.NOCONNECTION -> {
                    showNoNetworkDialog(Runnable { viewModel.loadSports() })
                }
                else -> {
                }
            }
        })
    }
}
