/*
 * Defines RxJava-based storage for unmerged site records, where lookups and listings are scoped by
 * user id and organization id along with the site id.
 */
package com.garderix.planner.model.persistance.repositories.unmergedsite

import com.garderix.planner.entities.database.UnmergedSiteDto

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface UnmergedSiteRepository {
    fun saveUnmergedSite(site: UnmergedSiteDto): Completable

    fun isUnmergedSiteIdExist(siteId: String, userId: Int, orgId: Long): Single<Boolean>

    fun getUnmergedSite(siteId: String, userId: Int, orgId: Long): Maybe<UnmergedSiteDto>

    fun getUnmergedSites(userId: Int, orgId: Long): Single<List<UnmergedSiteDto>>

    /**
     * Deletion takes only the site id, without the user and organization scope that the lookups
     * use.
     */
    fun deleteUnmergedSite(siteId: String): Completable

    fun updateLastUnmergedState(
        siteId: String,
        userId: Int,
        orgId: Long,
        deletedEntities: List<String>,
        changedEntitiesStateJson: String,
        stateHolderGuid: String,
        fullState: String,
    ): Completable

    /**
     * Returns a Flowable rather than the single snapshot from getUnmergedSites, so it may emit
     * more than one list.
     */
    fun observeAll(userId: Int, orgId: Long): Flowable<List<UnmergedSiteDto>>
}
