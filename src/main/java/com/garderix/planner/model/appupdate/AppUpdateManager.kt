package com.garderix.planner.model.appupdate

import com.garderix.planner.entities.appupdate.AppUpdateData
import com.garderix.planner.entities.appupdate.InstallationState
import com.garderix.planner.entities.appupdate.VersionDescriptor
import io.reactivex.rxjava3.core.Flowable

/**
 * Abstraction to perform application updates check and updates downloading/installation
 */
interface AppUpdateManager {
    /**
     * Subscription which should be used to observe [AppUpdateData] of available updates.
     */
    fun getAvailableUpdates(): Flowable<AppUpdateData>

    /**
     * Subscription which should be used to observe installation states of updates.
     */
    fun getUpdateInstallationState(): Flowable<InstallationState>

    /**
     * Checks if application update is available
     */
    fun isUpdateAvailable(): Boolean

    /**
     * Stream telling whether an application update is available
     */
    fun isUpdateAvailableFlow(): Flowable<Boolean>

    /**
     * Downloads and installs update for the given [versionDescriptor].
     */
    fun downloadAndInstallUpdate(versionDescriptor: VersionDescriptor)

    /**
     * Skips the version of the currently available update.
     */
    fun skipThisVersion()

    /**
     * Checks if the version with the provided [VersionDescriptor] is skipped.
     */
    fun isVersionSkipped(versionDescriptor: VersionDescriptor): Boolean

    /**
     * Checks if application has permission to install other applications and so can
     * perform download and installation of updates
     */
    fun isAppInstallPermissionGranted(): Boolean

    /**
     * When [isAppInstallPermissionGranted] returns `false`, [requestAppInstallPermission] should be
     * called to request such permission.
     */
    fun requestAppInstallPermission()

    /**
     * Called to check whether application has updates available.
     */
    fun checkForUpdates()

    /**
     * Resets the finished state to be ready for the next update result
     */
    fun resetFinishedState()
}
