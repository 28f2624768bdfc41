/*
 * Hosts the app's single-activity navigation: onCreate picks a start screen from stored
 * preferences, inflates the navigation graph and shows or hides the bottom menu for each
 * destination. Back presses and up navigation both go through one handler that finishes the
 * activity, pops the stack or jumps to the catalogue, based on destination labels found in the
 * back stack. After the graph is set, a remote config fetch writes feature flags into preferences.
 * An API info request then moves the start destination to the update screen when the installed
 * version is below the server minimum.
 */
package ru.torrodex.motherapp.ui.single_activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavGraph
import androidx.navigation.ui.NavigationUI
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import ru.torrodex.motherapp.binding.ActivityMainBinding
import ru.torrodex.motherapp.injection.NavControllerProvider
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.util.NavigationSafeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MainActivity : SingleActivityBase(), NavControllerProvider,
    CoroutineScope by MainScope() {
    companion object {
        private val TAG = MainActivity::class.java.simpleName
    }

    private lateinit var navigationHostFragment: NavHostFragment
    /**
     * Kept after inflation so observeApiInfo can change its start destination and assign it to the
     * controller again.
     */
    private lateinit var navGraph: NavGraph

    private lateinit var navController: NavController
    override fun getNavController(): NavController = navController
    private lateinit var binding: ActivityMainBinding
    private val viewModel: MainActivityViewModel by viewModels()
    /**
     * Default only; onCreate always overwrites it before the graph is set.
     */
    private var startDestinationId = R.id.catalogueFragment

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var preferencesRepository: AppPreferences



    /**
     * Chooses back behaviour by destination label, so the label strings in the navigation graph
     * must match these literals exactly. An empty stack or a walkthrough on top closes the
     * activity, and agreement or terms screens simply pop.
     */
    @SuppressLint("RestrictedApi")
    private fun handleBackNavigation() {
        if (navController.backStack.isEmpty() ||
            navController.backStack.last.destination.label == "fragment_walkthrought"
        ) {
            finish()
        } else {
            if (navController.backStack.last.destination.label == "fragment_agreement" ||
                navController.backStack.last.destination.label == "fragment_terns_policy"
            ) {
                navController.popBackStack()
            } else {
                if (navController.backStack.size < 1) {
                    with(NavigationSafeHelper) { navController.navigateSafe(
                        R.id.action_global_catalogueFragment
                    ) }
                } else {
                    // Example: with three entries and promo at position 2, size - 1 equals 2, so
                    // back from the screen just above promo goes to the catalogue instead of
                    // returning into promo; with promo on top at position 3, the stack pops
                    // normally.
                    var promoInStack = 0
                    val size = navController.backStack.size
                    // 1-based position of the last promo or walkthrough entry in the back stack
                    var number = 0
                    navController.backStack.forEach { backStackEntry ->
                        number++
                        val route = backStackEntry.destination.label.toString()
                        if (route == "fragment_promo" || route == "fragment_walkthrought") {
                            promoInStack = number
                        }
                    }

                     if (size - 1 == promoInStack) { //это значит, что промо или беггар стоит первым экраном
                        with(NavigationSafeHelper) { navController.navigateSafe(
                            R.id.action_global_catalogueFragment
                        ) }
                    } else {
                         // popBackStack returns false when nothing could be popped, and in that
                         // case the activity is closed so back still does something.
                         val popBackStack = navController.popBackStack()
                         if (!popBackStack) {
                             finish()
                         }

                    }

                }
            }
        }
    }

    /**
     * Enabled from the start and bound to this activity's lifecycle, so each system back press
     * reaches handleBackNavigation instead of the default pop.
     */
    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                @SuppressLint("RestrictedApi")
                override fun handleOnBackPressed() {
                    handleBackNavigation()
                }
            }
        )
    }

    /**
     * Flags are written only on success. The start destination was already chosen in onCreate, so
     * fetched values affect the next launch's choice, not the current one.
     */
    private fun observeRemoteConfig() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    preferencesRepository.setShowBeggar(
                        remoteConfig.getBoolean("isBeggarActive"))
                    preferencesRepository.setShowPromo(
                        remoteConfig.getBoolean("showPromo"))
                    preferencesRepository.setHolidayLogo(
                        remoteConfig.getBoolean("holidayLogoEnabled"))
                }
            }
    }

    /**
     * The observer is registered before loadApiInfo so no emitted event is missed, and it runs
     * after the graph exists, so navController is already initialized.
     */
    private fun observeApiInfo() {
        viewModel.events.observe(this) { event ->
            when (event.status) {
                DataEvent.Status.SUCCESS -> {
                    Log.v(TAG, "getInfoAboutApi() -> SUCCESS")
                    // minVersion must be non-null whenever data is present, or !! throws; for
                    // example, an installed versionCode of 40 with minVersion 42 switches to the
                    // update screen.
                    if (event.data != null && packageManager.getPackageInfo(packageName, 0).versionCode < event.data.minVersion!!) {
                        Log.d(TAG, "Need_to_update")
                        startDestinationId = R.id.updateFragment
                        // Assigning the graph again rebuilds the back stack from the new start
                        // destination, which puts the user on the update screen.
                        navController.graph = navGraph.apply { setStartDestination(startDestinationId) }
                    } else {
                        Log.d(TAG, "UsualWork ")
                    }
                }
                DataEvent.Status.ERROR -> {
                    Log.v(TAG, "getInfoAboutApi() -> ERROR")
                }
                DataEvent.Status.LOADING -> {
                    Log.v(TAG, "getInfoAboutApi() -> LOADING")
                }
                else -> {
                }
            }
        }

        viewModel.loadApiInfo()
    }

    /**
     * The up arrow uses the same logic as the back button and always reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        handleBackNavigation()
        return true
    }

    /**
     * Expects a colour string Color.parseColor understands, such as "#RRGGBB", and anything else
     * throws; the flag lets the window draw the status bar background in that colour.
     */
    fun setStatusBarColor(statusBarColor: String) {
        val window: Window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor(statusBarColor)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        Log.v(TAG, "onCreate()")
        // The theme must be applied before super.onCreate so that the inflated views use it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)

        // Content must be set before nav_host_fragment is looked up, because that host comes from
        // this layout.
        setContentView(binding.root)


        // First launch shows the walkthrough. Otherwise promo appears only when it is enabled and
        // not yet seen, and the catalogue is used in every other case.
        startDestinationId = when {
            preferencesRepository.isFirstLogin -> R.id.walkthroughtFragment
            preferencesRepository.isShowBeggar ->
                if (preferencesRepository.isPromoShown || !preferencesRepository.isShowPromo) R.id.catalogueFragment
                else R.id.promoFragment
            else ->
                if (preferencesRepository.isPromoShown || !preferencesRepository.isShowPromo) R.id.catalogueFragment
                else R.id.promoFragment
        }
        navigationHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        navGraph = navigationHostFragment.navController.navInflater
            .inflate(R.navigation.application_graph)
        // Bottom menu taps navigate to the destination whose id matches the menu item, and the
        // selected item follows navigation.
        NavigationUI.setupWithNavController(binding.bottomMenu, navController)

        // Hides the bottom menu on onboarding, auth, legal, scanner, search, promo and update
        // screens, and shows it on every other destination.
        navController.addOnDestinationChangedListener { _, destination, _ ->
                when(destination.id) {
                    R.id.agreementFragment,
                    R.id.agreementTextFragment,
                    R.id.globalSearchFragment,
                    R.id.loginFragment,
                    R.id.loyaltyHistoryFragment,
                    R.id.loyaltyPromoFragment,
                    R.id.mailSentFragment,
                    R.id.promoFragment,
                    R.id.registrationFormFragment,
                    R.id.registrationFragment,
                    R.id.restorePasswordFragment,
                    R.id.scannerFragment,
                    R.id.ternsPolicyFragment,
                    R.id.updateFragment,
                    R.id.walkthroughtFragment
                    -> binding.bottomMenu.visibility = View.GONE
                    else -> binding.bottomMenu.visibility = View.VISIBLE
                }
            }

        // The start destination is set before the graph is assigned, because assigning it
        // navigates straight to that start.
        navGraph.setStartDestination(startDestinationId)
        navController.graph = navGraph
        registerBackCallback()
        observeRemoteConfig()
        observeApiInfo()
    }


    override fun onResume() {
        super.onResume()
        Log.v(TAG, "onResume()")

    }
}
