/*
 * Turns waypoint-mission execution events from the V1 and V2 operator listeners into "waypoint
 * reached" notifications. On first use it replays each listener's last event and then subscribes
 * to its stream. Each executing update maps the reported index to a waypoint id in the drone plan
 * of the flight controller's Executing state. When that target changes, the previous one is
 * published as reached on a behavior subject, and reportUploadingNextPartStarted publishes the
 * pending target directly.
 */
package com.garderix.dji.droneapi.mission

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.root.Disposable
import com.garderix.dji.droneapi.flightcontroller.FlightControllerDroneDataApi
import com.garderix.dji.entities.MissionExecutionEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

object MissionDroneDataApi : Disposable {
    /**
     * Target from the last executing update; it is null at start and after a mission finishes, so
     * the next update emits nothing.
     */
    @Volatile
    private var currentTargetWaypointDhId: Int? = null
    private var logger: Logger? = null

    private var disposables = CompositeDisposable()

    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    private fun startObservingMissionV1ExecutionEvents() {
        // Replaying the last event picks up a mission already running at first use; a null event
        // is ignored by the handler.
        processNewMissionExecutionEvent(DJIMissionOperatorListener.lastWaypointMissionExecutionEvent)
        // The empty error handler swallows stream errors, which also ends this subscription.
        disposables.add(DJIMissionOperatorListener.waypointMissionExecutionEventsFlow
            .subscribe(this::processNewMissionExecutionEvent, {}))
    }

    private fun startObservingMissionV2ExecutionEvents() {
        processNewMissionExecutionEvent(DJIMissionV2OperatorListener.lastWaypointMissionExecutionEvent)
        disposables.add(DJIMissionV2OperatorListener.waypointMissionExecutionEventsFlow
            .subscribe(this::processNewMissionExecutionEvent, {}))
    }

    private fun processNewMissionExecutionEvent(missionEvent: MissionExecutionEvent?) {
        missionEvent ?: return

        when (missionEvent) {
            is MissionExecutionEvent.MissionFinished -> {
                currentTargetWaypointDhId = null
            }

            is MissionExecutionEvent.MissionExecutionUpdate -> {
                if (!missionEvent.isExecuting) return

                val state =
                    FlightControllerDroneDataApi.currentMissionExecutionState as? MissionExecutionState.Executing
                        ?: return

                val droneWaypoints = state.missionInfo.mission.dronePlan.waypoints
                // With liftoff skipped the reported index is one behind the id list, so a reported
                // 0 selects the id at position 1.
                val currentIndex = if (missionEvent.isLiftoffSkipped) {
                    missionEvent.currentTargetIndex + 1
                } else {
                    missionEvent.currentTargetIndex
                }

                val target = droneWaypoints.getAllWaypointIds()[currentIndex]

                // Emits only when a previous target exists and differs from the new one, so
                // repeated updates for one target emit nothing; the data carries the target just
                // left.
                if (currentTargetWaypointDhId != null
                    && (currentTargetWaypointDhId == null || target != currentTargetWaypointDhId!!)
                ) {
                    waypointReachedFlow.onNext(WaypointReachedData(currentTargetWaypointDhId))
                }

                pendingTargetWaypointDhId = target
                currentTargetWaypointDhId = target
            }
        }
    }

    override fun dispose() {
        disposables.dispose()
        disposables = CompositeDisposable()
        waypointReachedFlow.onComplete()
        // Flows obtained earlier have completed, so observers must call getWaypointReachedFlow
        // again to see later emissions.
        waypointReachedFlow = BehaviorSubject.create()
        pendingTargetWaypointDhId = null
        currentTargetWaypointDhId = null
    }

    private var waypointReachedFlow: BehaviorSubject<WaypointReachedData> = BehaviorSubject.create()

    fun getLatestReachedWaypoint(): WaypointReachedData? {
        return waypointReachedFlow.value
    }

    /**
     * The subject replays its latest value to each new subscriber, and LATEST keeps only the
     * newest item for slow consumers.
     */
    fun getWaypointReachedFlow(): Flowable<WaypointReachedData> {
        return waypointReachedFlow
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
    }

    @Volatile
    private var pendingTargetWaypointDhId: Int? = null

    // Placed after all state declarations so the observers see initialized fields
    init {
        startObservingMissionV1ExecutionEvents()
        startObservingMissionV2ExecutionEvents()
    }

    fun reportUploadingNextPartStarted() {
        // Emits WaypointReachedData(null) if nothing is pending.
        waypointReachedFlow.onNext(WaypointReachedData(pendingTargetWaypointDhId))
        pendingTargetWaypointDhId = null
    }
}
