/*
 * Shows the stores nearest to the device's location and lets the user narrow them with a search
 * box. onCreateView inflates the layout and fetches the LocationManager. onActivityCreated then
 * checks fine-location permission, asking for it if needed, before starting location updates. Each
 * fix from the listener asks StoresViewModel to reload. The observed result, minus temporarily
 * closed stores, becomes a new StoresAdapter whose filter the SearchView drives. Tapping a store
 * navigates on with its id, name and coordinates. The listener is unregistered in onDestroyView.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SearchView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.binding.StoreSearchBinding
import ru.torrodex.motherapp.injection.PermissionActivity
import ru.torrodex.motherapp.permission.PermissionCallback
import ru.torrodex.motherapp.permission.PermissionResult
import ru.torrodex.motherapp.model.stores.Store
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.util.NavigationSafeHelper.navigateSafe
import ru.torrodex.motherapp.util.hideKeyboard

class SearchStoreFragment: SearchStoreFragmentBase() {

    private lateinit var binding: StoreSearchBinding
    private val viewModel by viewModels<StoresViewModel>()

    private var locationManager: LocationManager? = null
    /**
     * Stays null until the first successful, non-empty load, so searches typed before that are
     * ignored through the safe calls.
     */
    private var storesAdapter: StoresAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView()")
        val root = inflater.inflate(R.layout.fragment_stores_list, container, false)
        binding = StoreSearchBinding.bind(root)
        locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return root
    }

    @SuppressLint("MissingPermission")
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the GPS and network updates registered in startLocationUpdates, so the listener no
        // longer reloads or shows dialogs once the view is gone.
        locationManager?.removeUpdates(locationListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        checkLocationPermission()
        setupSearchView()
        setupBackButton()
    }

    private fun checkLocationPermission() {
        // The host activity must be a PermissionActivity; any other host makes this cast throw.
        val permissionActivity = (activity as PermissionActivity?)!!
        val permsFound = permissionActivity.checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Index 0 is the only permission checked, fine location.
        if (!permsFound[0].granted) {
            // Below API 23 with the permission reported missing, nothing is started: no updates,
            // no progress bar and no list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionActivity.requestPermissions(
                    permissionsListener = object: PermissionCallback {
                        override fun onPermissionsResult(permissionResults: List<PermissionResult>) {
                            // On denial the screen stays empty, because location updates are what
                            // trigger loading.
                            if (!permissionResults[0].granted) {
                                return
                            }
                            startLocationUpdates()
                            Log.d(TAG, "init after accept permission")
                        }
                    },
                    requestCode = 2,
                    permissions = *arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                )
            }
        } else {
            startLocationUpdates()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        binding.progressBar.show()
        // Both providers feed the same listener, at most one update per 100000 ms (100 s) and 1 m,
        // so a fix from either one reloads the list.
        locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100000L, 1.0f, locationListener)
        locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100000L, 1.0f, locationListener)

        // The observer is tied to viewLifecycleOwner, so it is dropped with the view; the progress
        // bar shown above is hidden by the first event of any status.
        viewModel.getStoresLiveData().observe(viewLifecycleOwner) {
            when (it.status) {
                DataEvent.Status.SUCCESS -> {
                    binding.progressBar.hide()
                    Log.d(TAG, "SUCCESS onActivityCreated - personalOffersList -> ")
                    // A null data leaves the list untouched, as does an empty store list. A null
                    // stores field throws here.
                    if (it.data != null && it.data.stores!!.size > 0) {
                        setupStoresList(it.data.stores!!.filter(NotTempClosedFilter))
                    }
                }
                DataEvent.Status.ERROR -> {
                    binding.progressBar.hide()
                    Log.d(TAG, "ERROR onActivityCreated - personalOffersList -> ")
                }
                DataEvent.Status.LOADING -> {
                    binding.progressBar.hide()
                    Log.d(TAG, "LOADING onActivityCreated - personalOffersList -> ")
                }
                else -> {}
            }
        }
    }

    private fun setupStoresList(list: List<Store>) {
        storesAdapter = StoresAdapter(
            requireContext(),
            list,
            object : StoresAdapter.OnStoreClickListener {
                override fun onStoreClick(store: Store) {
                    Log.d(TAG, "Selected store ->")
                    val bundle = Bundle()
                    // store.id and store.location must be non-null, or these !! operators throw
                    // before navigation.
                    bundle.putLong("storeId", store?.id!!)
                    bundle.putString("storeName", store.name)
                    bundle.putDouble("Lat", store.location!!.lat)
                    bundle.putDouble("Lon", store.location!!.lon)
                    // The keyboard is closed before leaving this screen.
                    hideKeyboard(this@SearchStoreFragment)
                    navController.navigateSafe(R.id.action_searchStoreFragment_to_storesFragment, bundle)
                }
            }
        )

        binding.storesList.layoutManager = LinearLayoutManager(requireContext())
        binding.storesList.adapter = storesAdapter
    }

    private fun setupSearchView() {
        // The platform's internal search_plate view is looked up by resource name; when it is not
        // found, textView is null and the tint is skipped.
        val id: Int = binding.searchView.context.resources.getIdentifier("android:id/search_plate", null, null)
        val textView: View? = binding.searchView.findViewById(id)
        // -0x1 is the ARGB int 0xFFFFFFFF (opaque white), applied with MULTIPLY to the plate
        // background.
        textView?.background?.setColorFilter(-0x1, PorterDuff.Mode.MULTIPLY)

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Length is checked before trimming, so " a" passes the check and filters on "a";
                // a single character on submit does nothing.
                if (query.length >= 2) {
                    binding.storesList.visibility = View.VISIBLE
                    storesAdapter?.filter?.filter(query.trim())
                }
                // Returning false leaves the SearchView's default handling in place.
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Unlike submit, an empty query is also sent to the filter, so clearing the box
                // re-runs filtering with "".
                if (query.length >= 2 || query.isEmpty()) {
                    binding.storesList.visibility = View.VISIBLE
                    storesAdapter?.filter?.filter(query.trim())
                }
                return false
            }
        })
    }

    private fun setupBackButton() {
        // requireView works here because onActivityCreated runs after onCreateView has returned
        // the root.
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener{
            navController.navigateUp()
        }
    }

    companion object {
        private val TAG = SearchStoreFragment::class.java.simpleName
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Every fix starts a new store load around the reported coordinates.
            viewModel.loadStores(location.latitude, location.longitude)
        }

        override fun onProviderDisabled(provider: String) {
            // Only the GPS provider being disabled prompts the user; the network provider being
            // turned off is just ignored.
            if (provider == LocationManager.GPS_PROVIDER) {
                val builder = AlertDialog.Builder(requireContext())
                // The dialog cannot be cancelled by back or outside taps. "Да" opens the system
                // location settings and "Нет" closes it through DismissClickListener.
                builder.setMessage("Ваш GPS отключён, хотите включить?")
                    .setCancelable(false)
                    .setPositiveButton("Да") { dialog, _ ->
                        dialog.cancel()
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    .setNegativeButton("Нет", DismissClickListener)
                val alert: AlertDialog = builder.create()
                alert.show()
            }
        }

        override fun onProviderEnabled(provider: String) { Log.d(TAG, "onProviderEnabled_$provider") }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) { Log.d(TAG, "onStatusChanged_$provider") }
    }
}
