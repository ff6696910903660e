/*
 * Declares Room access to the plugin_image table: save upserts a PluginImageDescriptor, get finds
 * one by image_id and completes empty when none matches, and getAll emits every row as one list.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.PluginImageDescriptor
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface PluginImageDescriptorDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(pluginImage: PluginImageDescriptor)

    @Query("SELECT * FROM plugin_image WHERE image_id = :imageId")
    fun get(imageId: String): Maybe<PluginImageDescriptor>

    @Query("SELECT * FROM plugin_image")
    fun getAll(): Single<List<PluginImageDescriptor>>
}
