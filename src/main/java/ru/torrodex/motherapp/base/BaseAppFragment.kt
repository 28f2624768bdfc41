/*
 * Sets up a fragment base that colours the status bar from an overridable hex code when created,
 * takes its NavController from the host activity once the view exists, and wraps profile
 * reauthentication so that failures lead to the login module or an error dialog. navController is
 * set only in onViewCreated, so the login navigation in runWithAuth needs the view to have been
 * created first. The two dialog helpers show a no-network or unknown-error dialog through the
 * activity's fragment manager and can run an optional action when it is dismissed.
 */
package ru.torrodex.motherapp.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.repository.profile.ProfileRepository
import ru.torrodex.motherapp.injection.NavControllerProvider
import ru.torrodex.motherapp.ui.dialog.DismissCallback
import ru.torrodex.motherapp.ui.dialog.NoInternetDialog
import ru.torrodex.motherapp.ui.dialog.UnknownErrorDialog
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import ru.torrodex.motherapp.util.NavigationSafeHelper

abstract class BaseAppFragment : HiltBaseChildFragment() {
    protected lateinit var navController: NavController

    @Inject lateinit var preferencesRepository: AppPreferences
    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject lateinit var firebaseCrashlytics: FirebaseCrashlytics
    @Inject lateinit var profileRepository: ProfileRepository

    /**
     * Subclasses override this to change the colour. It must be a string that Color.parseColor
     * accepts, or applyStatusBarColor throws IllegalArgumentException during onCreate.
     */
    protected open fun getStatusBarColor(): String = "#0082c3"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, so the colour is set on the activity window as
        // soon as the fragment is created.
        applyStatusBarColor(getStatusBarColor())
        logFragmentAction("onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navControllerProvider = activity as? NavControllerProvider
        // If the activity is not a NavControllerProvider, or its provider returns null, the !!
        // throws NullPointerException here.
        navController = navControllerProvider?.getNavController()!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Chooses icon contrast from relative luminance. Below 0.5 the background counts as dark, so
     * the light-status-bar flag is cleared and the icons are light; otherwise the flag is set and
     * the icons are dark. The default #0082c3 has a luminance of about 0.2, so it takes the dark
     * branch. Below API 23 the window is left alone, and MainActivity only receives the fixed
     * default code, whatever the override returns.
     */
    private fun applyStatusBarColor(colorCode: String) {
        val newColor = Color.parseColor(colorCode)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val luminance = ColorUtils.calculateLuminance(Color.parseColor(colorCode))
            if (luminance < 0.5) { // Dark colors
                activity?.window?.run {
                    apply {
                        // Only the dark branch also passes the colour to MainActivity, through a
                        // non-null cast, so a host activity of another type throws
                        // ClassCastException here.
                        statusBarColor = newColor
                        (activity as MainActivity).setStatusBarColor(colorCode)
                        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() // set Status bar icons to light
                    }
                }
            } else {
                activity?.window?.run {
                    apply {
                        statusBarColor = newColor
                        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        } else {
            (activity as MainActivity?)?.setStatusBarColor("#0082c3")
        }
    }

    /**
     * Passes the four outcome callbacks straight to ProfileRepository.reauthenticate without
     * adding behaviour.
     */
    fun reauthenticate(
            onSuccessReauth: () -> Unit,
            onInvalidCreds: () -> Unit,
            onNoCreds:() -> Unit,
            onError: (error: Throwable?) -> Unit
    ) = profileRepository.reauthenticate(onSuccessReauth, onInvalidCreds, onNoCreds, onError)

    /**
     * Runs action only after a successful reauthentication. Invalid credentials go to the login
     * module with the token-expired message as infoForUser, missing credentials go there with no
     * arguments, and an error shows the unknown-error dialog without a retry action.
     */
    fun runWithAuth(action: Runnable) {
        profileRepository.reauthenticate(
                { action.run() },
                { with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_global_login_module, bundleOf("infoForUser" to getString(R.string.user_token_expired))) } },
                { with(NavigationSafeHelper) { navController.navigateSafe(R.id.action_global_login_module) } },
                { showUnknownErrorDialog() }
        )
    }

    protected fun showNoNetworkDialog(action: Runnable? = null) {
        val dialog = NoInternetDialog.newInstance()
        dialog.setDismissCallback(object : DismissCallback {
            override fun onDismiss() {
                // The action runs only if the dialog is still attached and showing when the
                // callback fires, so a dismissal after the dialog has left the fragment manager
                // does nothing.
                if (dialog.isAdded && dialog.dialog?.isShowing == true) {
                    action?.run()
                }
            }
        })
        // The transaction uses the activity's fragment manager with the class simple name as tag,
        // and commit() schedules the add rather than performing it immediately.
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        ft.add(dialog, NoInternetDialog::class.java.simpleName)
        ft.commit()
    }

    protected fun showUnknownErrorDialog(action: Runnable? = null) {
        val dialog = UnknownErrorDialog.create()
        dialog.dismissListener = object : DismissCallback {
            override fun onDismiss() {
                // Same guard as the no-network dialog: the optional action runs only while the
                // dialog is still added and showing.
                if (dialog.isAdded && dialog.dialog?.isShowing == true) {
                    action?.run()
                }
            }
        }
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        ft.add(dialog, UnknownErrorDialog::class.java.simpleName)
        ft.commit()
    }
}
