/*
 * Stores mission progress rows in the Room database and keeps the current mission queue, a
 * last-launched mission summary and a mission-stopped event as JSON strings in SharedPreferences.
 * Database calls are wrapped in Rx types that run on the io scheduler once subscribed. The queue
 * is written with the injected kotlinx Json, while the other two preference entries use Gson.
 * Saving a queue also overwrites the last-launched summary, so that summary follows the most
 * recent saveCurrentQueue call. Saving an asset inspection state writes asset metadata and then
 * posts a change event on the event bus.
 */
package com.garderix.planner.model.persistance.repositories.missionprogress

import android.content.SharedPreferences
import androidx.core.content.edit
import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.planner.entities.EntityAssetMetadata
import com.garderix.planner.entities.LastMissionLaunchedData
import com.garderix.planner.entities.MissionProgress
import com.garderix.planner.entities.MissionStoppedEvent
import com.garderix.planner.entities.eventbus.navigation.AssetInspectionStateChanged
import com.garderix.planner.model.assetmetadata.AssetMetadataManager
import com.garderix.planner.model.database.AppDatabase
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MissionProgressRepositoryImpl @Inject constructor(
    private val db: AppDatabase,
    private val eventBus: DhEventBus,
    private val json: Json,
    private val stateManager: StateManager,
    private val preferences: SharedPreferences,
    private val siteRepository: SiteRepository,
    private val assetMetadataManager: AssetMetadataManager,
) : MissionProgressRepository {
    /**
     * Reads and writes of the mission-stopped event and last-launched data must both go through
     * Gson, because their stored strings come from it and not from the Json serializer.
     */
    private val gson: Gson = Gson()

    companion object {
        // All three keys share one preferences file, so the prefix keeps them apart from other
        // entries in it.
        const val QUEUE_KEY = "mission_progress.QUEUE_KEY"
        const val MISSION_STOPPED_EVENT_KEY = "mission_progress.MISSION_STOPPED_EVENT_KEY"
        const val LAST_MISSION_LAUNCHED_DATA_KEY = "mission_progress.LAST_MISSION_LAUNCHED_DATA_KEY"
    }

    /**
     * Nothing runs until subscription; the DAO call then runs on an io thread, and a throw inside
     * create reaches the subscriber as onError instead of onComplete.
     */
    override fun saveMissionProgressData(data: MissionProgress) = Completable.create {
        db.missionProgressDao().saveMissionProgress(data)
        it.onComplete()
    }.subscribeOn(Schedulers.io())!!

    /**
     * The DAO already returns a Single, so this only moves the query off the caller's thread.
     */
    override fun getProgressDataForMission(missionId: String) =
        db.missionProgressDao().getMissionProgressByMissionId(missionId)
            .subscribeOn(Schedulers.io())!!

    override fun getAllMissionProgressData() = db.missionProgressDao().getMissionProgress()
        .subscribeOn(Schedulers.io())!!

    /**
     * A row is matched by all three keys together: mission, mission part and waypoint.
     */
    override fun getMissionProgressData(missionId: String, missionPartId: String, waypointId: Int) =
        db.missionProgressDao()
            .getMissionProgress(
                missionId, missionPartId, waypointId
            )
            .subscribeOn(Schedulers.io())!!

    /**
     * Deferred like the save; the row is removed only when the Completable is subscribed.
     */
    override fun deleteMissionProgress(id: String) = Completable.create {
        db.missionProgressDao().deleteMissionProgress(id)
        it.onComplete()
    }.subscribeOn(Schedulers.io())!!


    override fun saveAssetInspection(assetId: String, pluginId: String, droneId: String, inspectionState: AssetInspectionState) {
        // always by guid
        val asset= stateManager.lastState.areaState.getCompositeByGuid(assetId) ?: return
        val guid = asset.guid
        val relativePath = asset.importedMetadata?.get("RELATIVE_PATH") as String?
        val datasetPath = relativePath?.let { "$it/${asset.name}" } ?: asset.name

        assetMetadataManager.saveMetadata(
            guid,
            datasetPath,
            EntityAssetMetadata.MetadataType.INSPECTION_STATE.typeId,
            inspectionState.name
        )
        // Posted after the metadata save, carrying the assetId that was passed in.
        eventBus.postEvent(AssetInspectionStateChanged(assetId))
    }

    override fun saveCurrentQueue(queue: MissionQueue) {
        val encodedQueue = json.encodeToString(MissionQueue.serializer(), queue)
        preferences.edit {
            putString(QUEUE_KEY, encodedQueue)
        }
        // Built from non-calibration missions only: a guid generated from them plus the list of
        // their guids.
        val lastMissionData = LastMissionLaunchedData(queue.generateGuidFromNonCalibrationMissions(),
            queue.filterNotCalibration().missions.map { it.guid })
        preferences.edit {
            putString(LAST_MISSION_LAUNCHED_DATA_KEY, gson.toJson(lastMissionData))
        }
    }

    override fun getSavedQueue(): MissionQueue? {
        // An absent key gives null, and the catch also turns a string that fails to decode into
        // null.
        val string = preferences.getString(QUEUE_KEY, null) ?: return null
        return try {
            json.decodeFromString(MissionQueue.serializer(), string)
        } catch (e:Exception){
            null
        }
    }

    /**
     * Only the queue is removed; the last-launched data stays, so getLastLaunchedMissionData still
     * returns it afterwards.
     */
    override fun clearSavedQueue() {
        preferences.edit {
            remove(QUEUE_KEY)
        }
    }

    override fun saveMissionStoppedEvent(event: MissionStoppedEvent) {
        preferences.edit {
            putString(MISSION_STOPPED_EVENT_KEY, gson.toJson(event))
        }
    }

    override fun getMissionStoppedEvent(): MissionStoppedEvent? {
        val string = preferences.getString(MISSION_STOPPED_EVENT_KEY, null) ?: return null
        return gson.fromJson(string, MissionStoppedEvent::class.java)
    }

    override fun clearMissionStoppedEvent() {
        preferences.edit {
            remove(MISSION_STOPPED_EVENT_KEY)
        }
    }

    /**
     * This entry is written only by saveCurrentQueue, so it stays null until a queue has been
     * saved once.
     */
    override fun getLastLaunchedMissionData(): LastMissionLaunchedData? {
        val string = preferences.getString(LAST_MISSION_LAUNCHED_DATA_KEY, null) ?: return null
        return gson.fromJson(string, LastMissionLaunchedData::class.java)
    }
}
