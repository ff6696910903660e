/*
 * Turns DJI waypoint mission operator events into two BehaviorSubject streams: upload progress as
 * a fraction, and mission execution events. Execution updates are published only after
 * isLiftoffSkipped is set. A finished mission counts as successful only when the SDK reports no
 * error and the last RC flight mode is auto-capable. The getters expose each stream or its last
 * value.
 */
package com.garderix.dji.droneapi.mission

import com.garderix.dji.droneapi.rc.RcDroneDataApi
import com.garderix.dji.entities.MissionExecutionEvent
import dji.common.error.DJIError
import dji.common.mission.waypoint.WaypointMissionDownloadEvent
import dji.common.mission.waypoint.WaypointMissionExecutionEvent
import dji.common.mission.waypoint.WaypointMissionState
import dji.common.mission.waypoint.WaypointMissionUploadEvent
import dji.common.mission.waypoint.WaypointUploadProgress
import dji.sdk.mission.waypoint.WaypointMissionOperatorListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object DJIMissionOperatorListener : WaypointMissionOperatorListener {
    private val uploadMissionProgress = BehaviorSubject.create<Float>()
    private val waypointMissionExecutionState =
        BehaviorSubject.create<MissionExecutionEvent>()

    /**
     * Execution updates are dropped while this is null.
     */
    var isLiftoffSkipped: Boolean? = null

    override fun onDownloadUpdate(event: WaypointMissionDownloadEvent) {}

    override fun onUploadUpdate(event: WaypointMissionUploadEvent) {
        // Fraction of waypoints uploaded, e.g. index 3 of 10 gives 0.3; with a total of 0 the
        // float division yields NaN or infinity.
        val progress: WaypointUploadProgress = event.progress ?: return
        uploadMissionProgress.onNext(
            progress.uploadedWaypointIndex.toFloat() / progress.totalWaypointCount
        )
    }

    override fun onExecutionUpdate(event: WaypointMissionExecutionEvent) {
        val liftoffSkipped = isLiftoffSkipped ?: return
        // Updates without progress are also dropped.
        val currentWaypointIndex = event.progress?.targetWaypointIndex ?: return
        // The first argument is true only while the state is EXECUTING.
        waypointMissionExecutionState.onNext(
            MissionExecutionEvent.MissionExecutionUpdate(
                event.currentState == WaypointMissionState.EXECUTING,
                currentWaypointIndex,
                getMissionExecutionSate(event.currentState),
                liftoffSkipped
            )
        )
    }

    private fun getMissionExecutionSate(currentState: WaypointMissionState): MissionExecutionEvent.DjiMissionExecutionState {
        return when (currentState) {
            // Upload and ready-to-execute both count as initializing; every unlisted state maps to
            // IDLE.
            WaypointMissionState.UPLOADING, WaypointMissionState.READY_TO_EXECUTE -> MissionExecutionEvent.DjiMissionExecutionState.INITIALIZING
            WaypointMissionState.EXECUTION_PAUSED -> MissionExecutionEvent.DjiMissionExecutionState.PAUSED
            WaypointMissionState.EXECUTING -> MissionExecutionEvent.DjiMissionExecutionState.EXECUTING
            else -> MissionExecutionEvent.DjiMissionExecutionState.IDLE
        }
    }

    override fun onExecutionStart() {}

    override fun onExecutionFinish(error: DJIError?) {
        // The flight mode is read at finish time, so a mission that ends in a non-auto-capable
        // mode, or with no known mode, is reported as not successful.
        val lastFlightModeValue = RcDroneDataApi.getLastFlightModeValue()
        waypointMissionExecutionState.onNext(
            MissionExecutionEvent.MissionFinished(
                error == null && lastFlightModeValue?.autoCapable == true
            )
        )
    }


    fun getMissionProgress(): Observable<Float> {
        // BUFFER keeps every value for slow subscribers; a new subscriber first receives the
        // latest fraction.
        return uploadMissionProgress.toFlowable(BackpressureStrategy.BUFFER).toObservable()
    }

    fun getCurrentMissionProgress(): Float? {
        return uploadMissionProgress.value
    }

    fun getWaypointMissionExecutionEventsFlow(): Observable<MissionExecutionEvent> {
        return waypointMissionExecutionState.toFlowable(BackpressureStrategy.BUFFER).toObservable()
    }

    /**
     * Null until the first execution update or finish event.
     */
    fun getLastWaypointMissionExecutionEvent(): MissionExecutionEvent? {
        return waypointMissionExecutionState.value
    }
}
