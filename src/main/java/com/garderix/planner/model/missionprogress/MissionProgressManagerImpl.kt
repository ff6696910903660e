/*
 * Tracks mission execution reported by the core API and stores the last reached waypoint, so an
 * interrupted mission can later be offered for resumption. On construction it subscribes to the
 * mission API, aircraft API and drone-readiness streams. Each connection handler clears its own
 * CompositeDisposable before subscribing again, so only the newest connection feeds it.
 * Execution-state changes create or clear currentProgressData, and waypoint events use that data
 * to save or delete a MissionProgress record. When the drone becomes ready or a hot swap is
 * detected, a recent stop event with matching progress posts a ResumeUnfinishedMission event; an
 * older stop event is cleared.
 */
package com.garderix.planner.model.missionprogress

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.connection.api.MissionApiConnectionState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.MissionProgress
import com.garderix.planner.entities.ResumeOption
import com.garderix.planner.entities.ResumeUnfinishedMission
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.Waypoint

import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MissionProgressManagerImpl @Inject constructor(
    private val eventBus: DhEventBus,
    private val coreApi: CoreApi,
    private val missionProgressRepository: MissionProgressRepository,
) : MissionProgressManager {

    /**
     * Set when execution starts and cleared when it finishes; waypoint events are ignored while it
     * is null.
     */
    private var currentProgressData: ProgressData? = null
    /**
     * Holds the previous readiness value so that only a false-to-true change runs the resume
     * check.
     */
    private var isDroneReady = false
    /**
     * Compared with each incoming state to detect starts and finishes; an incoming null is stored
     * as Idle.
     */
    private var currentExecutionState: MissionExecutionState = MissionExecutionState.Idle

    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Replaced after every dispose, because a disposed CompositeDisposable immediately disposes
     * anything added to it later.
     */
    private var aircraftDisposables: CompositeDisposable = CompositeDisposable()
    private var missionDisposables: CompositeDisposable = CompositeDisposable()


    /**
     * The id keys the stored progress record, and timestamp defaults to creation time and is saved
     * as the mission start time.
     */
    data class ProgressData(
        val id: String,
        val missionId: String,
        val missionPartId: String,
        val timestamp: Long = System.currentTimeMillis(),
    )

    /**
     * Each observer handles its stream's current value before subscribing, so state is correct
     * even if no update ever arrives.
     */
    init {
        startObservingMissionApiFlow()
        startObservingAircraftApiFlow()
        startObservingDroneReadinessState()
    }

    private fun startObservingDroneReadinessState() {
        // With the default false, no resume check runs at startup unless the drone already reports
        // ready.
        processNewDroneReadinessState(coreApi.isDroneReady.getValueOrDefault(false))
        coreApi.isDroneReady.flowable.subscribe(
            { processNewDroneReadinessState(it) },
            {},
        )
    }

    private fun processNewDroneReadinessState(isReady: Boolean) {
        // A sequence of true, true runs the check once; false, true, false, true runs it twice.
        if (isReady && !isDroneReady) {
            postResumeUnfinishedMissionEventIfNeeded()
        }
        isDroneReady = isReady
    }

    private fun startObservingAircraftApiFlow() {
        onNewAircraftApiConnectionState(coreApi.aircraftApi.getValueOrDefault(AircraftApiConnectionState.Disconnected))
        coreApi.aircraftApi.flowable.subscribe(
            { onNewAircraftApiConnectionState(it) },
            {},
        )
    }

    /**
     * States that are neither Connected nor Disconnected leave the existing subscriptions in
     * place.
     */
    private fun onNewAircraftApiConnectionState(api: AircraftApiConnectionState) {
        if (api is AircraftApiConnectionState.Connected) {
            onAircraftApiConnected(api)
        } else if (api == AircraftApiConnectionState.Disconnected) {
            resetAircraftDisposables()
        }
    }

    private fun onAircraftApiConnected(api: AircraftApiConnectionState.Connected) {
        // Dropping the previous connection's subscription first keeps a reconnect from posting
        // duplicate resume events.
        resetAircraftDisposables()
        aircraftDisposables.add(api.api.dataApi
            .isHotSwapDetected
            .flowable
            .subscribe(
                { postResumeUnfinishedMissionEventIfNeeded() },
                {},
            ))
    }

    private fun resetAircraftDisposables() {
        aircraftDisposables.dispose()
        aircraftDisposables = CompositeDisposable()
    }

    private fun postResumeUnfinishedMissionEventIfNeeded() {
        val missionStoppedEvent = missionProgressRepository.getMissionStoppedEvent() ?: return
        // The check is inclusive: a stop event exactly 900000 ms old still qualifies, while one
        // 900001 ms old does not.
        val isLessThan15MinutesAgo = System.currentTimeMillis() - missionStoppedEvent.timestamp <= TIME_TO_RESUME_MISSION
        val lastMission = missionProgressRepository.getLastLaunchedMissionData()
        if (isLessThan15MinutesAgo && lastMission != null) {
            // The lookup acts only as a gate. The event is posted on success, and the returned
            // value is not used.
            disposables.add(missionProgressRepository.getMissionProgressData(
                lastMission.missionQueueId,
                missionStoppedEvent.missionId,
                missionStoppedEvent.waypointId
            ).subscribe(
                {
                    // Resumption covers every mission id of the last launched queue, starting from
                    // the waypoint recorded in the stop event.
                    eventBus.postEvent(
                        ResumeUnfinishedMission(
                            lastMission.missionIds,
                            ResumeOption.FromWaypoint(
                                missionStoppedEvent.missionId,
                                missionStoppedEvent.waypointId
                            )
                        )
                    )
                },
                {

                }))

        } else {
            // Clearing here means a stale or orphaned stop event cannot trigger a prompt later.
            missionProgressRepository.clearMissionStoppedEvent()
        }
    }

    private fun startObservingMissionApiFlow() {
        onNewMissionApiConnectionState(coreApi.missionApi.getValueOrDefault(MissionApiConnectionState.Disconnected))
        coreApi.missionApi.flowable.subscribe(
            { onNewMissionApiConnectionState(it) },
            {},
        )
    }

    private fun onNewMissionApiConnectionState(state: MissionApiConnectionState) {
        if (state is MissionApiConnectionState.Connected) {
            onMissionApiConnected(state)
        } else if (state == MissionApiConnectionState.Disconnected) {
            resetMissionDisposables()
        }
    }

    private fun onMissionApiConnected(api: MissionApiConnectionState.Connected) {
        resetMissionDisposables()

        // Handling the current state first means a mission that is already executing at connect
        // time starts being tracked.
        onNewMissionExecutionState(api.api.dataApi.currentMissionExecutionState)
        missionDisposables.add(api.api.dataApi.missionExecutionState.flowable.subscribe(
            { onNewMissionExecutionState(it.newState) },
            {},
        ))

        // Replays the latest waypoint value as well; a null value returns early in the handler.
        onNewWaypointReachedData(api.api.dataApi.waypointReached.value)
        missionDisposables.add(api.api.dataApi.waypointReached.flowable.subscribe(
            { onNewWaypointReachedData(it) },
            {},
        ))
    }

    private fun resetMissionDisposables() {
        missionDisposables.dispose()
        missionDisposables = CompositeDisposable()
    }

    private fun onNewMissionExecutionState(state: MissionExecutionState?) {
        // A start is recognised only from Idle or PreFlightPreparation, so Paused to Executing
        // continues with the same progress id.
        if (state is MissionExecutionState.Executing) {
            if (currentExecutionState is MissionExecutionState.Idle || currentExecutionState is MissionExecutionState.PreFlightPreparation) {
                onMissionStarted(state.missionQueue)
            }
        } else if (state is MissionExecutionState.Idle || state == null) {
            // Null counts as Idle, and a finish is recognised only after Executing or Paused.
            if (currentExecutionState is MissionExecutionState.Executing || currentExecutionState is MissionExecutionState.Paused) {
                onMissionFinished()
            }
        }
        currentExecutionState = state ?: MissionExecutionState.Idle
    }

    private fun onNewWaypointReachedData(data: WaypointReachedData?) {
        // Only the first reached id is used; a null or empty list does nothing.
        val id = data?.ids?.getOrNull(0) ?: return
        val progress = currentProgressData ?: return
        val execution = currentExecutionState
        if (execution !is MissionExecutionState.Executing) {
            return
        }
        val mission = execution.missionQueue.currentMission ?: return
        val waypoint = mission.core.waypoints.getWaypointById(id)
        // The record stores the waypoint's originalId, not the runtime id that was reported.
        val originalWaypointId = waypoint?.originalId
        if (waypoint == null || originalWaypointId == null) {
            return
        }
        // The record is deleted only when the last REGULAR waypoint of the final mission in the
        // queue is reached.
        val isLastMissionInQueue = execution.missionQueue.missions.indexOf(mission) == execution.missionQueue.missions.lastIndex
        val endWaypoint = mission.core.waypoints.getLastByType(Waypoint.Type.REGULAR)
        val isEndOfMission = endWaypoint != null && endWaypoint.id == id
        if (isLastMissionInQueue && isEndOfMission) {
            // currentProgressData stays set until the deletion succeeds.
            missionProgressRepository.deleteMissionProgress(progress.id)
                .subscribe({ currentProgressData = null }, {})

        } else {
            // Every save in one run reuses the same id and start time; only missionPartId and
            // lastReachedWaypointId change.
            val entity = MissionProgress(
                id = progress.id,
                missionId = progress.missionId,
                missionPartId = mission.guid,
                lastReachedWaypointId = originalWaypointId,
                missionStartedTime = progress.timestamp,
            )
            missionProgressRepository.saveMissionProgressData(entity)
                .subscribe(
                    {},
                    { Logger.logError(it.localizedMessage ?: "Error on writing: $id") }
                )
        }
    }

    private fun onMissionStarted(queue: MissionQueue) {
        // A queue with only calibration missions gets no progress record.
        val missions = queue.filterNotCalibration().missions
        val firstMission = missions.firstOrNull() ?: return
        // Each start gets a fresh random record id, while missionId is derived from the
        // non-calibration missions.
        currentProgressData = ProgressData(
            id = generateGuid(),
            missionId = queue.generateGuidFromNonCalibrationMissions(),
            missionPartId = firstMission.guid,
        )
    }

    /**
     * This does not delete the stored record, so an interrupted mission's progress remains
     * available for the resume check.
     */
    private fun onMissionFinished() {
        currentProgressData = null
    }

    companion object {
        /**
         * Resume window: 15 × 60 × 1000 = 900000 ms.
         */
        private const val TIME_TO_RESUME_MISSION = 15 * 60 * 1000L // 15 MIN
    }
}
