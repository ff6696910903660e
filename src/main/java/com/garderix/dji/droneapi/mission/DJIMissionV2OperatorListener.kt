/*
 * Turns waypoint-v2 operator callbacks into two RxJava streams: upload progress as a fraction, and
 * mission execution updates. onUploadUpdate feeds the progress subject. onExecutionUpdate
 * remembers the latest target waypoint and emits an update with a mapped state, but only once
 * isLiftoffSkipped has been set from outside. Because both are BehaviorSubjects, new subscribers
 * first receive the most recent value, and the getters return it directly. notifyMissionResumed
 * re-emits an EXECUTING update from the remembered target index, which onExecutionFinish clears.
 */
package com.garderix.dji.droneapi.mission

import com.garderix.dji.entities.MissionExecutionEvent

import dji.common.error.DJIWaypointV2Error
import dji.common.mission.waypointv2.WaypointV2MissionDownloadEvent
import dji.common.mission.waypointv2.WaypointV2MissionExecutionEvent
import dji.common.mission.waypointv2.WaypointV2MissionState
import dji.common.mission.waypointv2.WaypointV2MissionUploadEvent
import dji.sdk.mission.waypoint.WaypointV2MissionOperatorListener

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object DJIMissionV2OperatorListener : WaypointV2MissionOperatorListener {
    /**
     * Must be set by a caller before execution updates can flow; while null, onExecutionUpdate and
     * notifyMissionResumed drop their events.
     */
    var isLiftoffSkipped: Boolean? = null
    /**
     * Kept across updates so notifyMissionResumed can reuse the last target waypoint.
     */
    private var targetIndex: Int? = null
    private val uploadMissionProgress: BehaviorSubject<Float> = BehaviorSubject.create();
    private val waypointMissionExecutionState: BehaviorSubject<MissionExecutionEvent> = BehaviorSubject.create()

    override fun onDownloadUpdate(event: WaypointV2MissionDownloadEvent) {
    }

    override fun onUploadUpdate(event: WaypointV2MissionUploadEvent) {
        val progress = event.progress ?: return
        // Float-by-Int division, e.g. last index 4 of 10 waypoints gives 0.4; a total of zero
        // yields NaN or Infinity rather than throwing.
        uploadMissionProgress.onNext(progress.lastUploadedWaypointIndex.toFloat() / progress.totalWaypointCount)
    }

    override fun onExecutionUpdate(event: WaypointV2MissionExecutionEvent) {
        if (event.progress?.targetWaypointIndex != null) {
            targetIndex = event.progress?.targetWaypointIndex
        }
        val isMissionExecuting = event.currentState == WaypointV2MissionState.EXECUTING
        // Nothing is emitted when the event carries no target waypoint index.
        val currentWaypointIndex = event.progress?.targetWaypointIndex ?: return

        val missionExecutionState = getMissionExecutionState(event.currentState)
        val isLiftoffSkipped = this.isLiftoffSkipped ?: return

        val update =
            MissionExecutionEvent.MissionExecutionUpdate(
                isMissionExecuting,
                currentWaypointIndex,
                missionExecutionState,
                isLiftoffSkipped
            )

        waypointMissionExecutionState.onNext(update)
    }

    override fun onExecutionFinish(error: DJIWaypointV2Error?) {
        // After this, notifyMissionResumed emits nothing until a new target index arrives.
        targetIndex = null
    }

    override fun onExecutionStart() {
    }

    override fun onExecutionStopped() {
    }

    fun getMissionProgress(): Observable<Float> {
        // Each subscriber gets the cached latest fraction first, then every later one.
        return uploadMissionProgress.toFlowable(BackpressureStrategy.BUFFER).toObservable();
    }

    fun getCurrentMissionProgress(): Float? {
        return uploadMissionProgress.value
    }

    fun getWaypointMissionExecutionEventsFlow(): Observable<MissionExecutionEvent> {
        return waypointMissionExecutionState.toFlowable(BackpressureStrategy.BUFFER).toObservable()
    }

    fun getLastWaypointMissionExecutionEvent(): MissionExecutionEvent? {
        return waypointMissionExecutionState.value
    }

    /**
     * Only EXECUTING maps to EXECUTING and INTERRUPTED to PAUSED; UPLOADING and READY_TO_EXECUTE
     * become INITIALIZING, all others IDLE.
     */
    private fun getMissionExecutionState(missionState: WaypointV2MissionState): MissionExecutionEvent.DjiMissionExecutionState {
        return when (missionState) {
            WaypointV2MissionState.READY_TO_UPLOAD -> MissionExecutionEvent.DjiMissionExecutionState.IDLE
            WaypointV2MissionState.UPLOADING -> MissionExecutionEvent.DjiMissionExecutionState.INITIALIZING
            WaypointV2MissionState.NOT_SUPPORTED -> MissionExecutionEvent.DjiMissionExecutionState.IDLE
            WaypointV2MissionState.READY_TO_EXECUTE -> MissionExecutionEvent.DjiMissionExecutionState.INITIALIZING
            WaypointV2MissionState.EXECUTING -> MissionExecutionEvent.DjiMissionExecutionState.EXECUTING
            WaypointV2MissionState.INTERRUPTED -> MissionExecutionEvent.DjiMissionExecutionState.PAUSED
            WaypointV2MissionState.RECOVERING -> MissionExecutionEvent.DjiMissionExecutionState.IDLE
            WaypointV2MissionState.DISCONNECTED -> MissionExecutionEvent.DjiMissionExecutionState.IDLE
            WaypointV2MissionState.UNKNOWN -> MissionExecutionEvent.DjiMissionExecutionState.IDLE
        }
    }

    /**
     * Emits an update without an SDK callback; nothing is sent if either the target index or
     * isLiftoffSkipped is null.
     */
    fun notifyMissionResumed() {
        val targetIndex = targetIndex ?: return
        waypointMissionExecutionState.onNext(
            MissionExecutionEvent.MissionExecutionUpdate(
                true,
                targetIndex,
                MissionExecutionEvent.DjiMissionExecutionState.EXECUTING,
                isLiftoffSkipped ?: return
            )
        )
    }
}
