/*
 * Answers permission questions by mapping each app Permission to an Android manifest permission
 * string and asking ContextCompat for its live grant status. Requests go through the event bus:
 * requestPermissions posts a PermissionsRequest and waits for a PermissionsResult event, which a
 * listener on the bus must post once the system has answered. Nothing is cached, so every check
 * reads the current status.
 */
package com.garderix.planner.model.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.eventbus.PermissionsRequest
import com.garderix.planner.entities.eventbus.PermissionsResult
import com.garderix.planner.services.eventbus.DhEventBus
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PermissionManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventBus: DhEventBus
) : PermissionManager {

    /**
     * Builds one entry per Permission enum constant, checking each one in turn.
     */
    override fun getCurrentPermissionsState() =
        Permission.values().toList().associateWith { isPermissionGranted(it) }

    /**
     * Checks every Permission constant, not only those an earlier request asked for, and stops at
     * the first denied one.
     */
    override fun areAllPermissionGranted() = Permission.values().all { isPermissionGranted(it) }

    override fun isPermissionGranted(permission: Permission): Boolean {
        val permissionAndroid = permissionToManifestPermission(permission)
        return ContextCompat.checkSelfPermission(context, permissionAndroid) ==
            PackageManager.PERMISSION_GRANTED
    }

    override fun requestPermissions(permissions: List<Permission>): Single<Map<Permission, Boolean>> {
        return Single.create { se ->
            var permissionsResultListener: Disposable? = null
            // The listener is subscribed before the request is posted, so a result posted during
            // postEvent is not missed. The first PermissionsResult seen after that completes the
            // Single.
            permissionsResultListener = eventBus.getEvents(PermissionsResult::class).subscribe { result ->
                // The result is keyed by manifest permission; one missing from it counts as denied.
                se.onSuccess(permissions.associateWith { result.requestResult[permissionToManifestPermission(it)] == true })
                permissionsResultListener?.dispose()
            }
            // Disposing the Single before a result arrives also ends the bus subscription.
            se.setDisposable(permissionsResultListener)
            eventBus.postEvent(PermissionsRequest(permissions))
        }
    }


    private fun permissionToManifestPermission(permission: Permission) = when (permission) {
        Permission.WRITE_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        Permission.LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
        Permission.BLUETOOTH_SCAN -> Manifest.permission.BLUETOOTH_SCAN
        Permission.BLUETOOTH_CONNECT -> Manifest.permission.BLUETOOTH_CONNECT
        Permission.POST_NOTIFICATIONS -> Manifest.permission.POST_NOTIFICATIONS
        Permission.INSTALL_PACKAGES -> Manifest.permission.REQUEST_INSTALL_PACKAGES
        Permission.MANAGE_EXTERNAL_STORAGE -> Manifest.permission.ACCESS_MEDIA_LOCATION
        Permission.CAMERA -> Manifest.permission.CAMERA
    }

}
