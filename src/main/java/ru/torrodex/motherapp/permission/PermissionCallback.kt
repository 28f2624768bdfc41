/*
 * Declares the callback that receives the outcome of a batch of permission requests.
 */
package ru.torrodex.motherapp.permission

interface PermissionCallback {
    fun onPermissionsResult(permissions: List<PermissionResult>)
}
