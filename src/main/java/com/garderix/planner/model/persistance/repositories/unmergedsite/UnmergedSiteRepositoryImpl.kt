/*
 * Implements unmerged-site storage by forwarding each call to the AppDatabase's unmergedSiteDao
 * and adding subscribeOn(Schedulers.io()) to every returned stream. Subscription, and any work the
 * DAO's stream does when subscribed, therefore runs on an io thread, so callers may subscribe from
 * the main thread. The class holds no state besides the database reference, and it requests the
 * DAO from db on each call.
 */
package com.garderix.planner.model.persistance.repositories.unmergedsite

import com.garderix.planner.entities.database.UnmergedSiteDto
import com.garderix.planner.model.database.AppDatabase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UnmergedSiteRepositoryImpl @Inject constructor(
    val db: AppDatabase
) : UnmergedSiteRepository {

    override fun saveUnmergedSite(site: UnmergedSiteDto): Completable {
        // Maps onto the DAO's saveLastUnmergedSite, and the record is passed through without
        // changes.
        return db.unmergedSiteDao().saveLastUnmergedSite(site)
            .subscribeOn(Schedulers.io())
    }

    override fun isUnmergedSiteIdExist(siteId: String, userId: Int, orgId: Long): Single<Boolean> {
        return db.unmergedSiteDao().isUnmergedSiteIdExist(siteId, userId, orgId)
            .subscribeOn(Schedulers.io())
    }

    override fun getUnmergedSite(siteId: String, userId: Int, orgId: Long): Maybe<UnmergedSiteDto> {
        return db.unmergedSiteDao().getUnmergedSite(siteId, userId, orgId)
            .subscribeOn(Schedulers.io())
    }

    override fun getUnmergedSites(userId: Int, orgId: Long): Single<List<UnmergedSiteDto>> {
        return db.unmergedSiteDao().getUnmergedSites(userId, orgId)
            .subscribeOn(Schedulers.io())
    }

    override fun deleteUnmergedSite(siteId: String): Completable {
        return db.unmergedSiteDao().deleteLastUnmergedSite(siteId)
            .subscribeOn(Schedulers.io())
    }

    override fun updateLastUnmergedState(
        siteId: String,
        userId: Int,
        orgId: Long,
        deletedEntities: List<String>,
        changedEntitiesStateJson: String,
        stateHolderGuid: String,
        fullState: String,
    ): Completable {
        // The arguments pass through unchanged and in their declared order.
        return db.unmergedSiteDao().updateLastUnmergedState(
            siteId, userId, orgId, deletedEntities, changedEntitiesStateJson,
            stateHolderGuid, fullState
        ).subscribeOn(Schedulers.io())
    }

    override fun observeAll(userId: Int, orgId: Long): Flowable<List<UnmergedSiteDto>> {
        // subscribeOn fixes only the subscription thread, and later emissions arrive on whatever
        // thread the source emits from, so UI observers need their own observeOn.
        return db.unmergedSiteDao().observeAll(userId, orgId)
            .subscribeOn(Schedulers.io())
    }

}
