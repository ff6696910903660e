/*
 * Turns mission API calls into launch, pause, resume and stop work on the drone SPIs. A launch
 * builds a CommandQueue: safety, gimbal and camera setup on the first step only, then either a
 * waypoint launch or virtual-stick setup plus a LaunchVsMissionCommand. The queue runs on the IO
 * scheduler. Each progress is saved and forwarded as pre-flight preparation state, under a lock on
 * missionSpiDataHandler that cancelMissionLaunch also takes. The shared launchType field decides
 * whether pause, resume and stop go through VirtualStickManager or the waypoint SPI; stop clears
 * it.
 */
package com.garderix.core.implementation.adapters.mission

import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.camera.toLaunchCameraLensType
import com.garderix.core.common.entities.camera.toLaunchPhotoFileFormat
import com.garderix.core.common.entities.command.ActionExecutionState
import com.garderix.core.common.entities.command.CommandQueue
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.utils.MissionQueueRepository
import com.garderix.core.common.utils.applyShiftToMission
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.drone.mission.action.MissionActionApi
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi
import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi
import com.garderix.core.endpoints.spi.drone.mission.action.MissionActionSpi
import com.garderix.core.implementation.adapters.RootSpiToApiAdapter
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.LaunchVsMissionCommand
import com.garderix.core.implementation.adapters.mission.logic.virtstick.VirtualStickManager
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.WaypointActionManager
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchType
import com.garderix.shared.utils.MergeWaypointsUtils

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The camera and gimbal SPIs are optional; when one is null, its setup commands and metadata calls
 * are skipped.
 */
class MissionActionSpiToApiAdapter(
    private val queueRepository: MissionQueueRepository,
    private val virtualStickManager: VirtualStickManager,
    private val missionSpiDataHandler: MissionSpiDataHandler,
    private val missionSpi: MissionActionSpi,
    private val aircraftActionSpi: AircraftActionSpi,
    private val aircraftDataHandler: AircraftSpiDataHandler,
    private val waypointActionManager: WaypointActionManager,
    private val cameraActionSpi: CameraActionSpi?,
    private val cameraDataSpi: CameraDataSpi?,
    private val gimbalActionSpi: GimbalActionSpi?,
) : RootSpiToApiAdapter(), MissionActionApi {

    /**
     * Null means no launch type is known; pause, resume and stop then fail with "Launch params
     * null".
     */
    private var launchType: LaunchType? = null
    /**
     * Holds the subscription of the latest launch command queue, so cancelMissionLaunch can
     * dispose it.
     */
    private var commandQueueDisposable: Disposable? = null

    init {
        // Any non-Idle execution state seen while launchType is null sets it to WAYPOINT, so
        // pause, resume and stop get a type instead of failing; stream errors are ignored.
        disposables.add(missionSpiDataHandler.getMissionExecutionState().flowable.subscribe({
            if (launchType == null && it.newState !is MissionExecutionState.Idle) launchType = LaunchType.WAYPOINT
        }, {}))
    }

    /**
     * Launch is refused only while preparing, executing or paused; any other state, including
     * waiting for user action, allows it.
     */
    private fun isLaunchAllowed(): Boolean =
        missionSpiDataHandler.getCurrentMissionExecutionState().let {
            it !is MissionExecutionState.PreFlightPreparation &&
                    it !is MissionExecutionState.Executing &&
                    it !is MissionExecutionState.Paused
        }

    override fun launchMission(missionQueue: MissionQueue) {
        // A refused launch returns silently and reports nothing.
        if (!isLaunchAllowed()) return

        missionSpiDataHandler.checkForNextPartIfNeeded(missionQueue)
    }

    /**
     * Synchronized so two launches cannot interleave their writes to launchType, the action
     * manager and the queue subscription.
     */
    @Synchronized
    fun launchMissionPart(missionQueue: MissionQueue) {
        if (!isLaunchAllowed()) return

        // Throws if the queue has no current mission.
        val currentMission = missionQueue.currentMission!!
        launchType = currentMission.launchParams.launchType
        val waypointsWithPrepostActions = currentMission.core.waypoints.list
        val finalLaunchParams = currentMission.launchParams
        // Both capability flags depend on the launch type set just above.
        val supportsSamePosition = missionSpiDataHandler.supportsSamePositionWaypoints(launchType!!)
        val supportsFlattening = missionSpiDataHandler.supportsFlatteningMultiWaypointReachedEvents(launchType!!)
        val minMeters = missionSpiDataHandler.getMinimumConsecutiveWaypointMeters(currentMission.launchParams.launchType)
        // Merges the waypoint list using the minimum spacing and the two capability flags. Only
        // the action manager gets this merged list; the waypoint launch and the virtual-stick
        // command use the unmerged waypoints.
        val actualMissionDataAdjusted = MergeWaypointsUtils.getActualMissionWaypoints(
            waypointsWithPrepostActions,
            finalLaunchParams,
            minMeters,
            supportsSamePosition,
            supportsFlattening
        )

        missionSpiDataHandler.setLaunchType(launchType!!)

        // The action manager gets launch params whose missing camera lens types and file format
        // are filled from the camera.
        waypointActionManager.setMissionData(
            actualMissionDataAdjusted.waypoints,
            enrichLaunchParamsForVirtualStick(currentMission.launchParams)
        )

        var commands = CommandQueue()

        // Safety, gimbal and camera setup run only for the first step of the queue.
        if (missionQueue.currentStepIndex == 0) {
            // An unknown flying state counts as not flying.
            val flying = aircraftDataHandler.isFlying.value ?: false
            // On the ground the calibrated 2D position is passed; when flying it is null.
            commands.enqueue(
                aircraftActionSpi.createSafetyCommands(
                    currentMission.launchParams, if (flying) null else aircraftDataHandler.calibratedAircraftPosition.value?.point3d?.point2d
                )
            )

            if (gimbalActionSpi != null) commands.enqueue(gimbalActionSpi.createGimbalSetupCommands(currentMission.launchParams))
            if (cameraActionSpi != null) commands.enqueue(cameraActionSpi.createCameraSetupCommands(currentMission.launchParams))
        }
        if (currentMission.launchParams.launchType == LaunchType.WAYPOINT) {
            Logger.logInfo("Adapter: Waypoint Launch")

            // The shift comes from the aircraft calibration; when it is null it is still passed to
            // applyShift.
            val shiftValue = aircraftDataHandler.shiftVector.value

            val shiftVector: CalibrationData? = shiftValue?.value
            val waypointsAdjusted = applyShift(shiftVector, missionQueue)

            // The flag is true for every step after the first.
            commands.enqueue(
                missionSpi.createLaunchWaypointsMissionCommands(waypointsAdjusted, missionQueue.currentStepIndex > 0)
            )
        } else {
            Logger.logInfo("Adapter: VS Launch")
            commands.enqueue(aircraftActionSpi.createVsSetupCommands())
            Logger.logInfo("Adapter: VS set")

            val lastLocation = aircraftDataHandler.calibratedAircraftPosition.value
            // The virtual-stick launch command is enqueued only when a calibrated 3D position
            // exists; otherwise only the virtual-stick setup runs.
            lastLocation?.point3d?.let {
                Logger.logInfo("Adapter: Last location not null")
                commands.enqueue(LaunchVsMissionCommand(missionQueue, waypointsWithPrepostActions, aircraftDataHandler, virtualStickManager))
            }
        }

        // Posts an empty preparation state at once, before any command has run.
        missionSpiDataHandler.notifyPreFlightPreparationStateUpdate(ActionExecutionState(emptyList()), missionQueue)

        // Each progress emission saves the queue before forwarding it. Any error clears the saved
        // queue instead. A progress already on its way when cancelMissionLaunch disposed (under the
        // same lock) is dropped, so it cannot post the preparation again after the stop's Idle.
        var commandQueueDisposable: Disposable? = null
        // The callback reads the local variable, which stays null until subscribe returns, so an
        // emission before then is not dropped.
        commandQueueDisposable = commands.asObservable().subscribeOn(Schedulers.io()).subscribe({
            synchronized(missionSpiDataHandler) {
                if (commandQueueDisposable?.isDisposed == true) return@subscribe
                queueRepository.saveCurrentQueue(missionQueue)
                missionSpiDataHandler.notifyPreFlightPreparationStateUpdate(it, missionQueue)
            }
        }, {
            Logger.logError("Error on launch: ${it.localizedMessage}")
            // A failed launch clears the saved queue, so it is not restored later.
            queueRepository.clearSavedQueue()
        })
        // Copied to the field for cancelMissionLaunch and added to the inherited disposables.
        this.commandQueueDisposable = commandQueueDisposable
        disposables.add(commandQueueDisposable)
    }

    /**
     * Applies the shift to every mission in a copy of the queue, not just the current one.
     */
    private fun applyShift(shiftVector: CalibrationData?, missionQueue: MissionQueue) =
        missionQueue.copy(missions = missionQueue.missions.map { it.copy(core = applyShiftToMission(shiftVector, it.core)) })

    /**
     * Pause is a no-op unless the mission is running: for virtual stick, the manager must be
     * executing; for waypoints, the simplified state must be EXECUTING.
     */
    override fun pauseMission(): Completable {
        val currentLaunchParams = launchType
        if (currentLaunchParams == null) {
            return Completable.error(RuntimeException("Launch params null"))
        }
        return if (currentLaunchParams == LaunchType.VIRTUAL_STICK) {
            if (!virtualStickManager.isExecutingMission) Completable.complete()
            else Completable.create {
                virtualStickManager.pauseMission()
                it.onComplete()
            }.subscribeOn(Schedulers.io())
        } else {
            if (missionSpiDataHandler.getCurrentMissionExecutionState().simplifiedState != SimplifiedState.EXECUTING) Completable.complete()
            else Completable.fromObservable(missionSpi.pauseWaypointMission()).subscribeOn(Schedulers.io())
        }
    }

    override fun resumeMission(): Completable {
        val currentMissionExecutionState = missionSpiDataHandler.getCurrentMissionExecutionState()
        // A wait on a PauseMission action is ended here without needing a launch type.
        if (currentMissionExecutionState is MissionExecutionState.WaitingForUserAction && currentMissionExecutionState.actionType is ActionType.PauseMission) {
            missionSpiDataHandler.notifyManualActionFinished()
            return Completable.complete()
        }

        val currentLaunchParams = launchType
        if (currentLaunchParams == null) {
            return Completable.error(RuntimeException("Launch params null"))
        }

        return if (currentLaunchParams == LaunchType.VIRTUAL_STICK) {
            if (!virtualStickManager.isMissionPaused) Completable.complete()
            else Completable.create {
                virtualStickManager.resumeMission()
                it.onComplete()
            }.subscribeOn(Schedulers.io())
        } else {
            // Waypoint resume is a no-op unless the simplified state is PAUSED.
            if (missionSpiDataHandler.getCurrentMissionExecutionState().simplifiedState != SimplifiedState.PAUSED) Completable.complete()
            else {
                // When the action manager returns a progress, the mission resumes from it;
                // otherwise a plain resume is sent. The awaited action is cleared only after the
                // resume completes.
                val waypointProgress = waypointActionManager.resumeMissionWithProgress()

                val resumeCommand = if (waypointProgress != null) {
                    Completable.fromObservable(missionSpi.resumeWaypointMissionFromWaypointProgress(waypointProgress))
                } else Completable.fromObservable(missionSpi.resumeWaypointMission())

                resumeCommand.doOnComplete {
                    waypointActionManager.clearActionToWaitFor()
                }.subscribeOn(Schedulers.io())
            }
        }
    }

    /**
     * The public stop also stops the waypoint mission on the aircraft; cancelMissionLaunch skips
     * that step.
     */
    override fun stopMission(): Completable = stopMission(stopWaypointMission = true)

    override fun cancelMissionLaunch(): Completable {
        val presentQueueDisposable = commandQueueDisposable
        // Disposing under the same lock as the progress callback means a progress in flight either
        // finishes first or sees the disposal and is dropped.
        if (presentQueueDisposable != null && !presentQueueDisposable.isDisposed) synchronized(missionSpiDataHandler) { presentQueueDisposable.dispose() }
        return stopMission(stopWaypointMission = false)
    }

    override fun finishCalibration() {
        waypointActionManager.finishCalibration()
    }

    override fun finishManualAction() {
        // Sends an empty string as payload media metadata before ending the manual action; its
        // errors are ignored.
        cameraActionSpi?.setPayloadMediaMetadata("")?.subscribe( {}, {})?.let { disposables.add(it) }
        missionSpiDataHandler.notifyManualActionFinished()
    }

    override fun abortQueueExecution() {
        // The same metadata call as in finishManualAction runs before the whole queue is finished.
        cameraActionSpi?.setPayloadMediaMetadata("")?.subscribe( {}, {})?.let { disposables.add(it) }
        missionSpiDataHandler.finishMission()
    }

    private fun stopMission(stopWaypointMission: Boolean): Completable {
        val currentMissionExecutionState = missionSpiDataHandler.getCurrentMissionExecutionState()
        // While waiting on a PauseMission action, stopping only clears launchType and finishes the
        // mission; no aircraft command is sent.
        if (currentMissionExecutionState is MissionExecutionState.WaitingForUserAction && currentMissionExecutionState.actionType is ActionType.PauseMission) {
            launchType = null
            missionSpiDataHandler.finishMission()
            return Completable.complete()
        }
        // Action data is cleared before the launchType check, so it is gone even when the call
        // then fails with "Launch params null".
        waypointActionManager.clearMissionData()

        val currentLaunchParams = launchType
        if (currentLaunchParams == null) {
            return Completable.error(RuntimeException("Launch params null"))
        }

        return if (currentLaunchParams == LaunchType.VIRTUAL_STICK) {
            // When the virtual-stick mission is neither paused nor executing, this completes
            // without clearing launchType. Otherwise launchType is cleared and the manager ended
            // once the virtual-stick exit terminates, whether it succeeds or fails.
            if (!virtualStickManager.isMissionPaused && !virtualStickManager.isExecutingMission) Completable.complete()
            else exitVSMode().doOnTerminate {
                launchType = null
                virtualStickManager.endMission()
            }.subscribeOn(Schedulers.io())
        } else {
            // For waypoints, state is cleared and the mission finished right away, before the
            // aircraft stop command runs.
            launchType = null
            missionSpiDataHandler.finishMission()
            if (stopWaypointMission) Completable.fromObservable(missionSpi.stopWaypointMission())
                .subscribeOn(Schedulers.io())
            else Completable.complete()
        }
    }

    private fun exitVSMode(): Completable {
        return aircraftActionSpi.exitVirtualStickMode()
    }

    /** Fills in missing camera lens types and photo file format from the camera's latest known state. */
    private fun enrichLaunchParamsForVirtualStick(launchParams: LaunchParams): LaunchParams {
        // The lens types and file format from the params are kept; the camera only fills those
        // that are null.
        val outCameraParams = launchParams.cameraParams
        var lensTypes = launchParams.cameraParams.cameraLensType
        var fileFormat = launchParams.cameraParams.photoFileFormat

        if (lensTypes == null) {
            // Lens types are filled only when the camera is not capturing from the active lens;
            // otherwise they stay null. With no camera data SPI, both values stay null.
            lensTypes =
                if (cameraDataSpi?.isCapturingFromActiveLens() != true) cameraDataSpi?.getLatestCameraLensTypeRange()
                    ?.map { it.toLaunchCameraLensType() }
                else null
        }

        if (fileFormat == null) {
            fileFormat = cameraDataSpi?.getLatestPhotoFileFormat()?.toLaunchPhotoFileFormat()
        }

        // Only the two camera fields are replaced; all other launch and camera params are copied
        // unchanged.
        return launchParams.copy(
            cameraParams = outCameraParams.copy(
                photoFileFormat = fileFormat,
                cameraLensType = lensTypes,
            )
        )
    }
}
