/*
 * Implements the launch history contract by handing each call to the database's inspection history
 * DAO and moving the work onto the RxJava io scheduler with subscribeOn. Nothing touches the
 * database until a caller subscribes. The two single-launch lookups turn an empty query result
 * into SingleValue(null), so callers get a success value instead of a bare completion.
 */
package com.garderix.planner.model.persistance.repositories.inspectionhistory

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.InspectionLaunch
import com.garderix.planner.model.database.AppDatabase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InspectionHistoryRepositoryImpl @Inject constructor(
    private val db: AppDatabase
) : InspectionHistoryRepository {
    /**
     * The DAO write runs inside Completable.create, so it happens on the io thread at subscription
     * time. An exception it throws goes to onError through create, and onComplete is reached only
     * after the write returns.
     */
    override fun saveInspectionLaunchInHistory(inspectionLaunch: InspectionLaunch): Completable {
        return Completable.create {
            db.inspectionHistoryDao().saveInspectionLaunchInHistory(inspectionLaunch)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Example: with no stored launch for orgId 7 and the given area type, the empty result skips
     * map, and defaultIfEmpty emits SingleValue(null).
     */
    override fun getLastInspectionLaunchForOrgIdAndAreaType(
        orgId: Long,
        areaType: String
    ): Single<SingleValue<InspectionLaunch>> {
        return db.inspectionHistoryDao()
            .getLastInspectionLaunchForOrgIdAndAreaType(orgId, areaType)
            .map { SingleValue(it) }
            .defaultIfEmpty(SingleValue(null))
            .subscribeOn(Schedulers.io())
    }

    override fun getLastInspectionLaunchesForOrgIdAndAreaType(
        orgId: Long,
        areaType: String
    ): Single<List<InspectionLaunch>> {
        return db.inspectionHistoryDao()
            .getLastInspectionLaunchesForOrgIdAndAreaType(orgId, areaType)
            .subscribeOn(Schedulers.io())
    }


    override fun wasInspectionLaunchedForOrgIdAndAreaType(
        orgId: Long,
        areaType: String
    ): Single<Boolean> {
        return db.inspectionHistoryDao().wasInspectionLaunchedForOrgIdAndAreaType(orgId, areaType)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Follows the same empty-to-SingleValue(null) pattern as
     * getLastInspectionLaunchForOrgIdAndAreaType, but over a different DAO query.
     */
    override fun getLastOrbitLaunchForOrgIdAndAreaType(
        orgId: Long,
        areaType: String
    ): Single<SingleValue<InspectionLaunch>> {
        return db.inspectionHistoryDao()
            .getLastOrbitLaunchForOrgIdAndAreaType(orgId, areaType)
            .map { SingleValue(it) }
            .defaultIfEmpty(SingleValue(null))
            .subscribeOn(Schedulers.io())
    }
}
