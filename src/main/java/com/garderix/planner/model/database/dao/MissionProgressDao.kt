/*
 * Declares Room reads, saves and deletes of mission_progress rows, each holding an id, a mission
 * id, a mission part id, a last reached waypoint id and a start time; MissionProgressDao_Impl
 * carries them out.
 */
package com.garderix.planner.model.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.garderix.planner.entities.MissionProgress

import io.reactivex.rxjava3.core.Single

@Dao
interface MissionProgressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveMissionProgress(missionProgress: MissionProgress)

    @Query(value = "SELECT * FROM mission_progress")
    fun getMissionProgress(): Single<List<MissionProgress>>

    /**
     * A Single cannot carry null, so when no row has this id the Single ends with an error rather
     * than a value.
     */
    @Query(value = "SELECT * FROM mission_progress WHERE id = :id")
    fun getMissionProgress(id: String): Single<MissionProgress>

    @Query("SELECT * FROM mission_progress WHERE mission_id = :id AND mission_part_id = :missionPartId AND last_reached_wp_id = :waypointId")
    fun getMissionProgress(id: String, missionPartId: String, waypointId: Int): Single<MissionProgress>

    @Query("SELECT * FROM mission_progress WHERE mission_id = :id")
    fun getMissionProgressByMissionId(id: String): Single<List<MissionProgress>>

    @Query("DELETE FROM mission_progress WHERE id = :id")
    fun deleteMissionProgress(id: String)

}
