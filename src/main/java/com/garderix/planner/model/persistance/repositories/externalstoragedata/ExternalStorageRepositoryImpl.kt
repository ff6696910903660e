/*
 * Implements the external storage repository by passing every call to the database's
 * externalStorageDataDao. Writes wrap the blocking DAO call in a Completable, while reads return
 * the DAO's own Single or Flowable. Every chain is subscribed on the RxJava io scheduler, so the
 * database work runs off the subscribing thread. The database is not touched until a caller
 * subscribes.
 */
package com.garderix.planner.model.persistance.repositories.externalstoragedata

import com.garderix.planner.entities.database.EntityExternalStorageData
import com.garderix.planner.entities.database.ExternalStorageAccessType
import com.garderix.planner.model.database.AppDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExternalStorageRepositoryImpl @Inject constructor(
    private val db: AppDatabase
) : ExternalStorageRepository {

    override fun saveExternalStorage(storage: EntityExternalStorageData) =
        Completable.create { ce ->
            db.externalStorageDataDao().saveExternalStorage(storage)
            ce.onComplete()
        }
            .subscribeOn(Schedulers.io())

    override fun markStoragePermissionGranted(
        storageId: String,
        accessType: ExternalStorageAccessType,
        accessFolder: String?
    ): Completable = Completable.create { ce ->
        db.externalStorageDataDao().markStoragePermissionGranted(storageId, accessType.name, accessFolder)
        ce.onComplete()
    }
        .subscribeOn(Schedulers.io())

    override fun saveExternalStorages(storages: List<EntityExternalStorageData>): Completable =
        Completable.create { ce ->
            db.externalStorageDataDao().saveExternalStorages(storages)
            ce.onComplete()
        }
            .subscribeOn(Schedulers.io())

    /**
     * The DAO already returns a Single, so subscribeOn here only moves its subscription onto the
     * io scheduler.
     */
    override fun getExternalStorages(): Single<List<EntityExternalStorageData>> =
        db.externalStorageDataDao().getExternalStorages()
            .subscribeOn(Schedulers.io())

    override fun getMountedStoragesWithoutPermission(): Single<List<EntityExternalStorageData>> =
        db.externalStorageDataDao().getMountedStoragesWithoutPermission()
            .subscribeOn(Schedulers.io())

    override fun getMountedStorages(): Single<List<EntityExternalStorageData>> =
        db.externalStorageDataDao().getMountedStorages()
            .subscribeOn(Schedulers.io())

    override fun getMountedExternalStoragesFlow(): Flowable<List<EntityExternalStorageData>> =
        db.externalStorageDataDao().getMountedExternalStoragesFlow()
            .subscribeOn(Schedulers.io())

    override fun getMountedExternalStoragesWithoutPermissionFlow(): Flowable<List<EntityExternalStorageData>> =
        db.externalStorageDataDao().getMountedExternalStoragesWithoutPermissionFlow()
            .subscribeOn(Schedulers.io())

    override fun deleteAllExternalStorages(): Completable =
        Completable.fromCallable { db.externalStorageDataDao().deleteAllExternalStorages() }
            .subscribeOn(Schedulers.io())
}
