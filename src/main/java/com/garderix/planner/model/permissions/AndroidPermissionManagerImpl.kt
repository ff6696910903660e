/*
 * Checks and requests app permissions on Android. Checks read system state directly, translating
 * each Permission into manifest strings through permissionToManifestPermission, with special cases
 * for Bluetooth, package installs and all-files storage access. Requests do not show platform
 * dialogs here. They post request events on DhEventBus and wait for matching result events: first
 * for all-files access on Android R and later, then for runtime permissions. Each wait subscribes
 * before posting, so a reply that arrives right after the post is not missed.
 */
package com.garderix.planner.model.permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

import androidx.core.content.ContextCompat

import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.eventbus.ManageExternalStoragePermissionRequest
import com.garderix.planner.entities.eventbus.ManageExternalStoragePermissionResult
import com.garderix.planner.entities.eventbus.PermissionsRequest
import com.garderix.planner.entities.eventbus.PermissionsResult
import com.garderix.planner.services.eventbus.DhEventBus

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AndroidPermissionManagerImpl @Inject constructor(@ApplicationContext private val context: Context, private val eventBus: DhEventBus) : AndroidPermissionManager {
    /**
     * Rebuilt on every read, so it reflects the current system state rather than a cached
     * snapshot.
     */
    override val currentPermissionsState: Map<Permission, Boolean> get() = buildMap { Permission.entries.forEach { put(it, isPermissionGranted(it)) } }

    override fun areAllPermissionGranted(): Boolean {
        return Permission.entries.all { isPermissionGranted(it) }
    }

    override fun isPermissionGranted(permission: Permission): Boolean {
        if (permission == Permission.BLUETOOTH_SCAN || permission == Permission.BLUETOOTH_CONNECT) return true // Bluetooth permissions are always treated as granted
        // Package installs use the per-app unknown-sources setting on O and later, and count as
        // granted on older versions.
        if (permission == Permission.INSTALL_PACKAGES) return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.packageManager.canRequestPackageInstalls() else true
        // On R and later, missing all-files access fails MANAGE_EXTERNAL_STORAGE at once. When
        // that access is held, the check falls through to the mapped manifest strings.
        if (permission == Permission.MANAGE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) return false

        val manifestPermissions = permissionToManifestPermission(permission)
        if (manifestPermissions.isEmpty()) return true

        // Every mapped manifest permission must be granted, and the first denied one returns
        // false.
        for (mPermission in manifestPermissions) {
            if (ContextCompat.checkSelfPermission(context, mPermission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * Runs two stages in order and emits one map from each requested Permission to its result.
     */
    override fun requestPermissions(permissions: List<Permission>): Single<Map<Permission, Boolean>> {
        val permissionsList = permissions.toMutableList()
        // Captured by both stages: the all-files stage sets it, and the runtime stage reads it
        // when building results.
        var isAllFilesAccessGranted = false
        val permissionsResult = hashMapOf<Permission, Boolean>()

        // Below R, or when access is already held, this stage completes at once with the flag set.
        // Otherwise it posts ManageExternalStoragePermissionRequest, even if the list lacks
        // MANAGE_EXTERNAL_STORAGE.
        val manageExternalStorageGranted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            isAllFilesAccessGranted = true
            Completable.complete()
        } else if (Environment.isExternalStorageManager()) {
            isAllFilesAccessGranted = true
            Completable.complete()
        } else {
            @Suppress("UNCHECKED_CAST") Completable.create { completableEmitter ->
                var manageExternalStorageResultEvent: Disposable? = null
                // The flag is re-read from the system rather than from the event, and the
                // subscription disposes itself after completing.
                manageExternalStorageResultEvent = eventBus.getEvents(ManageExternalStoragePermissionResult::class).subscribe({
                    isAllFilesAccessGranted = Environment.isExternalStorageManager()
                    completableEmitter.onComplete()
                    manageExternalStorageResultEvent?.dispose()
                }, {})
                // Disposing downstream also drops the event-bus subscription.
                completableEmitter.setCancellable { manageExternalStorageResultEvent?.dispose() }
                eventBus.postEvent(ManageExternalStoragePermissionRequest)
            }
        }

        // Single.create defers its body until subscription, so PermissionsRequest is posted only
        // after the all-files stage completes.
        return manageExternalStorageGranted.andThen(
            if (permissionsList.isNotEmpty()) {
                Single.create { singleEmitter ->
                    var permissionsResultEvent: Disposable? = null
                    permissionsResultEvent = eventBus.getEvents(PermissionsResult::class).subscribe({ event ->
                        val currentPermissionsResult = event.requestResult

                        // A permission is true only if all its mapped strings are true in the
                        // event map and, for MANAGE_EXTERNAL_STORAGE, all-files access was
                        // obtained. For example, CAMERA plus MANAGE_EXTERNAL_STORAGE on R, with
                        // all strings granted but all-files access refused, gives CAMERA=true and
                        // MANAGE_EXTERNAL_STORAGE=false.
                        for (permission in permissionsList) {
                            permissionsResult[permission] = permissionToManifestPermission(permission).all {
                                currentPermissionsResult[it] == true
                            } && !(permission == Permission.MANAGE_EXTERNAL_STORAGE && !isAllFilesAccessGranted)
                        }
                        // Disposing after the first result means later result events are ignored.
                        singleEmitter.onSuccess(permissionsResult.toMap())
                        permissionsResultEvent?.dispose()
                    }, { })
                    singleEmitter.setCancellable { permissionsResultEvent?.dispose() }

                    eventBus.postEvent(PermissionsRequest(permissionsList))
                }
            } else {
                // An empty list skips the event round trip and emits an empty map.
                Single.create { it.onSuccess(permissionsResult.toMap()) }
            }
        )
    }

    @Suppress("DEPRECATION")
    override fun permissionToManifestPermission(permission: Permission): List<String> {
        // With no else branch, a new Permission entry fails compilation until it is mapped here.
        val manifestPermission = when (permission) {

            Permission.WRITE_STORAGE -> listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            Permission.LOCATION -> listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            Permission.BLUETOOTH_SCAN -> listOf(Manifest.permission.BLUETOOTH_SCAN)
            Permission.BLUETOOTH_CONNECT -> listOf(Manifest.permission.BLUETOOTH_CONNECT)
            Permission.POST_NOTIFICATIONS -> listOf(Manifest.permission.POST_NOTIFICATIONS)
            Permission.INSTALL_PACKAGES -> listOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Manifest.permission.REQUEST_INSTALL_PACKAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // From TIRAMISU on, listOfNotNull drops the read and write storage strings, leaving
            // only ACCESS_MEDIA_LOCATION.
            Permission.MANAGE_EXTERNAL_STORAGE -> listOfNotNull(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.WRITE_EXTERNAL_STORAGE else null,
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_EXTERNAL_STORAGE else null,
                Manifest.permission.ACCESS_MEDIA_LOCATION
            )

            Permission.CAMERA -> listOf(Manifest.permission.CAMERA)
        }
        return manifestPermission
    }

    override fun openInstallUnknownAppsSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:" + context.packageName)
                // The flag is needed because the activity is started from the application context
                // rather than an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
