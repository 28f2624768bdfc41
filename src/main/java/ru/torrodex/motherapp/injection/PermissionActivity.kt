/*
 * A base activity for checking and requesting runtime permissions, which also hides the soft
 * keyboard on any touch. requestPermissions stores the callback and then asks the system. When the
 * answer arrives, onRequestPermissionsResult passes the result to that stored callback, so a
 * request has to come before any result. profileRepository is a lateinit field that must be set
 * before it is read.
 */
package ru.torrodex.motherapp.injection

import android.content.pm.PackageManager
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import ru.torrodex.motherapp.permission.PermissionCallback
import ru.torrodex.motherapp.permission.PermissionResult
import ru.torrodex.motherapp.repository.profile.ProfileRepository
import ru.torrodex.motherapp.util.hideSoftKeyboard

abstract class PermissionActivity : AppCompatActivity() {

    lateinit var profileRepository: ProfileRepository

    private var permissionsListener: PermissionCallback? = null

    fun checkPermission(permission: String?): PermissionResult {
        // A permission is reported as granted only when the check returns PERMISSION_GRANTED.
        val granted = androidx.core.content.ContextCompat.checkSelfPermission(this, permission!!) == PackageManager.PERMISSION_GRANTED
        return PermissionResult(permission, granted)
    }

    fun checkPermissions(vararg permissions: String): List<PermissionResult> {
        val result = mutableListOf<PermissionResult>()
        for (permission in permissions) result.add(checkPermission(permission))
        return result
    }

    fun requestPermissions(permissionsListener: PermissionCallback, requestCode: Int, vararg permissions: String) {
        // Only one callback is kept at a time, so a new request replaces any pending one.
        this.permissionsListener = permissionsListener
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch hides the keyboard before the event is dispatched as usual.
        hideSoftKeyboard()
        return super.dispatchTouchEvent(ev)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // An empty permissions array, as with an interrupted request, is ignored.
        if (permissions.isNotEmpty()) {
            when (requestCode) {
                1 -> {
                    // The result is read again with checkSelfPermission rather than from
                    // grantResults, and only the first permission of the request is reported.
                    // Codes 1 to 3 are handled the same way, and other codes are ignored.
                    permissionsListener!!.onPermissionsResult(checkPermissions(permissions[0]))
                    Log.d("PermissionActivity", "init after accept permission")

                }
                2 -> permissionsListener!!.onPermissionsResult(checkPermissions(permissions[0]))
                3 -> permissionsListener!!.onPermissionsResult(checkPermissions(permissions[0]))
            }
        }
    }

}
