/*
 * Declares the reactive contract for recording inspection launches and querying the launch history
 * kept per organization id and area type. Writes complete without a value. Lookups return Single,
 * so a missing launch arrives as a SingleValue wrapper rather than as an empty stream.
 */
package com.garderix.planner.model.persistance.repositories.inspectionhistory

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.InspectionLaunch

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface InspectionHistoryRepository {

    fun saveInspectionLaunchInHistory(inspectionLaunch: InspectionLaunch): Completable

    fun getLastInspectionLaunchForOrgIdAndAreaType(
        orgId: Long,
        areaType: String
    ): Single<SingleValue<InspectionLaunch>>

    fun getLastInspectionLaunchesForOrgIdAndAreaType(
        orgId: Long,
        areaType: String
    ): Single<List<InspectionLaunch>>

    fun getLastOrbitLaunchForOrgIdAndAreaType(
        orgId: Long,
        areaType: String
    ): Single<SingleValue<InspectionLaunch>>


    fun wasInspectionLaunchedForOrgIdAndAreaType(
        orgId: Long,
        areaType: String
    ): Single<Boolean>
}
