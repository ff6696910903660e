/*
 * Declares the persistence contract for external storage records. Writes and deletes return
 * Completable, one-shot reads return a Single list, and the two Flow variants return a Flowable
 * list that can emit more than once. Nothing runs until a caller subscribes.
 */
package com.garderix.planner.model.persistance.repositories.externalstoragedata

import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.database.ExternalStorageAccessType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface ExternalStorageRepository {

    fun saveExternalStorage(storage: EntityExternalStorageData): Completable

    /**
     * accessFolder is nullable, so a grant can be recorded for storageId without naming a folder.
     */
    fun markStoragePermissionGranted(
        storageId: String,
        accessType: ExternalStorageAccessType,
        accessFolder: String?
    ): Completable

    fun saveExternalStorages(storages: List<EntityExternalStorageData>): Completable

    fun getExternalStorages(): Single<List<EntityExternalStorageData>>

    fun getMountedStoragesWithoutPermission(): Single<List<EntityExternalStorageData>>

    fun getMountedStorages(): Single<List<EntityExternalStorageData>>

    fun getMountedExternalStoragesFlow(): Flowable<List<EntityExternalStorageData>>

    fun getMountedExternalStoragesWithoutPermissionFlow(): Flowable<List<EntityExternalStorageData>>

    fun deleteAllExternalStorages(): Completable
}
