/*
 * Defines how external storages are tracked as they are mounted and unmounted, and how access
 * permissions on them are recorded. Callers report connection changes by path, while readers use
 * either one-off lookups or RxJava streams, with the main and the additional storage tracked
 * separately.
 */
package com.garderix.planner.model.externalstorages

import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.database.ExternalStorageAccessType
import com.garderix.planner.model.externalstorages.utils.ExternalStorageConnectionState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Provide observable stream of connected ( mount successfully ) external storages
 */
interface ExternalStorageManager {
    /**
     * The path is nullable, so an event may be reported without a known mount point.
     */
    fun setExternalStorageConnected(path: String?)

    fun setExternalStorageDisconnected(path: String?)

    fun markStoragePermissionGranted(
        storageId: String,
        accessType: ExternalStorageAccessType,
        accessFolder: String?,
    ): Completable

    fun getExternalStorageByName(
        storageName: String,
    ): EntityExternalStorageData?

    fun getStoragesAvailableAsTargetUpload(currentImageSourceName: String): List<EntityExternalStorageData>

    fun getMountedExternalStoragesFlow(): Flowable<List<EntityExternalStorageData>>

    fun getMountedExternalStoragesWithoutPermissionFlow(): Flowable<List<EntityExternalStorageData>>

    /**
     * The Single gives one snapshot, unlike the flow above, which keeps emitting.
     */
    fun getMountedStoragesWithoutPermission(): Single<List<EntityExternalStorageData>>

    fun getMainStorageConnectionFlow(): Flowable<ExternalStorageConnectionState>

    fun getAdditionalStorageConnectionFlow(): Flowable<ExternalStorageConnectionState>

    fun getConnectedMainStorage(): ExternalStorageConnectionState?
    fun getConnectedAdditionalStorage(): ExternalStorageConnectionState?

    fun isAnyExternalStoragesConnected(): Boolean
}
