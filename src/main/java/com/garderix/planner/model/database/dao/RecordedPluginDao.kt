/*
 * Declares Room access to the recorded_plugin table of RecordedPattern rows: saving replaces a row
 * that clashes on a key, reads return all rows as a Single or one row by id as a Maybe, and
 * deleting by id removes the matching row.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.RecordedPattern
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface RecordedPluginDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRecordedPlugin(recordedPlugin: RecordedPattern)

    @Query("SELECT * FROM recorded_plugin")
    fun getRecordedPlugins(): Single<List<RecordedPattern>>

    @Query("SELECT * FROM recorded_plugin WHERE id = :id")
    fun getPluginById(id: String): Maybe<RecordedPattern>

    @Query("DELETE FROM recorded_plugin WHERE id = :id")
    fun deleteRecordedPlugin(id: String)
}
