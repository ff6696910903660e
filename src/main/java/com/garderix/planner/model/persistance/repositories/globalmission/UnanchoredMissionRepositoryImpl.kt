/*
 * Keeps organization-level missions in the local database and serves them to the sync layer. Reads
 * hide rows marked DELETED, and deleting a single mission only sets that status. Before the
 * syncable list is built, deleted rows that never got a sync timestamp are purged. Downloaded JSON
 * is parsed with Gson and stored as NOT_UPDATED, while local saves are stored as UPDATED and keep
 * any earlier sync timestamp. The last sync time lives in SharedPreferences through a handler, and
 * each database call is subscribed on the io scheduler.
 */
package com.garderix.planner.model.persistance.repositories.globalmission

import android.content.SharedPreferences
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.json.JsonDroneMission
import com.garderix.planner.entities.MissionDTO
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.model.database.AppDatabase
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.network.request.sync.SyncableEntity
import com.garderix.planner.model.persistance.repositories.sync.mission.DownloadedData
import com.garderix.planner.model.persistance.repositories.sync.mission.DownloadedMissionData
import com.garderix.shared.entities.Mission
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UnanchoredMissionRepositoryImpl @Inject constructor(
    preferences: SharedPreferences,
    private val db: AppDatabase
) : UnanchoredMissionRepository {

    /**
     * The handler receives the preferences together with this class, which it uses for its stored
     * sync time.
     */
    private val syncTimeStorageHandler: SyncTimeStorageHandlerImpl = SyncTimeStorageHandlerImpl(
        preferences, this::class
    )

    private val gson: Gson = Gson()

    override fun getSyncEntitiesMadeLastMillis(): Long? = null
    override val filterByOrganization: Boolean = false
    override val urlPathComponent: String = "template-mission"

    /**
     * The SingleValue wrapper lets a missing row reach flatMapCompletable as a null value, because
     * a Maybe cannot emit null itself.
     */
    override fun saveGlobalMission(orgId: Long, mission: Mission): Completable {
        // Keep the sync timestamp of an already stored copy, if there is one
        return db.globalMissionDao().getMission(mission.guid)
            .map { SingleValue(it) }
            .defaultIfEmpty(SingleValue(null))
            .flatMapCompletable { singleValue: SingleValue<MissionDTO?> ->
                Completable.fromCallable {
                    // A mission that is new locally gets a null sync timestamp, so deleting it
                    // before the next sync removes the row outright in
                    // deleteLocallyDeletedNonSyncedMissions.
                    db.globalMissionDao().save(
                        MissionDTO.fromMission(
                            orgId,
                            mission,
                            singleValue.value?.syncTimestamp,
                            SyncStatus.UPDATED
                        )
                    )
                }
            }.subscribeOn(Schedulers.io())
    }

    /**
     * The Maybe completes empty both when no row matches and when the stored row cannot be turned
     * back into a Mission.
     */
    override fun getGlobalMission(id: String): Maybe<Mission> =
        db.globalMissionDao()
            .getMissionsByIdExceptWithStatus(id, SyncStatus.DELETED)
            .flatMap { missionDto ->
                missionDto.getMission()?.let {
                    Maybe.just(it)
                } ?: Maybe.empty()
            }
            .subscribeOn(Schedulers.io())

    /**
     * Rows whose getMission() returns null are dropped from the list instead of failing the
     * Single.
     */
    override fun getGlobalMissions(orgId: Long): Single<List<Mission>> =
        db.globalMissionDao().getAllMissionsForOrgIdExceptWithStatus(
            orgId, SyncStatus.DELETED
        ).map { missionDTOList ->
            missionDTOList.mapNotNull { it.getMission() }
        }
            .subscribeOn(Schedulers.io())

    /**
     * This is a soft delete: the row stays with DELETED status so the deletion can still go out in
     * a sync, and the read methods stop returning it.
     */
    override fun deleteMission(id: String): Completable =
        Completable.create { completable ->
            db.globalMissionDao().setSyncStatus(id, SyncStatus.DELETED)
            completable.onComplete()
        }.subscribeOn(Schedulers.io())

    /**
     * The userId is ignored, so both public variants return the same purge-then-query result.
     */
    override fun getAllSyncableEntities(
        userId: Int, orgId: Long
    ): Single<List<SyncableEntity>> = getAllSyncableEntities(orgId)

    override fun getAllSyncableEntitiesForOrganization(orgId: Long): Single<List<SyncableEntity>> =
        getAllSyncableEntities(orgId)

    /**
     * Rows that cannot produce a Mission are skipped. The final cast only widens the element type
     * to fit the interface.
     */
    override fun getEntitiesById(ids: List<String>): Single<List<Any>> =
        db.globalMissionDao().getMissions(ids)
            .map { missionDTOList ->
                missionDTOList.mapNotNull { JsonDroneMission(it.getMission() ?: return@mapNotNull null) }
            }
            .subscribeOn(Schedulers.io())
            .map { it as List<Any> }

    override fun saveSerializedEntities(
        entities: List<DownloadedData>, orgId: Long
    ): Completable {
        // An empty batch completes at once, without scheduling work or calling saveAll.
        if (entities.isEmpty()) return Completable.complete()
        return Completable.fromCallable {
            // Each sync time is paired with its parsed payload. Malformed JSON makes Gson throw,
            // which fails the whole Completable before anything is saved.
            entities.map { Pair(it.syncTime, gson.fromJson(it.data, DownloadedMissionData::class.java)) }
                .mapNotNull { getMissionEntityFromResponseData(it.second, orgId, it.first) }
                .run {
                    db.globalMissionDao().saveAll(this)
                }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Nothing is removed here, and the Completable always succeeds.
     */
    override fun deleteOutdatedEntities(orgId: Long, timestamp: Long): Completable =
        Completable.complete()

    /**
     * Unlike deleteMission, this removes the rows instead of marking them.
     */
    override fun deleteEntities(ids: List<String>): Completable =
        Completable.fromCallable {
            db.globalMissionDao().deleteMultiple(ids)
        }.subscribeOn(Schedulers.io())

    override val lastSyncTimeFlow: Flowable<SingleValue<Long?>> get() =
        syncTimeStorageHandler.getLastSyncTimeFlow()

    override val lastSyncTime: Long? get() =
        syncTimeStorageHandler.getLastSyncTime()

    override fun updateSyncTime() =
        syncTimeStorageHandler.updateSyncTime()

    /**
     * The purge runs first through andThen, so missions created and deleted locally between syncs
     * are never reported as syncable.
     */
    private fun getAllSyncableEntities(orgId: Long): Single<List<SyncableEntity>> =
        deleteLocallyDeletedNonSyncedMissions().andThen(
            db.globalMissionDao().getAllMissionsForOrg(orgId)
        ).subscribeOn(Schedulers.io()).map { it as List<SyncableEntity> }

    private fun deleteLocallyDeletedNonSyncedMissions(): Completable = Completable.fromCallable {
        db.globalMissionDao().deleteAllWithNullSyncTimeAndStatus(SyncStatus.DELETED)
    }.subscribeOn(Schedulers.io())

    private fun getMissionEntityFromResponseData(
        downloadedMissionData: DownloadedMissionData, orgId: Long, syncTime: Long
    ): MissionDTO? {
        // A payload that fails conversion yields null, and the caller's mapNotNull skips it.
        val mission = downloadedMissionData.standardFormat.fromJson() ?: return null
        // Downloaded rows take the server's sync time and NOT_UPDATED, so they are not treated as
        // local changes.
        return MissionDTO.fromMission(orgId, mission, syncTime, SyncStatus.NOT_UPDATED)
    }

}
