/*
 * Shows nearby stores on a map and in a list, with a bottom sheet of details for the selected
 * store. On view creation it sets up the toolbar, starts loading the map asynchronously and, if a
 * location provider is enabled, either asks for fine location permission or starts GPS and network
 * updates. Each location fix, or a denied permission with the default coordinates, triggers
 * viewModel.loadStores. The store LiveData drives the UI: open stores feed both the list adapter
 * and the map markers, and an optional storeName argument selects one store at once. Selecting a
 * store from the list, a marker or that argument ends in setupBottomSheet and showStoreDetails,
 * and those selections also overwrite the shared latitude and longitude fields that onMapReady
 * uses for its first camera.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics

import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.StoresBinding
import ru.torrodex.motherapp.permission.PermissionCallback
import ru.torrodex.motherapp.permission.PermissionResult
import ru.torrodex.motherapp.model.stores.Store
import ru.torrodex.motherapp.model.stores.StoresListResponse
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.injection.PermissionActivity
import ru.torrodex.motherapp.util.ExternalLinkLauncher
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe

/**
 * A simple [Fragment] subclass.
 */
class StoresFragment : StoresFragmentBase(), OnMapReadyCallback {

    companion object {
        /**
         * Log tag for every message in this class; simpleName gives the bare class name.
         */
        private val TAG = StoresFragment::class.simpleName
    }

    /**
     * Scoped to this fragment through viewModels(), so the store data and the saved ids survive
     * configuration changes but not removal of the fragment.
     */
    private val viewModel: StoresViewModel by viewModels()

    /**
     * Current camera target, starting at fixed default coordinates. setupBottomSheet and
     * applyStore overwrite both fields with the selected store's position, and onMapReady reads
     * them for its first camera move.
     */
    private var latitude = 55.751244
    private var longitude = 37.618423
    /**
     * Built once from the starting values, so it keeps the default coordinates even after latitude
     * and longitude change. It is used when permission is denied and when a store has no location.
     */
    private val defaultLocation = LatLng(latitude, longitude)

    /**
     * Obtained in onViewCreated. It is null if the service is not a LocationManager, in which case
     * the safe calls skip every location step.
     */
    private var locationManager: LocationManager? = null
    /**
     * Stays null until onMapReady runs, so marker and camera calls made earlier do nothing.
     */
    private var map: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null
    /**
     * Replaced on each setupBottomSheet call and read by the sheet's click toggle.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Recreated by every successful load in buildStoresList.
     */
    private var storesAdapter: StoresAdapter? = null

    /**
     * Assigned in onCreateView, so setupToolbar, which reads binding.toolbar, can only run after
     * the view has been inflated.
     */
    private lateinit var binding: StoresBinding

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated here because setupToolbar calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_stores, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_stores, container, false).apply {
            // Binds the freshly inflated root, so binding is ready before onViewCreated runs.
            binding = StoresBinding.bind(this)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops GPS and network updates so that the listener, which calls the view model and
        // requireContext, does not fire after the view is gone.
        locationManager?.removeUpdates(locationListener)
    }

    protected fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            // Casts the host to AppCompatActivity, so the fragment must live in one. The toolbar
            // from the binding becomes the action bar, with an up arrow and the stores title.
            setSupportActionBar(binding.toolbar.root)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = this.getString(R.string.stores)
        }
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ui_search_button -> {
                Log.d(TAG, "onSearch_stores_click")
                // Opens the search screen with no arguments.
                navController.navigateSafe(
                    R.id.action_storesFragment_to_searchStoreFragment,
                    null
                )
                true
            }

            R.id.ui_store_map_button -> {
                // The checked flag is the mode switch. It is toggled first, so the branch below
                // follows the new state: unchecked means list mode and checked means map mode.
                item.isChecked = !item.isChecked
                Log.d(TAG, "onList_click")
                // List mode hides the map and the bottom sheet, shows the list, and sets the icon
                // and title that offer the map.
                if (!item.isChecked) {
                    item.icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_icon_map)
                    item.title = "Карта"
                    mapFragment?.view?.visibility = View.INVISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ui_bottom_sheet_layout).visibility =
                        View.INVISIBLE
                    requireView().findViewById<RecyclerView>(R.id.ui_stores_recycler_view).visibility =
                        View.VISIBLE
                } else {
                    // Map mode shows the map and hides the list; the bottom sheet keeps whatever
                    // visibility it already had.
                    item.icon = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_stores_list
                    )
                    item.title = "Список магазинов"
                    mapFragment!!.requireView().visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.ui_stores_recycler_view).visibility =
                        View.INVISIBLE
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so that the action bar and options menu exist before anything else is set up.
        setupToolbar()

        // The safe cast leaves locationManager null if the service is unavailable, which makes
        // both provider checks below false.
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())

        // The map lives in a child fragment of this layout, so it is found through
        // childFragmentManager.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.ui_map_fragment) as? SupportMapFragment

        // The map starts hidden so the list shows first. The menu toggle, a list tap or a
        // storeName argument reveals it later.
        mapFragment?.view?.visibility = View.INVISIBLE
        // onMapReady is called back later with the map.
        mapFragment?.getMapAsync(this)
        val isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        val isNetworkEnabled =
            locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
        // With no provider enabled, no updates start and nothing calls loadStores, so the list
        // stays empty.
        if (isGpsEnabled || isNetworkEnabled) {
            // Only fine location is checked and requested.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // On API levels below 23 with the permission missing, nothing is requested and no
                // stores are loaded.
                if (Build.VERSION.SDK_INT >= 23) {
                    (requireActivity() as PermissionActivity).requestPermissions(
                        object : PermissionCallback {
                            override fun onPermissionsResult(permissionResults: List<PermissionResult>) {
                                // Only the first result is read, matching the single permission
                                // requested with request code 2. A denial loads stores around
                                // defaultLocation, and a grant starts live updates.
                                when (permissionResults[0].granted) {
                                    false -> {
                                        viewModel.loadStores(
                                            defaultLocation.latitude,
                                            defaultLocation.longitude
                                        )
                                    }

                                    else -> {
                                        requestLocationUpdates()
                                    }
                                }
                            }
                        },
                        2,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }
            } else {
                // The permission is already held, so updates start right away and the first fix
                // triggers the first load.
                requestLocationUpdates()
            }
        } else {
            Log.w(TAG, "No location providers enabled")
        }

        // Observed with viewLifecycleOwner, so the observer is removed with the view and added
        // again when the view is recreated.
        viewModel.getStoresLiveData().observe(
            viewLifecycleOwner,
            object : Observer<DataEvent<StoresListResponse?>> {
                override fun onChanged(dataEvent: DataEvent<StoresListResponse?>) {
                    when (dataEvent.status) {
                        // Shows the progress bar while a load is in flight.
                        DataEvent.Status.LOADING -> requireView().findViewById<ContentLoadingProgressBar>(
                            R.id.ui_progress_bar
                        ).show()

                        DataEvent.Status.SUCCESS -> {
                            requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)
                                .hide()
                            Log.d(TAG, dataEvent.data.toString())
                            // A null or empty store list leaves the previous list, markers and
                            // selection unchanged.
                            if (dataEvent.data?.stores != null && !dataEvent.data!!.stores!!.isEmpty()
                            ) {
                                // Stores with status TEMP_CLOSED are dropped and every other
                                // status, including null, is kept. For example, statuses "A",
                                // "TEMP_CLOSED" and null keep the first and third stores.
                                val storesOpen = ArrayList<Store>()
                                for (store in dataEvent.data!!.stores ?: emptyList()) {
                                    if (store.status != "TEMP_CLOSED") storesOpen.add(store)
                                }
                                // The list and the markers are built from the same filtered list,
                                // so marker titles can be matched back to these stores by name.
                                buildStoresList(storesOpen)
                                addMarkersToMap(storesOpen)
                                // A storeName argument switches straight to map mode and selects
                                // the first store with that exact name. This runs again on every
                                // successful load, which includes each location update.
                                val storeName = arguments?.getString("storeName")
                                if (storeName != null) {
                                    requireView().findViewById<RecyclerView>(R.id.ui_stores_recycler_view).visibility =
                                        View.INVISIBLE
                                    mapFragment?.view?.visibility = (View.VISIBLE)
                                    applyStore(searchStoreByName(storeName, storesOpen))
                                }
                            }
                        }

                        DataEvent.Status.ERROR -> {
                            requireView().findViewById<ContentLoadingProgressBar>(R.id.ui_progress_bar)
                                .hide()
                            // Logs the error message, or a fixed fallback, and then reports the
                            // exception to Crashlytics.
                            Log.e(TAG, dataEvent.error?.message ?: "Error fetching store list")
                            FirebaseCrashlytics.getInstance().recordException(dataEvent.error!!)
                        }

                        else -> {}
                    }
                }
            }
        )
    }

    override fun onMapReady(googleMap: GoogleMap) {
        if (googleMap != null) {
            // Stores the map for later marker and camera calls, then centres on the current
            // latitude and longitude at zoom 13. If a store was selected before the map was ready,
            // this shows that store's position.
            map = googleMap
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(latitude, longitude),
                    13f
                )
            )
            map?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            map?.uiSettings
        }
    }

    /**
     * The suppression rests on both callers: the method is reached only after fine location was
     * found granted in onViewCreated or granted through the permission callback.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        // Registers the same listener with both the GPS and the network provider, each limited to
        // one update per 10000 ms and 500 m of movement. A fix from either provider reloads the
        // stores.
        locationManager?.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            10000,
            500f,
            locationListener
        )
        locationManager?.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            10000,
            500f,
            locationListener
        )
    }

    /**
     * Shared by both providers and removed in onDestroyView; every fix reloads the store list for
     * that position.
     */
    private val locationListener: LocationListener = object :
        LocationListener {
        override fun onLocationChanged(location: Location) {
            Log.d(TAG, "onLocationChanged: " + location.latitude + " " + location.longitude)
            viewModel.loadStores(location.latitude, location.longitude)
        }

        override fun onProviderDisabled(provider: String) {
            Log.d(TAG, "onProviderDisabled: $provider")
            // Only a disabled GPS provider prompts the user; changes to other providers are just
            // logged.
            if (provider == LocationManager.GPS_PROVIDER) {
                // The dialog cannot be cancelled, so it must be answered. The positive button
                // opens the system location settings, and the negative one only closes the dialog.
                val alert = AlertDialog.Builder(requireContext())
                alert.setMessage("Ваш GPS отключён, хотите включить?")
                alert.setCancelable(false)
                alert.setPositiveButton(
                    "Да"
                ) { dialog, id ->
                    dialog.cancel()
                    val gpsOptionsIntent = Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    )
                    startActivity(gpsOptionsIntent)
                }
                alert.setNegativeButton(
                    "Нет"
                ) { dialog, id -> dialog.dismiss() }
                val alertDialog: AlertDialog = alert.create()
                alertDialog.show()
            }
        }

        override fun onProviderEnabled(provider: String) {
            Log.d(TAG, "onProviderEnabled_$provider")
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            Log.d(TAG, "onStatusChanged_$provider")
        }
    }

    private fun setupBottomSheet(latLng: LatLng) {
        // Records the selected position in the shared fields, so a later onMapReady centres there.
        latitude = latLng.latitude
        longitude = latLng.longitude
        // Makes the sheet visible; tapping its body toggles it between expanded and collapsed.
        val bottomSheet = requireView().findViewById<LinearLayout>(R.id.ui_bottom_sheet_layout)
        bottomSheet.visibility = View.VISIBLE
        bottomSheet.setOnClickListener {
            if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        // The behavior is fetched again on every selection; a callback is added only when it
        // differs from the previous one.
        val previousBehavior = bottomSheetBehavior
        // BottomSheetBehavior.from throws if the view's layout params do not carry a
        // BottomSheetBehavior, so the layout must place this sheet in a CoordinatorLayout with
        // that behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(
            requireView().findViewById<LinearLayout>(R.id.ui_bottom_sheet_layout)
        )
        if (bottomSheetBehavior != null) {
            // Each selection starts with the sheet collapsed.
            bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
            if (bottomSheetBehavior !== previousBehavior) bottomSheetBehavior!!.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                // Logging only; nothing else reacts to the sheet's state or slide offset.
                override fun onStateChanged(
                    @NonNull bottomSheet: View,
                    newState: Int
                ) {
                    Log.d(TAG, "onStateChanged")
                }

                override fun onSlide(@NonNull bottomSheet: View, slideOffset: Float) {
                    Log.d(TAG, "onSlide")
                    Log.d(TAG, "Offset$slideOffset")
                }
            })
        }
    }

    private fun buildStoresList(storesList: List<Store>) {
        // Builds a fresh adapter over the filtered stores on every load, replacing the old adapter
        // and its click listener.
        storesAdapter = StoresAdapter(requireContext(), storesList, object : StoresAdapter
        .OnStoreClickListener {
            override fun onStoreClick(store: Store) {
                Log.d(TAG, "Selected store -> " + store?.name)
                // A row tap leaves list mode: it shows the map and the sheet, hides the list, and
                // then selects the store in the same way as the other sources.
                mapFragment?.requireView()?.visibility = (View.VISIBLE)
                requireView().findViewById<RecyclerView>(R.id.ui_stores_recycler_view).visibility =
                    View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.ui_bottom_sheet_layout).visibility =
                    View.VISIBLE
                applyStore(store!!)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.ui_stores_recycler_view).apply {
            // A new LinearLayoutManager is set each time together with the adapter, giving a
            // vertical list.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = storesAdapter

        }
    }

    private fun isStoreFavorite(store: Store): Boolean {
        var isFavorite = false
        // A store counts as favourite only when the first saved id, converted with toLong, equals
        // store.id, so a first saved id of 42 matches only the store with id 42. A null result
        // means no favourite.
        val savedId = viewModel.getSavedStoreIds()
        if (savedId != null) {
            if (savedId[0].toLong() == store.id) {
                isFavorite = true
            }
        }
        return isFavorite
    }

    private fun moveCameraToStore(store: Store) {
        // Falls back to defaultLocation when the store has no location.
        val storeLocation = store.location?.let { LatLng(it.lat, it.lon) } ?: defaultLocation

        // A close view at zoom 15, facing north with a 45 degree tilt.
        val cameraPosition = CameraPosition.builder()
            .target(storeLocation)
            .zoom(15f)
            .bearing(0f)
            .tilt(45f)
            .build()

        // Jumps without animation, and does nothing if the map is not ready yet.
        map?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    private fun addMarkersToMap(storesList: List<Store>?) {
        if (storesList != null) {
            // Clears every existing marker first, so repeated loads do not stack duplicates.
            map?.clear()
            for (store in storesList) {
                // Every store here needs a location. The marker title is the store name, which
                // marker clicks use to find the store again.
                val storeLocation = LatLng(store.location!!.lat, store.location!!.lon)
                map?.addMarker(
                    MarkerOptions()
                        .position(storeLocation)
                        .title(store.name)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker))
                )
                // One listener serves all markers. It is set on the map, and handleMarkerSelection
                // finds the store from the clicked marker's title.
                map?.setOnMarkerClickListener { marker ->
                    handleMarkerSelection(storesList, marker)
                    val latLon = marker.position
                    createCameraUpdate(store, BottomSheetBehavior.STATE_COLLAPSED, latLon)
                    Log.d(TAG, "onMarkerClick")
                    // Returning false keeps the map's default marker behaviour, which moves the
                    // camera to the marker and opens its info window.
                    false
                }
            }
        }
    }

    /**
     * Scans in order for the first exact, case-sensitive name match, so with duplicate names the
     * first one wins. No match returns an empty Store() whose location is null.
     */
    private fun searchStoreByName(storeName: String, storesList: List<Store>): Store {
        for (store in storesList) {
            if (store.name == storeName) {
                return store
            }
        }
        return Store()
    }

    private fun handleMarkerSelection(storesList: List<Store>, marker: Marker) {
        // Marker titles were set to store names in addMarkersToMap, so the title leads back to the
        // store.
        val storeName = marker.title
        val store = searchStoreByName(storeName!!, storesList)
        // A marker selection reports the store and fills the sheet, but does not move the camera
        // here.
        viewModel.onStoreClick(store)
        val latLng = marker.position
        setupBottomSheet(latLng)
        showStoreDetails(store)
    }

    private fun applyStore(store: Store) {
        // A store without a location is ignored. This includes the empty Store() returned for an
        // unmatched name.
        if (store.location == null) return
        // Reports the choice to the view model, then updates the shared position, the sheet, its
        // contents and the camera, in that order.
        viewModel.onStoreClick(store)
        latitude = store.location?.lat!!
        longitude = store.location?.lon!!
        val latLng = LatLng(latitude, longitude)
        setupBottomSheet(latLng)
        showStoreDetails(store)
        moveCameraToStore(store)
    }

    private fun showStoreDetails(h: Store) {

        // Fills every view of the bottom sheet from one store and resets each field on every call,
        // so nothing from a previously shown store remains.
        requireView().findViewById<TextView>(R.id.store_title).text = h.name

        // A missing contacts object or address shows an empty string.
        requireView().findViewById<TextView>(R.id.store_address).text = h.contacts?.ADDRESS ?: ""

        val phoneText = requireView().findViewById<TextView>(R.id.phone_number)
        // PHONE wins over ALT_PHONE. The row is hidden only when both are null, and the dial
        // action below uses the same fallback.
        phoneText.text = h.contacts?.PHONE ?: h.contacts?.ALT_PHONE ?: ""
        if (h.contacts?.PHONE ?: h.contacts?.ALT_PHONE == null) {
            val llMain = requireView().findViewById<LinearLayout>(R.id.ui_phone_number_layout)
            llMain.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ui_phone_number_layout).visibility = View.VISIBLE
        }
        phoneText.setOnClickListener {
            val phoneNumber = h.contacts?.PHONE ?: h.contacts?.ALT_PHONE
            ExternalLinkLauncher.dial(requireContext(), "tel:$phoneNumber")
        }

        // Вычисляем дистанцию до магазина
        var distance = ""
        // h.distance must be non-null. Values of 1 or more go through Math.rint(d / 100) / 10, so
        // 2345 gives 23.45, is rounded to 23.0 and shows 2.3.
        val roundDistance =
            Math.rint(h.distance!!.toFloat() / 100.0) / 10.0
        // Values below 1 are multiplied by 1000 and rounded, so 0.4567 gives 456.7 and shows 457.
        if (h.distance!! < 1) {
            distance =
                "${Math.round((h.distance!!.toDouble() * 1000).toDouble())} м"
        } else {
            distance = "${roundDistance} км"
        }
        requireView().findViewById<TextView>(R.id.distance).text = distance

        // Falls back to a fixed placeholder when there is no schedule text.
        requireView().findViewById<TextView>(R.id.ui_working_hours_text_view).text =
            "Режим работы ${h.texts?.schedule ?: "не указан"}"

        // The SMS row is shown only when BOT_PHONE is set, and tapping the number opens an sms:
        // URI for it.
        val textSmsBot = requireView().findViewById<TextView>(R.id.ui_sms_number_text_view)
        textSmsBot.text = h.contacts?.BOT_PHONE ?: ""
        if (h.contacts?.BOT_PHONE == null) {
            requireView().findViewById<LinearLayout>(R.id.ui_sms_number_layout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ui_sms_number_layout).visibility = View.VISIBLE
        }
        textSmsBot.setOnClickListener {
            ExternalLinkLauncher
                .openUri(
                    requireContext(),
                    "sms:${h.contacts?.BOT_PHONE}"
                )
        }

        // Social links
        listOf(
            R.id.ui_icon_whatsapp,
            R.id.ui_icon_viber,
            R.id.ui_icon_telegram,
            R.id.ui_icon_instagram,
            R.id.ui_icon_vk
        ).forEach { requireView().findViewById<ImageView>(it).visibility = View.GONE }
        // All five icons were hidden just above, so an icon appears only when this store has that
        // contact. Each value is opened as a URI exactly as it stands.
        h.contacts?.WHATSAPP?.let { whatsapp ->
            requireView().findViewById<ImageView>(R.id.ui_icon_whatsapp).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    ExternalLinkLauncher.openUri(
                        requireContext(),
                        whatsapp
                    )
                }
            }
        }
        h.contacts?.VIBER?.let { viber ->
            requireView().findViewById<ImageView>(R.id.ui_icon_viber).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    ExternalLinkLauncher.openUri(
                        requireContext(),
                        viber
                    )
                }
            }
        }
        h.contacts?.TELEGRAM?.let { telegram ->
            requireView().findViewById<ImageView>(R.id.ui_icon_telegram).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    ExternalLinkLauncher.openUri(
                        requireContext(),
                        telegram
                    )
                }
            }
        }
        h.contacts?.INSTAGRAM?.let { instagram ->
            requireView().findViewById<ImageView>(R.id.ui_icon_instagram).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    ExternalLinkLauncher.openUri(
                        requireContext(),
                        instagram
                    )
                }
            }
        }
        h.contacts?.VK?.let { vk ->
            requireView().findViewById<ImageView>(R.id.ui_icon_vk).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    ExternalLinkLauncher.openUri(
                        requireContext(),
                        vk
                    )
                }
            }
        }

        // The button is set to the checked style when this store is the saved one, and to the
        // unchecked style otherwise.
        val favorite = requireView().findViewById<MaterialButton>(R.id.ui_save_fav_button)

        // The initial style comes from the saved ids as they are when the sheet is filled.
        favorite.showSaved(isStoreFavorite(h))

        favorite.setOnClickListener {
            // Each tap reads the saved ids again rather than relying on the button's state. A
            // store that is already saved calls hasSavedRegion and switches to the unsaved style;
            // any other store is saved with saveStoreAddress and switches to the saved style.
            if (isStoreFavorite(h)) {
                viewModel.hasSavedRegion()
                favorite.showSaved(false)
            } else {
                viewModel.saveStoreAddress(h)
                favorite.showSaved(true)
            }
        }
    }

    /** Checked and blue for the saved store, unchecked and white otherwise. */
    private fun MaterialButton.showSaved(saved: Boolean) {
        // Sets isChecked together with the colours, so the checked state and the look stay in
        // step; the icon is tinted with the text colour.
        isChecked = saved
        val fill = if (saved) R.color.decathlon_blue else R.color.white
        val ink = if (saved) R.color.white else R.color.decathlon_blue
        setBackgroundColor(ContextCompat.getColor(requireContext(), fill))
        setTextColor(ContextCompat.getColor(requireContext(), ink))
        iconTint = ContextCompat.getColorStateList(requireContext(), ink)
    }

    /**
     * Returns the update without applying it; it takes effect only when passed to moveCamera or
     * animateCamera.
     */
    private fun createCameraUpdate(store: Store, state: Int, latLng: LatLng): CameraUpdate {
        val latLon: CameraUpdate
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            // In the expanded state it projects the point to screen pixels, keeps x, scales y by
            // two thirds and converts back. For example, (400, 900) targets (400, 600) at zoom 10.
            // This branch needs a ready map.
            val projection: Projection = map?.projection!!
            val point: Point = projection.toScreenLocation(latLng)
            val markerPos = Point(point.x, point.y * 2 / 3)
            val possiblePos: LatLng = projection.fromScreenLocation(markerPos)
            latLon = CameraUpdateFactory.newLatLngZoom(possiblePos, 10f)
        } else {
            // Any other state centres on the store's own location at zoom 13, so the store must
            // have a location.
            latLon = CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    store.location?.lat!!, store.location?.lon!!
                ), 13f
            )
        }
        return latLon
    }

}
