/*
 * Defines how tower inspection records are saved to and listed from the tower_inspection table.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garderix.planner.entities.TowerInspection
import io.reactivex.rxjava3.core.Single

@Dao
interface TowerInspectionDao {
    /**
     * Replaces any row with the same key, and an id of 0 lets the database assign one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTowerInspection(inspectedTower: TowerInspection)

    @Query("SELECT * FROM tower_inspection")
    fun getTowerInspections(): Single<List<TowerInspection>>
}
