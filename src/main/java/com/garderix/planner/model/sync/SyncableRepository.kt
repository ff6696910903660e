/*
 * Defines what a repository implements so SyncProcessor can sync its entity type: the path segment
 * for its server resource, lookup and serialization of local entities, saving of downloaded data,
 * and deletion by id or by age.
 */
package com.garderix.planner.model.sync

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.model.network.request.sync.SyncableEntity
import com.garderix.planner.model.persistance.repositories.sync.mission.DownloadedData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface SyncableRepository {
    val urlPathComponent: String
    val filterByOrganization: Boolean
    val lastSyncTime: Long?
    val lastSyncTimeFlow: Flowable<SingleValue<Long?>>
    fun updateSyncTime()
    fun deleteEntities(ids: List<String>): Completable
    fun deleteOutdatedEntities(orgId: Long, timestamp: Long): Completable
    fun getAllSyncableEntities(userId: Int, orgId: Long): Single<List<SyncableEntity>>
    fun getAllSyncableEntitiesForOrganization(orgId: Long): Single<List<SyncableEntity>>
    /**
     * Takes rows as the network layer delivers them and stores them under the given organization.
     */
    fun saveSerializedEntities(entities: List<DownloadedData>, orgId: Long): Completable
    fun getEntitiesById(ids: List<String>): Single<List<Any>>
    fun getSyncEntitiesMadeLastMillis(): Long?
}
