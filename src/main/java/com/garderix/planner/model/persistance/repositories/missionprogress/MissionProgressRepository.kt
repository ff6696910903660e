package com.garderix.planner.model.persistance.repositories.missionprogress

import com.garderix.core.common.utils.MissionQueueRepository
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.planner.entities.LastMissionLaunchedData
import com.garderix.planner.entities.MissionProgress
import com.garderix.planner.entities.MissionStoppedEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Combines mission progress storage with the queue and tower inspection storage that it inherits.
 * The progress calls return deferred Rx types, and the remaining calls run synchronously.
 */
interface MissionProgressRepository : MissionQueueRepository, TowerInspectionRepository {
    /**
     * Saves data to database
     * @param data data to save
     */
    fun saveMissionProgressData(data: MissionProgress): Completable

    /**
     * Loads data for the mission
     * @param missionId GUID of the mission we are interested in
     * @return list of items found
     */
    fun getProgressDataForMission(missionId: String): Single<List<MissionProgress>>

    /**
     * Loads all saved [MissionProgress] entries
     */
    fun getAllMissionProgressData(): Single<List<MissionProgress>>

    /**
     * Loads progress data for certain missionId, missionPartId and waypoint id
     */
    fun getMissionProgressData(
        missionId: String, missionPartId: String, waypointId: Int
    ): Single<MissionProgress>

    /**
     * Deletes a mission progress data entry
     */
    fun deleteMissionProgress(id: String): Completable

    /**
     * Gets information when a Full mission was last launched.
     */
    fun getLastLaunchedMissionData(): LastMissionLaunchedData?

    fun saveMissionStoppedEvent(event: MissionStoppedEvent)

    /**
     * Returns null when no event has been saved since the last clear. Saving again overwrites the
     * previous event.
     */
    fun getMissionStoppedEvent(): MissionStoppedEvent?

    fun clearMissionStoppedEvent()
}
