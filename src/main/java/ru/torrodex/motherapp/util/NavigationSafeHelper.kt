/*
 * Adds navigateSafe to NavController: any exception from navigate is logged and the global
 * catalogue action runs with the same args; a failure there propagates.
 */
package ru.torrodex.motherapp.util

import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.navigation.NavController
import ru.torrodex.motherapp.R

object NavigationSafeHelper{
    fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle? = null) {
        try {
            navigate(resId, args)
        } catch (exception: Exception) {
            Log.e("navigateSafe", exception.message, exception)
            navigate(R.id.action_global_catalogueFragment, args)
        }
    }
}
