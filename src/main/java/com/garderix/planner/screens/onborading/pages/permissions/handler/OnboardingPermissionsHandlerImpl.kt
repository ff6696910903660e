/*
 * Requests the runtime permissions onboarding needs and tracks the resulting page state. A grant
 * click gathers the base permissions that are not yet granted, adds Bluetooth ones when drones are
 * supported, and adds any ungranted module-specific ones. It then asks the permission manager for
 * all of them. When that request finishes, the page counts as ready to continue whatever the
 * result. The grant button is hidden only when every requested permission outside a set of exempt
 * ones was granted.
 */
package com.garderix.planner.screens.onborading.pages.permissions.handler

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.Permission
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.services.eventbus.DhEventBus

class OnboardingPermissionsHandlerImpl(
    eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val androidPermissionManager: AndroidPermissionManager,
    private val onReadyToContinueChanged: (isReady: Boolean) -> Unit
) : RootHandler(eventBus), OnboardingPermissionsHandler {

    private val grantButtonVisible = MutableLiveData<Boolean>()

    /**
     * Becomes true once a permission request has finished and is the value returned by
     * isReadyToContinue.
     */
    private var grantClicked = false

    init {
        grantButtonVisible.postValue(true)
    }

    override fun onGrantPermissionsClick() {
        val permissions = Permission.getBasePermissions()
            .filter { !androidPermissionManager.isPermissionGranted(it) }
            .toMutableList()

        // The Bluetooth permissions are added without checking whether they are already granted.
        if (coreApi.droneProviderSettings.supportsDrones) {
            permissions.add(Permission.BLUETOOTH_SCAN)
            permissions.add(Permission.BLUETOOTH_CONNECT)
        }

        val modulePermissions = coreApi.droneProviderSettings.moduleSpecificPermissions
        permissions.addAll(
            Permission.fromModuleSpecificPermissions(modulePermissions)
                .filter { !androidPermissionManager.isPermissionGranted(it) }
        )

        val disposable = androidPermissionManager.requestPermissions(permissions)
            .doFinally {
                grantClicked = true
                onReadyToContinueChanged.invoke(true)
            }
            .subscribe(
                { result ->
                    val modulePermissions = setOfNotNull(
                        Permission.BLUETOOTH_SCAN,
                        Permission.BLUETOOTH_CONNECT,
                        Permission.INSTALL_PACKAGES,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // WRITE_STORAGE is exempt from the check only on Android 13 and later;
                            // on older versions the null is dropped by setOfNotNull.
                            Permission.WRITE_STORAGE
                        } else {
                            null
                        }
                    )

                    // For example, the result {CAMERA: true, BLUETOOTH_SCAN: false} leaves only
                    // CAMERA after filtering, which is true, so the button is hidden.
                    if (result.filter { it.key !in modulePermissions }.values.all { it }) {
                        grantButtonVisible.postValue(false)
                    }
                },
                {
                    // errors are ignored
                }
            )
        // Adding the subscription to the shared disposables lets RootHandler dispose of it with
        // the handler.
        disposables.add(disposable)
    }

    override fun isReadyToContinue() = grantClicked

    override fun grantPermissionButtonVisible() = grantButtonVisible

}
