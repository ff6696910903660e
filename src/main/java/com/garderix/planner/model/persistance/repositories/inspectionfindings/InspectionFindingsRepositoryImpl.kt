/*
 * Keeps inspection findings in the local database through its findings DAO, and takes part in sync
 * under the "inspection-finding" path. Local writes and most reads are wrapped in Rx types on the
 * io scheduler. Deletion only flags a row as DELETED. Upload reads rows by user, organization or
 * id, while download parses JSON into rows stored as NOT_UPDATED. Sync times live in
 * SharedPreferences through a handler.
 */
package com.garderix.planner.model.persistance.repositories.inspectionfindings

import android.content.SharedPreferences

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.SyncStatus
import com.garderix.planner.entities.database.InspectionFindingDto
import com.garderix.planner.model.database.AppDatabase
import com.garderix.planner.model.helpers.synctimestorage.SyncTimeStorageHandlerImpl
import com.garderix.planner.model.network.request.inspectionstandards.InspectionFindingRequestBody
import com.garderix.planner.model.network.request.sync.SyncableEntity
import com.garderix.planner.model.network.response.inspectionstandards.InspectionFindingResponseBody
import com.garderix.planner.model.persistance.repositories.sync.mission.DownloadedData
import com.google.gson.Gson

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InspectionFindingsRepositoryImpl @Inject constructor(
    preferences: SharedPreferences,
    private val db: AppDatabase
) : InspectionFindingsRepository {
    /**
     * Built from the injected preferences and this class. The three sync-time members near the end
     * delegate to it.
     */
    private val syncTimeStorageHandler = SyncTimeStorageHandlerImpl(preferences, this::class)
    private val gson = Gson()

    override val urlPathComponent = "inspection-finding"
    /**
     * This is 30 days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000, which exceeds Int's
     * maximum, so the leading 30L keeps the product in Long.
     */
    override fun getSyncEntitiesMadeLastMillis(): Long = 30L * 24 * 3600 * 1000
    override val filterByOrganization = true

    override fun saveInspectionFinding(inspectionFinding: InspectionFindingDto) =
        Completable
            .fromAction {
                db.inspectionFindingsDao().saveInspectionFinding(inspectionFinding)
            }
            .subscribeOn(Schedulers.io())

    /**
     * Calls the DAO directly with no Completable or scheduler, so the write blocks the calling
     * thread.
     */
    override fun saveInspectionFindings(findings: List<InspectionFindingDto>) {
        db.inspectionFindingsDao().saveAllInspectionFindings(findings)
    }

    /**
     * Unlike the count and list flows, no subscribeOn is applied here, so the DAO's Single is not
     * moved to the io scheduler by this method.
     */
    override fun getFindingsForAsset(orgId: Long, siteId: String, assetId: String) =
        db.inspectionFindingsDao().getFindingsForAsset(orgId, siteId, assetId)

    override fun getFindingsCountForAssetFlow(orgId: Long, siteId: String, assetId: String) =
        db.inspectionFindingsDao().getFindingsCountForAssetFlow(orgId, siteId, assetId)
            .subscribeOn(Schedulers.io())

    override fun getFindings(orgId: Long) =
        db.inspectionFindingsDao().getFindingsFlow(orgId)
            .subscribeOn(Schedulers.io())


    /**
     * The row stays in the table and is only marked DELETED, not removed.
     */
    override fun deleteFinding(findingId: String): Completable =
        Completable.fromAction {
            db.inspectionFindingsDao().setSyncStatus(findingId, SyncStatus.DELETED)
        }.subscribeOn(Schedulers.io())


    /**
     * The DAO's list is cast to List<SyncableEntity> so the sync layer receives its common type.
     * The organization-wide variant below does the same.
     */
    override fun getAllSyncableEntities(userId: Int, orgId: Long): Single<List<SyncableEntity>> {
        return db.inspectionFindingsDao()
            .getAllInspectionFindingsForUserInOrg(userId, orgId)
            .doOnSuccess {
                Logger.logInfo("Found ${it.size} inspection findings for user in current organization")
            }
            .map { it as List<SyncableEntity> }
    }

    override fun getAllSyncableEntitiesForOrganization(orgId: Long): Single<List<SyncableEntity>> {
        return db.inspectionFindingsDao()
            .getAllInspectionFindingsForOrg(orgId)
            .doOnSuccess {
                Logger.logInfo("Found ${it.size} inspection findings for current organization")
            }
            .map { it as List<SyncableEntity> }
    }

    /**
     * Reads the rows for the given ids and converts each one to an InspectionFindingRequestBody,
     * then exposes the result as List<Any>.
     */
    override fun getEntitiesById(ids: List<String>): Single<List<Any>> {
        return db.inspectionFindingsDao().getInspectionFindingsByIds(ids)
            .map { inspectionFindings ->
                inspectionFindings.map { getInspectionFindingBodyFromEntity(it) }
            }.subscribeOn(Schedulers.io()).map { it as List<Any> }
    }

    override fun saveSerializedEntities(
        entities: List<DownloadedData>, orgId: Long
    ): Completable {
        // An empty batch completes at once without touching the database.
        if (entities.isEmpty()) return Completable.complete()
        return Completable
            .fromCallable {
                // Keeps each item's syncTime beside its JSON so that the index in mapIndexed below
                // finds the matching time. For example, the third parsed body gets the third
                // item's syncTime.
                val stringsDeserializedList = entities.map {
                    Pair(it.syncTime, it.data)
                }
                val entitiesList =
                    stringsDeserializedList.map { gson.fromJson(it.second, InspectionFindingResponseBody::class.java) }
                        .mapIndexed { index, body ->
                            getInspectionFindingEntityFromResponseData(
                                body,
                                stringsDeserializedList[index].first.toLong()
                            )
                        }
                // All parsed rows are saved in one DAO call. A JSON parse error fails the
                // Completable before anything is saved.
                db.inspectionFindingsDao().saveAllInspectionFindings(entitiesList)
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Which rows count as outdated relative to timestamp is decided by the DAO query.
     */
    override fun deleteOutdatedEntities(orgId: Long, timestamp: Long): Completable {
        return Completable.fromCallable {
            db.inspectionFindingsDao().removeOutdatedEntities(orgId, timestamp)
        }.subscribeOn(Schedulers.io())
    }

    override fun deleteEntities(ids: List<String>): Completable {
        return Completable.fromCallable {
            db.inspectionFindingsDao().removeWithIds(ids)
        }.subscribeOn(Schedulers.io())
    }

    override val lastSyncTimeFlow get() = syncTimeStorageHandler.getLastSyncTimeFlow()
    override val lastSyncTime: Long? get() = syncTimeStorageHandler.getLastSyncTime()
    override fun updateSyncTime() = syncTimeStorageHandler.updateSyncTime()

    /**
     * Downloaded findings are stored with NOT_UPDATED status and their downloaded sync time.
     */
    private fun getInspectionFindingEntityFromResponseData(
        inspectionFindingBody: InspectionFindingResponseBody,
        syncTime: Long
    ) = InspectionFindingDto.fromResponseBody(inspectionFindingBody, syncTime, SyncStatus.NOT_UPDATED)

    /**
     * Builds the upload body, sending the local id as guid along with the report id, asset id and
     * standard.
     */
    private fun getInspectionFindingBodyFromEntity(inspectionFindingDto: InspectionFindingDto) =
        InspectionFindingRequestBody(
            guid = inspectionFindingDto.id,
            inspectionReportId = inspectionFindingDto.inspectionReportId,
            assetId = inspectionFindingDto.assetId,
            standard = inspectionFindingDto.standard
        )
}
