/*
 * Stores and reads plugin image descriptors through the app database's plugin image DAO. Each
 * method wraps one DAO call in an RxJava type that runs on the IO scheduler, so database work
 * stays off the caller's thread. Lookup by id turns an empty DAO result into an empty SingleValue.
 */
package com.garderix.planner.model.persistance.repositories.pluginimages

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.PluginImageDescriptor
import com.garderix.planner.model.database.AppDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of plugin images repository. Contains all methods for
 * manipulating with plugin images in persistent storage.
 */
@Singleton
class PluginImagesRepositoryImpl @Inject constructor(
    private val db: AppDatabase
) : PluginImagesRepository {

    override fun savePluginImage(pluginImage: PluginImageDescriptor): Completable {
        // The save runs only once the Completable is subscribed. Completable.create passes any
        // exception thrown by save to onError.
        return Completable.create {
            db.pluginImageDescriptorDao().save(pluginImage)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * A missing row becomes SingleValue(null) rather than an empty result, so callers always get
     * exactly one emission.
     */
    override fun getPluginImageById(imageId: String): Single<SingleValue<PluginImageDescriptor>> {
        return db.pluginImageDescriptorDao().get(imageId)
            .map { singleValue -> SingleValue(singleValue) }
            .defaultIfEmpty(SingleValue(null))
            .subscribeOn(Schedulers.io())
    }

    override fun getAllPluginImages(): Single<List<PluginImageDescriptor>> =
        db.pluginImageDescriptorDao().getAll()
            .subscribeOn(Schedulers.io())

}
