/*
 * Shows the sports catalogue: SportsViewModel loads the sports, each successful result is sorted
 * by name and handed to SportsAdapter, and a tapped sport opens the category products screen with
 * its name and ids. The search box sends every change and submit to the adapter's filter.
 * onActivityCreated sets up the listeners, the list and the observer, then asks the view model to
 * load. Pull-to-refresh only clears the spinner; the list changes only through the observed data.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.room.entites.SportEntity
import ru.torrodex.motherapp.ui.fragments.sports.SportsViewModel
import ru.torrodex.motherapp.util.NavigationSafeHelper

class SportsCatalogueFragment : CatalogueHiltFragment(), SwipeRefreshLayout.OnRefreshListener {
    // Properties of the class
    private var sportsAdapter: SportsAdapter? = null
    /**
     * View model scoped to this fragment.
     */
    private val viewModel: SportsViewModel by viewModels()

    // static fields
    companion object {
        // Used as both arguments of the screen-open analytics event.
        private val logTag = SportsCatalogueFragment::class.java.simpleName
    }

    private fun renderSports(sports: List<SportEntity>?) {
        // A null payload keeps the current list on screen.
        if (sports == null)
            return
        // Sorted into a new mutable list using SportNameComparator before being passed to the
        // adapter.
        sportsAdapter?.updateSports(sports.sortedWith(SportNameComparator()).toMutableList())
    }

    // Overrides of the Fragment class
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_catalogue_sports, container, false)
    }

    /**
     * The screen-open event is sent again every time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()

        // аналитика
        launch {
            // Runs inside a launched coroutine, so onResume does not wait for it.
            xAnalytics.openScreenEvent(logTag, logTag)
        }
    }

    // methods for SwipeRefreshLayout
    override fun onRefresh() {
        // The view can be null here, so the lookup is null-checked.
        val swipe: SwipeRefreshLayout? = view?.findViewById(R.id.swipe)
        if (swipe != null)
            // The spinner is cleared right away on each pull.
            swipe.isRefreshing = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Search callbacks dereference sportsAdapter with !!, which is assigned by
        // setupRecyclerView on the next line, before the user can type.
        setupListeners()
        setupRecyclerView()
        // The observer is attached before loading starts, so the result reaches renderSports.
        observeSports()

        // обработка данных
        viewModel.loadSports()
    }

    protected fun setupRecyclerView() {
        // инициализация и настройка адаптера RecyclerView
        sportsAdapter = SportsAdapter(requireContext(), mutableListOf(), object : SportsAdapter.OnSportClickListener {
            override fun onSportSelected(sportsIds: String, sportName: String) {
                // Passes the sport's name and ids as the bundle for the category products
                // destination.
                with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_sportsCatalogueFragment_to_categoryProductsFragment,
                    bundleOf("sportName" to sportName, "sportsIds" to sportsIds)) }
            }
        })

        // Устанавливаем LayoutManager для RecyclerView
        requireView().findViewById<RecyclerView>(R.id.listSports).layoutManager = LinearLayoutManager(requireContext())
        // присоединение адаптера к RecyclerView
        requireView().findViewById<RecyclerView>(R.id.listSports).adapter = sportsAdapter
    }

    protected fun setupListeners() {
        //================Блок работы скроллинга
        // устанавливаем обработчики для SwipeRefreshLayout
        // настройка SwipeRefreshLayout
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).apply {
            // This fragment handles pulls through onRefresh.
            setOnRefreshListener(this@SportsCatalogueFragment)
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary))
            // No spinner is shown when the screen opens.
            isRefreshing = false
        }

        //================Блок работы с поиском и сортировкой
        // устанавливаем обработчики для SearchView
        requireView().findViewById<SearchView>(R.id.edit_text_search_bar).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Query is trimmed before filtering; returning false lets SearchView run its
                // default submit handling.
                sportsAdapter!!.getFilter().filter(query.trim { it <= ' ' })
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke re-filters, so the list follows the text as it is typed.
                sportsAdapter!!.getFilter().filter(newText.trim { it <= ' ' })
                return false
            }
        })

        //================Блок работы с навигацией
        // Регистрируем OnClickListener для "Кнопки возврата"
        requireView().findViewById<ImageButton>(R.id.CatalogueSportsButtonBack).setOnClickListener {
            // The back button pops the navigation stack.
            navController.navigateUp()
        }
    }

    protected fun observeSports() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.sports.observe(viewLifecycleOwner) { resource  ->
            when (resource.status) {
                // Only SUCCESS renders; every other status leaves the list as it is.
                DataEvent.Status.SUCCESS -> {
                    renderSports(resource.data)
                }
                else -> { }
            }
        }
    }

    // comparator class for sorting by sport's name
    class SportNameComparator<T> : Comparator<T> {
        /**
         * Both items are cast to SportEntity and compared by name; compareValues puts a null name
         * before any non-null name.
         */
        override fun compare(p0: T?, p1: T?): Int = compareValues((p0 as SportEntity).name,(p1 as SportEntity).name)
    }
}
