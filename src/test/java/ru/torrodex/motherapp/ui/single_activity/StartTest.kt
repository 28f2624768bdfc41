/*
 * Robolectric tests of MainActivity's start-up routing, bottom menu, Back handling,
 * minimum-version rule and behaviour without a network. Activities come from AppFlow.start for a
 * first launch or AppFlow.startReturning, whose optional block runs before launch. Taps and Back
 * presses idle the main looper afterwards, so navigation settles before each assertion. Network
 * state is faked by giving the shadow ConnectivityManager capabilities for the active network.
 * Calling online(false) inside the start block makes the app see no connection from its first
 * request.
 */
package ru.torrodex.motherapp.ui.single_activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destination
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.AppMain
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.dialog.NoInternetDialog
import java.time.Duration

/** The first screen, the bottom menu, Back, the update rule and the no-connection dialog. */
@RunWith(AppTestRunner::class)
class StartTest {
    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    private fun MainActivity.menuShown() = findViewById<View>(R.id.main_bottom_menu).visibility == View.VISIBLE
    /**
     * Back goes through the OnBackPressedDispatcher, so callbacks registered on it receive it as
     * they would a hardware Back.
     */
    private fun MainActivity.back() { onBackPressedDispatcher.onBackPressed(); AppFlow.idle() }
    private fun MainActivity.tap(id: Int) { findViewById<View>(id).performClick(); AppFlow.idle() }

    /** Wi-Fi on or no transport at all, as the connectivity service reports it. */
    private fun online(on: Boolean) {
        val cm = AppFlow.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A capabilities object with no transport types reads as offline, and adding Wi-Fi makes
        // it read as online.
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The capabilities are attached to the currently active network, which is the one a
        // connectivity check on that network queries.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun firstScreenIsTheWalkthroughThenTheCatalogueWhoseMenuSwitchesSections() {
        val first = AppFlow.start()
        assertEquals("fragment_walkthrought", first.destination())
        assertFalse(first.menuShown())

        val later = AppFlow.startReturning()
        assertEquals(R.id.catalogueFragment, later.destinationId())
        assertTrue(later.menuShown())
        // Menu item ids equal the fragment destination ids, so tapping an item's view navigates to
        // that section.
        later.tap(R.id.servicesFragment)
        assertEquals(R.id.servicesFragment, later.destinationId())
        later.tap(R.id.basketFragment)
        assertEquals(R.id.basketFragment, later.destinationId())
        // Back from the basket skips the services section and lands on the catalogue, and the next
        // Back finishes the activity, so section switches do not pile up on the back stack.
        later.back()
        assertEquals(R.id.catalogueFragment, later.destinationId())
        later.back()
        assertTrue(later.isFinishing)
    }

    @Test
    fun promoOpensOnlyWhenEnabledAndNotYetShown() {
        // Only show-promo is set here, and the promo still opens because the shown flag is not yet
        // set.
        val promo = AppFlow.startReturning { setShowPromo(true) }
        assertEquals(R.id.promoFragment, promo.destinationId())
        assertFalse(promo.menuShown())
        assertTrue(AppFlow.prefs().isPromoShown)
        // With both flags set, the launch goes to the catalogue.
        assertEquals(R.id.catalogueFragment, AppFlow.startReturning { setShowPromo(true); setPromoShown(true) }.destinationId())
    }

    @Test
    fun backClosesTheWalkthroughAndSkipsThePromoForTheCatalogue() {
        val walkthrough = AppFlow.start()
        walkthrough.getNavController().navigate(R.id.action_walkthroughtFragment_to_ternsPolicyFragment)
        AppFlow.idle()
        walkthrough.back() // terms return to the walkthrough that opened them
        assertEquals(R.id.walkthroughtFragment, walkthrough.destinationId())
        walkthrough.back()
        assertTrue(walkthrough.isFinishing)

        val promo = AppFlow.startReturning { setShowPromo(true) }
        promo.findViewById<View>(R.id.login_promo).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the fade-out, then the profile screen
        assertEquals(R.id.profileFragment, promo.destinationId())
        promo.back() // not back to the promo: the catalogue, with nothing under it
        assertEquals(R.id.catalogueFragment, promo.destinationId())
        // Only the graph root and the catalogue remain, so neither the promo nor the profile entry
        // is left on the back stack.
        assertEquals(listOf(R.id.application_graph, R.id.catalogueFragment),
            promo.getNavController().backStack.map { it.destination.id })
    }

    @Test
    fun backFromTheAgreementReturnsToTheScreenUnderIt() {
        val activity = AppFlow.start()
        val nav = activity.getNavController()
        nav.navigate(R.id.action_walkthroughtFragment_to_agreementFragment)
        // The sports screen is pushed over the agreement, which itself sits over the walkthrough,
        // giving two Backs to unwind.
        nav.navigate(R.id.action_agreementFragment_to_sportsFragment)
        AppFlow.idle()
        activity.back()
        assertEquals(R.id.agreementFragment, activity.destinationId())
        activity.back()
        assertEquals(R.id.walkthroughtFragment, activity.destinationId())
    }

    @Test
    fun anAppOlderThanTheServersMinimumVersionShowsTheUpdateScreen() {
        // data.json's info says minVersion 1; the manifest's versionCode is 1, so this build works as usual
        val current = AppFlow.startReturning()
        val info = ViewModelProvider(current)[MainActivityViewModel::class.java].events
        AppFlow.waitFor { info.value?.status == DataEvent.Status.SUCCESS }
        assertEquals(1, info.value!!.data!!.minVersion)
        assertEquals(R.id.catalogueFragment, current.destinationId())

        val older = AppFlow.startReturning {
            // Lowering the installed version code to 0 before launch puts it below the server's
            // minimum of 1.
            shadowOf(AppFlow.app.packageManager).getInternalMutablePackageInfo(AppFlow.app.packageName).versionCode = 0
        }
        AppFlow.waitFor { older.destinationId() == R.id.updateFragment }
        assertFalse(older.menuShown())
    }

    @Test
    fun withoutNetworkTheCatalogueShowsNoInternetAndItsRetryReloads() {
        val activity = AppFlow.startReturning { online(false) }
        val fm = activity.supportFragmentManager
        // The dialog is found by the tag equal to its class's simple name, and it shows once the
        // catalogue's load meets no connection.
        AppFlow.waitFor { fm.findFragmentByTag(NoInternetDialog::class.java.simpleName) != null }
        val banners = activity.fragment()!!.requireView().findViewById<ViewPager>(R.id.ui_banners_pager)
        // A null adapter counts as zero pages, so either form of an empty banner pager passes.
        assertEquals(0, banners.adapter?.count ?: 0)

        // The network comes back before Retry, so the reload it starts can succeed.
        online(true)
        val dialog = fm.findFragmentByTag(NoInternetDialog::class.java.simpleName) as NoInternetDialog
        // The retry button sits inside the dialog's Dialog window, not in the activity's views.
        dialog.dialog!!.findViewById<View>(R.id.ui_confirm_button).performClick()
        AppFlow.waitFor { (banners.adapter?.count ?: 0) > 0 }
        // A successful retry also dismisses the dialog.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aRequestWithoutNetworkFailsFastAsNoConnection() {
        AppFlow.startReturning { online(false) }
        val started = System.currentTimeMillis()
        // runBlocking collects the whole flow, which emits LOADING and then NOCONNECTION before
        // completing.
        val events = runBlocking { (AppFlow.app as AppMain).sportsRepository.getSports().toList() }
        assertEquals(listOf(DataEvent.Status.LOADING, DataEvent.Status.NOCONNECTION), events.map { it.status })
        // The two-second bound shows the no-connection result arrives without waiting out a
        // network timeout.
        assertTrue(System.currentTimeMillis() - started < 2000)
    }
}
