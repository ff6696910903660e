package com.garderix.planner.model.persistance.repositories.pluginimages

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.PluginImageDescriptor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Interface of plugin images repository. Contains all methods for
 * manipulating with plugin images in persistent storage.
 */
interface PluginImagesRepository {
    /**
     * Saves plugin image as a new entity.
     *
     * @param pluginImage plugin image to be saved
     *
     * @return completable
     */
    fun savePluginImage(pluginImage: PluginImageDescriptor): Completable

    /**
     * Get plugin image by its ID.
     *
     * @param imageId id of plugin to be returned
     *
     * @return single with a value holding the image, or an empty value if not found
     */
    fun getPluginImageById(imageId: String): Single<SingleValue<PluginImageDescriptor>>

    /**
     * Returns all plugin images returned as a list.
     *
     * @return single with list of all plugin images
     */
    fun getAllPluginImages(): Single<List<PluginImageDescriptor>>
}
