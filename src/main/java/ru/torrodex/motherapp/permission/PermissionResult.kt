package ru.torrodex.motherapp.permission

class PermissionResult(permissionName: String, val granted: Boolean)
