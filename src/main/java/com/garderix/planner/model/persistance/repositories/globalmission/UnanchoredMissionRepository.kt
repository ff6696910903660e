/*
 * Declares storage of missions saved and listed under an organisation id, with lookup and deletion
 * by mission id. It also takes part in sync through SyncableRepository.
 */
package com.garderix.planner.model.persistance.repositories.globalmission

import com.garderix.planner.model.sync.SyncableRepository
import com.garderix.shared.entities.Mission
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface UnanchoredMissionRepository : SyncableRepository {

    fun saveGlobalMission(orgId: Long, mission: Mission): Completable

    fun getGlobalMissions(orgId: Long): Single<List<Mission>>

    /**
     * The result is a Maybe, so it can complete without a mission.
     */
    fun getGlobalMission(id: String): Maybe<Mission>

    fun deleteMission(id: String): Completable
}
