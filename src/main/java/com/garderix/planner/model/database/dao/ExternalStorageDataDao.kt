/*
 * Declares Room access to the external_storage_data table, which tracks each storage by uuid,
 * whether it is mounted and which folder access was granted for it. Callers upsert storages, flip
 * the mounted flag in bulk and record a granted permission. Queries then filter on isMounted and
 * on whether pathWithDroneId is still null.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garderix.planner.entities.database.EntityExternalStorageData

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

@Dao
interface ExternalStorageDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveExternalStorage(storage: EntityExternalStorageData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveExternalStorages(storages: List<EntityExternalStorageData>)

    @Query("DELETE FROM external_storage_data")
    fun deleteAllExternalStorages()

    @Query("SELECT * FROM external_storage_data")
    fun getExternalStorages(): Single<List<EntityExternalStorageData>>

    /**
     * The Flowable form emits again whenever the table changes, unlike the Single form below,
     * which reads once.
     */
    @Query("SELECT * FROM external_storage_data where isMounted = 1")
    fun getMountedExternalStoragesFlow(): Flowable<List<EntityExternalStorageData>>

    @Query("SELECT * FROM external_storage_data where isMounted = 1")
    fun getMountedStorages(): Single<List<EntityExternalStorageData>>

    /**
     * A null pathWithDroneId marks a mounted storage that has no granted folder yet.
     */
    @Query("SELECT * FROM external_storage_data where isMounted = 1 and pathWithDroneId is null")
    fun getMountedStoragesWithoutPermission(): Single<List<EntityExternalStorageData>>

    @Query("SELECT * FROM external_storage_data where isMounted = 1 and pathWithDroneId is null")
    fun getMountedExternalStoragesWithoutPermissionFlow(): Flowable<List<EntityExternalStorageData>>

    /**
     * Passing null for accessFolder leaves pathWithDroneId null, so the storage keeps appearing in
     * the without-permission queries. An unknown storageId updates no rows.
     */
    @Query("update external_storage_data set pathWithDroneId = :accessFolder, accessType = :accessType where uuid = :storageId")
    fun markStoragePermissionGranted(storageId: String, accessType: String, accessFolder: String?)

    @Query("update external_storage_data set isMounted = 1 where uuid in (:uuids)")
    fun markMounted(uuids: List<String>)

    @Query("update external_storage_data set isMounted = 0 where uuid in (:uuids)")
    fun markUnmounted(uuids: List<String>)

    /**
     * Rows stay in place and only the flag changes, so the granted access fields survive an
     * unmount.
     */
    @Query("update external_storage_data set isMounted = 0")
    fun markAllStoragesUnmount()
}
