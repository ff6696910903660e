/*
 * Controls mission execution: launchMission, finishManualAction, finishCalibration and
 * abortQueueExecution return nothing, while stop, pause, resume and cancelling a launch return
 * Completables.
 */
package com.garderix.core.endpoints.api.drone.mission.action

import com.garderix.core.common.entities.mission.MissionQueue

import io.reactivex.rxjava3.core.Completable

interface MissionActionApi {
    fun launchMission(missionQueue: MissionQueue)
    fun stopMission(): Completable
    fun pauseMission(): Completable
    fun resumeMission(): Completable
    fun finishManualAction()
    fun finishCalibration()
    fun cancelMissionLaunch(): Completable
    fun abortQueueExecution()
}
