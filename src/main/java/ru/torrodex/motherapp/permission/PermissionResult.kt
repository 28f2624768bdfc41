/*
 * Holds one permission's name together with whether it was granted.
 */
package ru.torrodex.motherapp.permission

class PermissionResult(val permissionName: String, val granted: Boolean)
