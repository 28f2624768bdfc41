/*
 * Runs the stores screens against the local server with Robolectric's location and permission
 * shadows. openStores sets the GPS provider and the fine-location permission before navigating,
 * deviceAt feeds a GPS fix, and waitRows lays out the list until enough store rows are bound. The
 * tests check the distance order and the dropping of closed stores, from a granted or a default
 * origin, and the map and list toggle. They also cover the store sheet and its favourite button,
 * store search by name or address, and the my-store screen read from the saved preference string.
 * The last two tests call the list adapter and the closed-store filter directly.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.stores.Store
import ru.torrodex.motherapp.model.stores.StoreContacts
import ru.torrodex.motherapp.ui.single_activity.MainActivity

/** Stores list, store sheet, favourite store, store search and my store, against the local server. */
@RunWith(AppTestRunner::class)
class StoresTest {
    /**
     * Computed from AppFlow.app on every access rather than stored.
     */
    private val locationManager get() = AppFlow.app.getSystemService(LocationManager::class.java)

    /** A returning user with location on; [granted] decides the location permission. */
    private fun openStores(granted: Boolean, args: Bundle? = null): MainActivity {
        val activity = AppFlow.startReturning()
        // The provider is enabled in every case, and the permission is set before navigation, so
        // the screen sees both when it opens.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        if (granted) shadowOf(AppFlow.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        else shadowOf(AppFlow.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.getNavController().navigate(R.id.storesFragment, args)
        AppFlow.idle()
        return activity
    }

    private fun MainActivity.storeList() = findViewById<RecyclerView>(R.id.ui_stores_recycler_view)
    /**
     * Reads the titles of the children currently bound, in on-screen order; it does not lay out
     * the list itself.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.titleStore).text.toString()
    }

    /**
     * Lays out the list at 1080 by 4000 so rows bind without a window, and returns the same list
     * so calls can be chained.
     */
    private fun RecyclerView.laidOut(): RecyclerView { measure(0, 0); layout(0, 0, 1080, 4000); return this }
    /**
     * Holds once at least n rows are bound, not exactly n.
     */
    private fun MainActivity.waitRows(n: Int = 1) = AppFlow.waitFor { storeList().laidOut().childCount >= n }

    private fun deviceAt(lat: Double, lon: Double) =
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // The fix carries the current time and an accuracy of 5 m.
            latitude = lat; longitude = lon; time = System.currentTimeMillis(); accuracy = 5f
        })

    private fun listedInMoscowWithNoSavedStore(): MainActivity {
        // Clearing the saved store first keeps a favourite left by another test from checking the
        // save button.
        AppFlow.prefs().clearFavStore()
        val activity = openStores(granted = true)
        deviceAt(55.7510, 37.6180)
        activity.waitRows(3)
        return activity
    }

    @Test
    fun grantedLocationIsTheOriginAndClosedStoresAreDropped() {
        val activity = openStores(granted = true)
        // The three open stores must be listed nearest first from this fix, and the closed store
        // must not appear.
        deviceAt(59.9300, 30.3600) // near the Saint Petersburg store
        activity.waitRows(3)
        assertEquals(listOf("Спортмагазин Лиговский", "Спортмагазин Сокольники", "Спортмагазин Тёплый Стан"),
            rows(activity.storeList()))
    }

    @Test
    fun refusedLocationUsesTheDefaultOriginAndTheMenuTogglesListAndMap() {
        val activity = openStores(granted = false)
        // With the permission denied, opening the screen records a location request, which the
        // test answers with a denial itself.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0])
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        activity.waitRows(3)
        // the default origin is the centre of Moscow: the Moscow stores first, the closed one left out
        assertEquals(listOf("Спортмагазин Сокольники", "Спортмагазин Тёплый Стан", "Спортмагазин Лиговский"),
            rows(activity.storeList()))

        val fragment = activity.fragment()!!
        // One RoboMenuItem is reused for both calls, so the title the fragment sets on the first
        // call is the one the second call sees and changes.
        val item = RoboMenuItem(R.id.ui_store_map_button)
        fragment.onOptionsItemSelected(item) // to the map
        assertEquals(View.INVISIBLE, activity.storeList().visibility)
        assertEquals("Список магазинов", item.title)
        fragment.onOptionsItemSelected(item) // back to the list
        assertEquals(View.VISIBLE, activity.storeList().visibility)
        assertEquals("Карта", item.title)
    }

    @Test
    fun pickingAStoreShowsItsSheetAndTheSaveToggleKeepsIt() {
        val activity = listedInMoscowWithNoSavedStore()
        // Clicking the first row, the nearest store to the central Moscow fix, opens the bottom
        // sheet with that store's details.
        activity.storeList().getChildAt(0).performClick()
        AppFlow.idle()

        val sheet = activity.findViewById<View>(R.id.ui_bottom_sheet_layout)
        assertEquals(View.VISIBLE, sheet.visibility)
        fun text(id: Int) = sheet.findViewById<TextView>(id).text.toString()
        assertEquals("Спортмагазин Сокольники", text(R.id.store_title))
        assertEquals("Москва, ул. Русаковская, 31", text(R.id.store_address))
        assertEquals("+74950000002", text(R.id.phone_number))
        assertEquals("5.7 км", text(R.id.distance))
        assertEquals("Режим работы Пн–Вс 09:00–21:00", text(R.id.ui_working_hours_text_view))
        assertEquals("+79990000002", text(R.id.ui_sms_number_text_view))
        activity.findViewById<View>(R.id.ui_icon_telegram).performClick()
        // The Telegram icon starts an activity whose data is the store's link; the test reads the
        // recorded intent instead of launching it.
        assertEquals("https://t.me/store_sokolniki", shadowOf(activity).nextStartedActivity.dataString)

        val save = activity.findViewById<MaterialButton>(R.id.ui_save_fav_button)
        // Saving writes the store to preferences as a '|'-separated string whose first field is
        // the store id, here 2; a second click unchecks the button and removes the string.
        save.performClick()
        assertTrue(save.isChecked)
        assertEquals("2", AppFlow.prefs().favStore!!.split('|')[0])
        save.performClick()
        assertNull(AppFlow.prefs().favStore)
    }

    @Test
    fun theSheetIsResetForEachPickedStore() {
        val activity = listedInMoscowWithNoSavedStore()
        val save = activity.findViewById<MaterialButton>(R.id.ui_save_fav_button)
        fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
        activity.storeList().getChildAt(0).performClick() // Сокольники: messengers and an SMS number
        // Saving the first store before picking another checks that the save state is set for each
        // store and not carried over.
        save.performClick()
        activity.storeList().getChildAt(1).performClick() // Тёплый Стан: none, and not the saved one
        AppFlow.idle()
        // Each field the first store filled must be cleared for a store without them, and restored
        // when the first store is picked again.
        assertEquals(listOf(false, false, false), listOf(save.isChecked, shown(R.id.ui_icon_telegram), shown(R.id.ui_sms_number_layout)))
        activity.storeList().getChildAt(0).performClick()
        AppFlow.idle()
        assertEquals(listOf(true, true, true), listOf(save.isChecked, shown(R.id.ui_icon_telegram), shown(R.id.ui_sms_number_layout)))
    }

    @Test
    fun aStoreNameThatMatchesNoOpenStoreOpensNoSheet() {
        // A storeName argument that matches no open store leaves the list invisible and shows no
        // sheet, even after the rows have loaded.
        val activity = openStores(granted = true, Bundle().apply { putString("storeName", "Спортмагазин Химки") })
        deviceAt(55.7510, 37.6180)
        activity.waitRows(3)
        assertEquals(View.INVISIBLE, activity.storeList().visibility)
        assertTrue(activity.findViewById<View>(R.id.ui_bottom_sheet_layout).visibility != View.VISIBLE)
    }

    @Test
    fun searchFromTwoCharactersNarrowsByNameOrAddressAndOpensTheStore() {
        val activity = openStores(granted = true)
        deviceAt(55.7510, 37.6180)
        // The search menu item is handed to the fragment directly, without a real menu.
        activity.fragment()!!.onOptionsItemSelected(RoboMenuItem(R.id.ui_search_button))
        AppFlow.idle()
        assertEquals(R.id.searchStoreFragment, activity.destinationId())
        // A new fix, slightly apart from the first, is sent once the search screen is open.
        deviceAt(55.7511, 37.6181)
        val list = activity.findViewById<RecyclerView>(R.id.listStores)
        AppFlow.waitFor { list.laidOut().childCount == 3 }

        val search = activity.findViewById<SearchView>(R.id.searchViewStores)
        search.setQuery("с", false) // one character: no filtering
        AppFlow.waitFor { list.laidOut().childCount == 3 }
        search.setQuery("русаков", false) // an address
        AppFlow.waitFor { rows(list.laidOut()) == listOf("Спортмагазин Сокольники") }
        search.setQuery("лигов", false) // a name
        AppFlow.waitFor { rows(list.laidOut()) == listOf("Спортмагазин Лиговский") }
        search.setQuery("", false) // cleared: the whole list again
        AppFlow.waitFor { list.laidOut().childCount == 3 }
        search.setQuery("лигов", false)
        AppFlow.waitFor { rows(list.laidOut()) == listOf("Спортмагазин Лиговский") }

        // Picking a search result returns to the stores screen; the test sends another fix and
        // then waits for the sheet to name the chosen store.
        list.getChildAt(0).performClick()
        AppFlow.idle()
        assertEquals(R.id.storesFragment, activity.destinationId())
        deviceAt(55.7512, 37.6182)
        AppFlow.waitFor { activity.findViewById<TextView>(R.id.store_title)?.text?.toString() == "Спортмагазин Лиговский" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ui_bottom_sheet_layout).visibility)
    }

    @Test
    fun myStoreShowsTheSavedStoreOrTheEmptyPanel() {
        // The block clears the saved store before start, so my store begins on the empty panel.
        val activity = AppFlow.startReturning { clearFavStore() }
        activity.getNavController().navigate(R.id.myStoreFragment)
        AppFlow.idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inc_my_store_empty).visibility)
        activity.findViewById<View>(R.id.ui_select_store_button).performClick()
        AppFlow.idle()
        assertEquals(R.id.storesFragment, activity.destinationId())

        // The saved string holds id, distance in metres, name and address, separated by '|';
        // 5912.3 m is shown as 5.9 km, with one decimal.
        AppFlow.prefs().setFavStore("2|5912.3|Спортмагазин Сокольники|Москва, ул. Русаковская, 31")
        activity.getNavController().navigate(R.id.myStoreFragment)
        AppFlow.idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.inc_my_store_empty).visibility)
        assertEquals("Спортмагазин Сокольники", activity.findViewById<TextView>(R.id.ui_store_name).text.toString())
        assertEquals("Москва, ул. Русаковская, 31", activity.findViewById<TextView>(R.id.ui_store_address).text.toString())
        assertEquals("5.9 км", activity.findViewById<TextView>(R.id.ui_distance_to_store).text.toString())
        // Both the select button on the empty panel and the change button here lead to the stores
        // list.
        activity.findViewById<View>(R.id.ui_change_store_button).performClick()
        AppFlow.idle()
        assertEquals(R.id.storesFragment, activity.destinationId())
    }

    /** The distance text of the list rows (the sheet and my store write it the same way). */
    @Test
    fun distanceTextRule() {
        // Builds one row through StoresAdapter with a context wrapped in the app theme, so the row
        // inflates under that theme, then reads its distance text; for 2460 m the value 2.46 km
        // rounds to 2.5.
        fun text(d: Float): String {
            val store = Store(id = 1, name = "a", contacts = StoreContacts(ADDRESS = "b"), distance = d)
            val context = android.view.ContextThemeWrapper(AppFlow.app, R.style.AppTheme)
            val adapter = StoresAdapter(context, listOf(store), null)
            val holder = adapter.onCreateViewHolder(FrameLayout(context), 1)
            adapter.onBindViewHolder(holder, 0)
            return holder.itemView.findViewById<TextView>(R.id.distanceToStore).text.toString()
        }
        assertEquals("2.5 км", text(2460f)) // the server's metres, one decimal in km
        assertEquals("0.3 км", text(347f))
        assertEquals("450 м", text(0.45f)) // below 1 the value is read as kilometres
    }

    @Test
    fun temporarilyClosedStoresAreFilteredOut() {
        // The TEMP_CLOSED status is rejected, while an OPEN status and a missing one both pass.
        assertTrue(NotTempClosedFilter(Store(status = "OPEN")))
        assertTrue(NotTempClosedFilter(Store(status = null)))
        assertEquals(false, NotTempClosedFilter(Store(status = "TEMP_CLOSED")))
    }
}
