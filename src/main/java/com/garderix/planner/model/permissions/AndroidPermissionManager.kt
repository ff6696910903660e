/*
 * Declares the contract for reading which app permissions are granted, mapping each to Android
 * manifest permission strings, and requesting them asynchronously as a Single map of results.
 */
package com.garderix.planner.model.permissions

import com.garderix.planner.entities.Permission

import io.reactivex.rxjava3.core.Single

interface AndroidPermissionManager {
    val currentPermissionsState: Map<Permission, Boolean>
    fun areAllPermissionGranted(): Boolean
    fun isPermissionGranted(permission: Permission): Boolean
    fun permissionToManifestPermission(permission: Permission): List<String>
    fun requestPermissions(permissions: List<Permission>): Single<Map<Permission, Boolean>>
    fun openInstallUnknownAppsSettings()
}
