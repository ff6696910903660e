/*
 * Flies a waypoint mission by sending virtual stick commands that AutopilotCore computes on a
 * repeating 50 ms tick. startMission builds the core from the current mission's launch params and
 * the calibrated takeoff position. It then subscribes to RC stick use, the RC pause button and
 * virtual stick mode, and starts the tick executor. Each tick reads GPS, velocity, position and
 * gimbal pitch. It then either resumes a paused mission or asks the core for control data and
 * forwards it to the aircraft. Pause state lives in missionPausedPoint under missionStateLock, and
 * clearing any handler through its update method ends the mission.
 */
package com.garderix.core.implementation.adapters.mission.logic.virtstick

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.MissionExecutionRestrictions
import com.garderix.core.common.entities.hardware.aircraft.GpsState
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionData
import com.garderix.core.common.utils.asPositionWithOrientation
import com.garderix.core.common.utils.asVelocityShared
import com.garderix.core.common.utils.asYawShared
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.missionprogress.MissionInfoProvider
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.mission.data.MissionDataSpi
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.core.implementation.adapters.gimbal.GimbalSpiDataHandler
import com.garderix.core.implementation.adapters.rc.RcSpiDataHandler
import com.garderix.shared.AutopilotCore
import com.garderix.shared.entities.DroneStateShared
import com.garderix.shared.entities.FilledMission
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PositionReachedResolver
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointActionManager

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class VirtualStickManager(
    private val droneProfileTranslator: DroneProfileTranslator,
    private val positionReachedResolver: PositionReachedResolver,
    private val waypointActionManager: WaypointActionManager,
) : MissionDataSpi {
    /**
     * The handlers start null and are set through the update methods; startMission does nothing
     * unless the aircraft data and RC handlers are both set.
     */
    private var aircraftDataSpi: AircraftSpiDataHandler? = null
    private var aircraftActionSpi: AircraftActionSpi? = null
    private var rcDataSpi: RcSpiDataHandler? = null
    private var gimbalDataSpi: GimbalSpiDataHandler? = null
    private var autopilotCore: AutopilotCore? = null
    /**
     * Both are replaced by startSendingCommands and cleared by endMission.
     */
    private var scheduledTicks: ScheduledFuture<*>? = null
    private var tickExecutor: ScheduledExecutorService? = null
    /**
     * Set by pauseMission to the position at pause time and cleared by a successful resume or by
     * endMission; isMissionPaused is true exactly while it is non-null.
     */
    private var missionPausedPoint: Point3d? = null

    /**
     * Target waypoint of the previous tick; processNextTick reports a change of target as that
     * earlier waypoint being reached.
     */
    @Volatile
    private var currentTargetWaypointId: Int? = null

    private val isShootingPanoramaSubject = StateFlowable(false)
    private var compositeDisposable = CompositeDisposable()

    override val missionExecutionState: SubjectWrapper<SimplifiedState> get() =
        missionExecutionStateSubject
    private val missionExecutionStateSubject = StateFlowable(SimplifiedState.IDLE)

    override val waypointReached: SubjectWrapper<WaypointReachedData> get() = waypointReachedSubject
    private val waypointReachedSubject = StateFlowable<WaypointReachedData>()

    /**
     * A new StateFlowable is built on every read, and nothing in this class publishes to it.
     */
    override val waypointActionsExecuted: SubjectWrapper<WaypointActionsExecutionData> get() = StateFlowable()

    override val missionExecutionRestrictions: MissionExecutionRestrictions get() = MissionExecutionRestrictions(
        Int.MAX_VALUE,
    )

    override val isMissionExecutionAvailable: Boolean get() = true

    override fun supportsWaypointMissionPhotoTaking(mission: FilledMission): Boolean = false

    fun startMission(
        missionQueue: MissionQueue,
        waypoints: List<Waypoint>,
    ) {
        // A missing handler, current mission, launch params or calibrated position makes the call
        // return silently, leaving the core and the state as they were.
        val aircraftDataSpi = aircraftDataSpi ?: return
        val rcDataSpi = rcDataSpi ?: return
        val mission = missionQueue.currentMission ?: return
        mission.launchParams ?: return
        val takeoffPosition = aircraftDataSpi.calibratedAircraftPosition.value?.asPositionWithOrientation() ?: return
        autopilotCore = AutopilotCore(
            waypoints = waypoints,
            logger = Logger,
            launchParams = mission.launchParams,
            initialDronePosition = takeoffPosition,
            waypointActionManager = waypointActionManager,
            positionReachedResolver = positionReachedResolver,
        )

        // EXECUTING is posted before the observers and ticks start, so the first tick and the
        // stick observer already see isExecutingMission as true.
        postNewMissionExecutionState(SimplifiedState.EXECUTING)

        startObservingSticksInUseFlow(rcDataSpi)
        startListeningToPauseButton(rcDataSpi)
        startObservingIsInVirtualStickMode(aircraftDataSpi)
        startSendingCommands(aircraftDataSpi)
    }

    /**
     * Guards missionPausedPoint in pauseMission, resumeMission and isMissionPaused.
     */
    private val missionStateLock = Any()

    val isMissionPaused: Boolean
        get() = synchronized(missionStateLock) { missionPausedPoint != null }

    /**
     * Each true emission pauses and exits virtual stick mode; an error is dropped, which also ends
     * this subscription.
     */
    private fun startListeningToPauseButton(notNullRcDataSpi: RcSpiDataHandler) {
        addDisposable(
            notNullRcDataSpi.pauseButtonPressedStatus.flowable.subscribe(
                { pausePressed ->
                    if (pausePressed) {
                        pauseMission()
                    }
                },
                {
                    // ignore
                },
            ),
        )
    }

    /**
     * A pause point outweighs the state: between pauseMission setting the point and the exit
     * succeeding, the state is still EXECUTING but this returns false.
     */
    val isExecutingMission: Boolean
        get() = !isMissionPaused && missionExecutionStateSubject.value == SimplifiedState.EXECUTING

    /**
     * Passing null ends any running mission; a non-null value only replaces the field, while a
     * running tick keeps reading velocity and GPS from the handler it started with.
     */
    fun updateAircraftSpiDataHandler(aircraftDataSpi: AircraftSpiDataHandler?) {
        this.aircraftDataSpi = aircraftDataSpi
        aircraftDataSpi ?: endMission()
    }

    fun updateAircraftActionSpi(aircraftActionSpi: AircraftActionSpi?) {
        this.aircraftActionSpi = aircraftActionSpi
        aircraftActionSpi ?: endMission()
    }

    fun updateRcSpiDataHandler(rcDataSpi: RcSpiDataHandler?) {
        this.rcDataSpi = rcDataSpi
        rcDataSpi ?: endMission()
    }

    fun updateGimbalSpiDataHandler(gimbalDataSpi: GimbalSpiDataHandler?) {
        this.gimbalDataSpi = gimbalDataSpi
        gimbalDataSpi ?: endMission()
    }

    /**
     * Without a calibrated position there is nothing to resume from, so the mission is ended
     * instead; exitVirtualStick is false when the aircraft has already left virtual stick mode.
     */
    fun pauseMission(exitVirtualStick: Boolean = true) = synchronized(missionStateLock) {
        val position = aircraftDataSpi?.calibratedAircraftPosition?.value?.point3d
            ?: return@synchronized endMission()
        missionPausedPoint = position
        // PAUSED is posted only once the exit succeeds, and a failed exit ends the mission.
        if (exitVirtualStick) {
            addDisposable(
                aircraftActionSpi?.exitVirtualStickMode()?.subscribe(
                    { postNewMissionExecutionState(SimplifiedState.PAUSED) },
                    {
                        endMission()
                    },
                ),
            )
        } else {
            postNewMissionExecutionState(SimplifiedState.PAUSED)
        }
    }

    fun resumeMission() = synchronized(missionStateLock) {
        addDisposable(
            aircraftActionSpi?.enterVirtualStickMode()?.subscribe(
                {
                    // The pause point is given to the core before being cleared; the core's
                    // positive countPointsToContinueFrom then tells processNextTick the drone is
                    // still rejoining the path.
                    missionPausedPoint?.run { autopilotCore?.addPointToContinueFrom(this) }
                    missionPausedPoint = null
                    waypointActionManager.clearActionToWaitFor()
                    waypointActionManager.clearShouldResumeMission()
                    postNewMissionExecutionState(SimplifiedState.EXECUTING)
                },
                {
                    // Do nothing, core will retry on next tick
                },
            ),
        )
    }

    fun endMission() {
        waypointReachedSubject.onNext(WaypointReachedData(null))
        postNewMissionExecutionState(SimplifiedState.IDLE)
        // cancel(false) does not interrupt a tick that is running, so endMission can be called
        // from inside a tick; shutdown then lets the executor thread finish.
        scheduledTicks?.cancel(false)
        scheduledTicks = null
        tickExecutor?.shutdown()
        tickExecutor = null
        autopilotCore = null
        currentTargetWaypointId = null
        missionPausedPoint = null
        // Clears the computation data last pushed to the aircraft handler by processNextTick.
        aircraftDataSpi?.onNewAutopilotComputationData(null)
        // The ended mission's subscriptions are disposed only after the exit call finishes, so the
        // exit request itself is not disposed while it runs.
        val endedMissionDisposables = compositeDisposable
        compositeDisposable = CompositeDisposable()
        val exitRequest = aircraftActionSpi?.exitVirtualStickMode()
        // With no action SPI there is no exit to wait for, so the ended mission's subscriptions
        // are disposed at once.
        if (exitRequest == null) endedMissionDisposables.dispose()
        // The exit subscription is held by the fresh composite, so it survives until
        // resetCompositeDisposable or the next endMission disposes it.
        addDisposable(
            exitRequest?.doFinally {
                endedMissionDisposables.dispose()
            }?.subscribe(
                {
                    // ignore
                },
                {
                    // ignore
                },
            ),
        )
        // Sent right after the exit request is subscribed, without waiting for it to complete.
        aircraftActionSpi?.notifyMissionExecutionFinished()
    }

    /**
     * A null GPS state counts as bad, so a tick that runs before the first GPS value arrives ends
     * the mission.
     */
    private fun isDroneStateOk(gpsState: GpsState?): Boolean {
        gpsState ?: return false
        return isGpsStateAcceptable(gpsState)
    }

    private fun isGpsStateAcceptable(gpsState: GpsState): Boolean {
        // Allow for level 3
        return gpsState.isLevel3OrUp
    }

    /**
     * A disposed CompositeDisposable disposes anything later added to it, so a fresh one is needed
     * for later subscriptions.
     */
    fun resetCompositeDisposable() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Repeated states are dropped, e.g. a PAUSED posted while already PAUSED emits nothing.
     */
    private fun postNewMissionExecutionState(state: SimplifiedState) {
        if (missionExecutionStateSubject.value != state) {
            missionExecutionStateSubject.onNext(state)
        }
    }

    /**
     * Null is passed when aircraftActionSpi is unset, and it is ignored.
     */
    private fun addDisposable(disposable: Disposable?) {
        disposable?.run { compositeDisposable.add(this) }
    }

    /**
     * Any earlier schedule is cancelled so only one executor ticks; being single-threaded, its
     * ticks never overlap.
     */
    private fun startSendingCommands(aircraftSpiDataHandler: AircraftSpiDataHandler) {
        scheduledTicks?.cancel(false)
        tickExecutor?.shutdown()
        val executor = Executors.newSingleThreadScheduledExecutor()
        tickExecutor = executor
        scheduledTicks = executor
            .scheduleWithFixedDelay(
                {
                    try {
                        // Velocity and GPS come from the handler captured at start, while position
                        // and gimbal pitch are read from the current fields.
                        val currentVelocity = aircraftSpiDataHandler.velocity.value
                        val currentGpsState = aircraftSpiDataHandler.gpsState.value
                        val currentPosition = aircraftDataSpi?.calibratedAircraftPosition?.value
                        val currentGimbalPitchDegrees = gimbalDataSpi?.gimbalPitchDegrees?.value
                        // GPS is checked before the null checks, so bad GPS ends the mission even
                        // when position or velocity is missing.
                        if (!isDroneStateOk(currentGpsState)) {
                            Logger.logError("GPS STATE BAD, aborting core")
                            endMission()
                            return@scheduleWithFixedDelay
                        }
                        // A missing position or velocity skips this tick without ending the
                        // mission.
                        if (currentPosition != null && currentVelocity != null) {
                            val position = currentPosition.point3d
                            val velocity = currentVelocity.asVelocityShared()
                            val yaw = currentPosition.yaw.asYawShared()
                            val gimbalPitch = currentGimbalPitchDegrees?.run { GimbalPitch(this) }

                            processNextTick(
                                DroneStateShared(
                                    currentPosition = position,
                                    currentVelocity = velocity,
                                    droneYaw = yaw,
                                    gimbalPitch = gimbalPitch,
                                ),
                            )
                        }
                    } catch (e: Exception) {
                        // Catching here keeps the schedule alive, since an exception escaping a
                        // scheduleWithFixedDelay task suppresses all later runs.
                        Logger.logError(e.localizedMessage)
                    }
                },
                TICK_TIMEOUT_MILLIS,
                TICK_TIMEOUT_MILLIS,
                TimeUnit.MILLISECONDS,
            )
    }

    /**
     * Pauses only when the sticks are in use, auto flying is on and the mission is executing, so
     * stick use while paused or idle is ignored.
     */
    private fun startObservingSticksInUseFlow(rcDataSpi: RcSpiDataHandler) {
        compositeDisposable.add(
            rcDataSpi.areSticksInUse.flowable.subscribe(
                { sticksInUse ->
                    if (sticksInUse &&
                        waypointActionManager.isAutoFlyingOn() &&
                        isExecutingMission
                    ) {
                        pauseMission()
                    }
                },
                {
                    // ignore
                },
            ),
        )
    }

    /**
     * Leaving virtual stick mode while not paused either pauses without a further exit, when the
     * action manager asks for a pause, or ends the mission. The exit done by pauseMission is
     * ignored, because the pause point is set before that exit.
     */
    private fun startObservingIsInVirtualStickMode(spi: AircraftSpiDataHandler) {
        addDisposable(
            spi.isInVirtualStickMode.flowable.subscribe(
                {
                    if (!it) {
                        if (waypointActionManager.shouldBeInPause() && !isMissionPaused) {
                            pauseMission(false)
                        } else if (!isMissionPaused) {
                            endMission()
                        }
                    }
                },
                {
                    // ignore
                },
            ),
        )
    }

    private fun processNextTick(droneState: DroneStateShared) {
        // The executing state and the continue-from count are read before generating control data,
        // so a drop within this tick can be seen, e.g. 1 before and 0 after triggers
        // notifyWhenBackToMissionPath.
        val executingMission = isExecutingMission
        val pointCountNeededToContinueAfterPause = autopilotCore?.countPointsToContinueFrom()
        val isWaitingForMissionPathIntersection = pointCountNeededToContinueAfterPause != null && pointCountNeededToContinueAfterPause > 0

        if (!executingMission) {
            // Called on every tick while paused and the manager asks to resume, so a failed resume
            // is tried again 50 ms later.
            if (isMissionPaused && waypointActionManager.shouldResumeMission()) {
                resumeMission()
            }
        } else {
            val controlData = autopilotCore?.generateControlData(droneState)

            // No control data means the core has nothing to fly. The mission pauses if a hybrid
            // photo is pending, otherwise it ends.
            if (controlData == null) {
                if (executingMission && waypointActionManager.isWaitingForHybridPhoto()) {
                    pauseMission()
                } else if (executingMission) {
                    endMission()
                }
                return
            }

            val countPointsToContinueFromPrevious = autopilotCore?.countPointsToContinueFrom()
            val hasIntersectedMissionPath = countPointsToContinueFromPrevious != null && countPointsToContinueFromPrevious == 0

            if (isWaitingForMissionPathIntersection && hasIntersectedMissionPath) {
                waypointActionManager.notifyWhenBackToMissionPath()
            }

            // A changed target reports the previous waypoint, e.g. target 3 then 4 emits [(3,
            // null)], and resets the panorama flag. The first tick, with no previous target,
            // reports nothing.
            currentTargetWaypointId?.let {
                if (it != controlData.targetWaypointId) {
                    waypointReachedSubject.onNext(WaypointReachedData(listOf(it to null)))

                    waypointActionManager.notifyIsShootingPanorama(isShootingPanorama = false)
                }
            }

            // Published after the possible reset above, so subscribers see the flag for the new
            // target.
            isShootingPanoramaSubject.onNext(waypointActionManager.isShootingPanorama())
            currentTargetWaypointId = controlData.targetWaypointId
            // Computation data goes to the aircraft handler before the command is sent for the
            // same tick.
            aircraftDataSpi?.onNewAutopilotComputationData(controlData.computationData)

            aircraftActionSpi?.sendVirtualStickCommand(controlData.executionCommand)
        }
    }

    /**
     * Emits the flag as last published by a tick, while isShootingPanorama asks the action manager
     * directly.
     */
    fun isShootingPanoramaFlow(): FlowableWrapper<Boolean> = isShootingPanoramaSubject

    fun isShootingPanorama(): Boolean = waypointActionManager.isShootingPanorama()

    /**
     * Capability answers reported through MissionDataSpi; they are constants and do not change
     * during a mission.
     */
    override val minimumConsecutiveWaypointMeters: Double = 0.0

    override val missionInfoProvider: MissionInfoProvider? = null

    override val supportsMultishots: Boolean = true
    override val supportsPanorama: Boolean = true
    override val supportsHybridPhotoMode: Boolean = true
    override val supportsWaypointActionsCallbacks: Boolean = false
    override val supportsFlatteningMultiWaypointReachedEvents: Boolean = true
    override val supportsSamePositionWaypoints: Boolean = true
    override val supportsTimerBasedPhotoTaking: Boolean = false

    companion object {
        /**
         * Used both as the initial delay and as the gap between the end of one tick and the start
         * of the next, so ticks run at most about 20 times per second.
         */
        private const val TICK_TIMEOUT_MILLIS = 50L
    }
}
