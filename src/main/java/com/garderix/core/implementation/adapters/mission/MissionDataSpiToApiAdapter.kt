/*
 * Bridges mission data from the drone service-provider layer to MissionDataApi, and derives
 * mission progress, flight records and photo alerts from that data. At construction it subscribes
 * to aircraft position (plus gimbal pitch when a gimbal handler exists) to feed FlightWriter, to
 * waypoint-reached events, to photo or media taken events and to camera recording state, and keeps
 * every subscription in the inherited disposables. The mapped mission execution state stream
 * drives the lifecycle: the first Executing state opens a flight and builds a progress snapshot, a
 * one-second loop refreshes it, Paused stops the loop, and Idle closes the flight and clears
 * progress and payload metadata. Progress lives in two places: currentMissionInfo holds the
 * internal estimation inputs, and missionProgressSubject holds the published MissionProgress. Both
 * are replaced by copies on waypoint-reached events, photo events and loop ticks. Most of the
 * remaining API members forward directly to MissionSpiDataHandler.
 */
package com.garderix.core.implementation.adapters.mission

import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.MissionExecutionRestrictions
import com.garderix.core.common.entities.PhotoPrecisionAlert
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.flight.FlightState
import com.garderix.core.common.entities.flight.MediaRecord
import com.garderix.core.common.entities.flight.impl.FlightImpl
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionExecutionStateUpdate
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.SimplifiedState
import com.garderix.core.common.entities.mission.WaypointReachedData
import com.garderix.core.common.entities.missionprogress.CurrentMissionInfo
import com.garderix.core.common.entities.missionprogress.MissionLinePoint
import com.garderix.core.common.entities.missionprogress.MissionProgress
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionData
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.missionprogress.MissionInfoProvider
import com.garderix.core.common.utils.missionprogress.MissionProgressUtils
import com.garderix.core.endpoints.api.drone.mission.data.MissionDataApi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi
import com.garderix.core.implementation.adapters.RootDataSpiToApiAdapter
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.core.implementation.adapters.gimbal.GimbalSpiDataHandler
import com.garderix.core.implementation.adapters.mission.impl.FlightWriter
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.OrbitInspectionManager
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.AutomatedActionType
import com.garderix.shared.entities.FilledMission
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointActionManager
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchType

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The gimbal handler and both camera endpoints are nullable, and each feature that needs one of
 * them checks for null and is skipped when it is missing. missionSpiDataHandler is also passed to
 * the parent adapter.
 */
class MissionDataSpiToApiAdapter(
    private val waypointActionManager: WaypointActionManager,
    private val orbitInspectionManager: OrbitInspectionManager,

    private val gimbalSpiDataHandler: GimbalSpiDataHandler?,
    private val droneProfileTranslator: DroneProfileTranslator,

    private val aircraftSpiDataHandler: AircraftSpiDataHandler,
    private val towerInspectionRepository: TowerInspectionRepository,
    private val missionActionApi: MissionActionSpiToApiAdapter,
    private val missionSpiDataHandler: MissionSpiDataHandler,

    private val cameraDataSpi: CameraDataSpi?,
    private val cameraActionSpi: CameraActionSpi?
) : RootDataSpiToApiAdapter(missionSpiDataHandler), MissionDataApi {

    /**
     * Published progress, wrapped in SingleValue so that "no mission" can be emitted as a null
     * value. It starts at null and goes back to null in resetMissionProgress.
     */
    private val missionProgressSubject = StateFlowable<SingleValue<MissionProgress?>>(SingleValue(null))
    /**
     * Carries gimbal deviations found on waypoints of precise-stopping photo missions; fed only by
     * controlWaypointGimbalPitchAndYaw.
     */
    private val photoPrecisionAlertFlow = SharedFlowable<PhotoPrecisionAlert>()
    /**
     * Signals that no photo-taken event arrived within the timeout after a precise-mode waypoint;
     * fed only by controlPayloadPhotoNotTaken.
     */
    private val photoNotTakenAlertFlow = SharedFlowable<Unit>()
    private val flightWriter = FlightWriter(droneProfileTranslator)
    /**
     * Estimation state for the running mission. getInitMissionProgress sets it, later updates swap
     * in modified copies, and resetMissionProgress clears it. While it is null, every progress
     * update returns without effect.
     */
    private var currentMissionInfo: CurrentMissionInfo? = null

    /**
     * The last values handed to flightWriter, kept so that unchanged position or pitch pairs are
     * not written twice.
     */
    private var latestPosition: PointWithOrientation? = null
    private var latestGimbalPitch: Double? = null
    /**
     * Handles of the periodic progress refresh. Both are null whenever the loop is not running.
     */
    private var missionProgressUpdateFuture: ScheduledFuture<*>? = null
    private var missionProgressUpdateExecutor: ScheduledExecutorService? = null
    /**
     * Previous camera recording state, used to detect the step from inactive to active. Null
     * counts as inactive.
     */
    private var lastCameraRecordingState: CameraRecordingState? = null
    /**
     * Set on each inactive-to-active camera transition. It decides whether a counted photo goes to
     * additionalImagesTaken or imagesTaken.
     */
    private var startedTakingPhotoDuringPause = false

    /**
     * Seeded from the handler's current state. The missionExecutionState stream re-emits this
     * value instead of a LAUNCH_NEXT_PART update, so it must never be unset.
     */
    private var lastExecutionStateUpdate =
        MissionExecutionStateUpdate(missionSpiDataHandler.getCurrentMissionExecutionState(), null)

    /**
     * Feeds FlightWriter from the io scheduler. With a gimbal, position and pitch are combined.
     * Without one, every point is written with the horizontal pitch constant.
     */
    private fun startUpdatingFlightWriter(gimbalSpiDataHandler: GimbalSpiDataHandler?) {
        if (gimbalSpiDataHandler != null) {
            // combineLatest emits nothing until both sources have produced a value. After that it
            // emits on each change of either source, pairing the new value with the other source's
            // latest.
            disposables.add(
                Flowable.combineLatest(
                    aircraftSpiDataHandler.calibratedAircraftPosition.flowable,
                    gimbalSpiDataHandler.gimbalPitchDegrees.flowable
                ) { position: PointWithOrientation, gimbalsPitch: Double -> position to gimbalsPitch }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ (position, gimbalPitch) ->
                        if (latestPosition != position || latestGimbalPitch != gimbalPitch) {
                            // Writes only when the pair differs from the previous write, then
                            // records the pair. A repeated pitch with a new position still counts
                            // as a change.
                            flightWriter.onNext(position, gimbalPitch)
                            latestGimbalPitch = gimbalPitch
                            latestPosition = position
                        }
                    }, {
                        // An error ends this subscription for good, so flight tracking stops until
                        // a new adapter is created. The stack trace is logged.
                        Logger.logError("FlightWriterFlow: ${it.stackTraceToString()}")
                    })
            )
        } else {
            // Without a gimbal handler only the position stream is watched, and duplicates are
            // filtered on position alone.
            disposables.add(
                aircraftSpiDataHandler.calibratedAircraftPosition.flowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ position ->
                        if (latestPosition != position) {
                            flightWriter.onNext(position, GimbalPitch.HORIZONTAL.pitchDegrees)
                            latestPosition = position
                        }
                    }, {})
            )
        }
    }

    /**
     * Handles each waypoint-reached event. Only the first id in the event drives the per-waypoint
     * steps, even if the event lists several ids.
     */
    private fun startProcessingWaypointsReached(waypointActionManager: WaypointActionManager) {
        disposables.add(
            waypointReached.flowable.subscribe({ waypointReached ->
                waypointReached.ids?.let {
                    // A null or empty id list produces no reaction at all, not even a progress
                    // update.
                    if (it.isNotEmpty()) {
                        // Waypoint actions, the gimbal precision check and the photo timeout run
                        // only for WAYPOINT launches. Payload metadata and progress are handled
                        // for every launch type.
                        if (this.getCurrentLaunchParams()?.launchType == LaunchType.WAYPOINT) {
                            waypointActionManager.notifyPointReached(it)
                            controlWaypointGimbalPitchAndYaw(it.first())
                            controlPayloadPhotoNotTaken(it.first())
                        }
                        setPayloadMetadataOnWaypointReached(it.first())
                        // Runs after setPayloadMetadataOnWaypointReached, so the metadata for the
                        // next photo is requested before progress is recalculated.
                        postMissionProgressOnWaypointReached(it.first())
                    }
                }
            }, {
                Logger.logError("WpReachedFlow: ${it.stackTraceToString()}")
            })
        )
    }

    /**
     * Camera recording state is watched only when a camera data endpoint exists. Errors end the
     * subscription without any logging.
     */
    private fun startListeningForCameraRecordingState() {
        if (cameraDataSpi != null) {
            disposables.add(
                cameraDataSpi.getCameraRecordingState().flowable.subscribe({ newState ->
                    processNewCameraRecordingState(newState)
                }, {

                })
            )
        }
    }

    /**
     * Classifies a new capture only on the edge from inactive (null or IDLE) to any other state.
     * For example, IDLE followed by a recording state while paused in a non-hybrid mission sets
     * the flag to true, while a change between two active states keeps the old flag.
     */
    private fun processNewCameraRecordingState(newState: CameraRecordingState) {
        val currentExecutionState = currentMissionExecutionState
        val cameraStateChangedToActive = !isCameraInActiveState(lastCameraRecordingState) && isCameraInActiveState(newState)
        if (cameraStateChangedToActive) {
            val isManualShot = (currentExecutionState as? MissionExecutionState.WaitingForUserAction)
                ?.actionType as? ActionType.ManualOtherRecordingModeShot

            // Counts as a pause when the simplified state is PAUSED or when the mission is waiting
            // for a PauseMission user action.
            val isPause = currentExecutionState?.simplifiedState == SimplifiedState.PAUSED
                    || currentExecutionState.let { it as? MissionExecutionState.WaitingForUserAction }?.actionType is ActionType.PauseMission
            // A hybrid photo mission takes manual shots as part of the mission, so those shots are
            // not treated as taken during a pause.
            val isManualPhotoMissionShot =
                currentExecutionState?.queueInExecution?.currentMission?.launchParams?.recordingParams?.let {
                    it.recordingType == LaunchRecordingType.PHOTO && it.photoMode == LaunchRecordingPhotoMode.HYBRID
                } ?: false
            val isTakenDuringPause = isPause || isManualShot != null
            val isTakenDuringHybridPhotoMode = isManualPhotoMissionShot
            // Example: paused with photoMode HYBRID gives true && !true = false, so the shot is
            // counted in imagesTaken.
            startedTakingPhotoDuringPause = isTakenDuringPause && !isTakenDuringHybridPhotoMode
        }
        lastCameraRecordingState = newState
    }

    /**
     * Only IDLE counts as inactive; every other recording state is active.
     */
    private fun isCameraInActiveState(state: CameraRecordingState?): Boolean {
        return state != null && state != CameraRecordingState.IDLE
    }

    /**
     * The photo source is chosen once, at construction. Cameras flagged as not calling the
     * image-taken callback are counted through getPhotoTakenEvent, and all others through
     * getMediaTaken records, which are deduplicated by folder index.
     */
    private fun startListeningForPhotoTakenForMissionProgress() {
        if (cameraDataSpi != null) {
            val profileCamera = droneProfileTranslator.connectedCameraProfile
            if (profileCamera?.cameraDoesNotCallImageTakenCallback() == true) {
                disposables.add(
                    cameraDataSpi.getPhotoTakenEvent().subscribe({
                        postMissionProgressOnPhotoTaken()
                    }, {})
                )
            } else {
                disposables.add(
                    cameraDataSpi.getMediaTaken().flowable.subscribe({
                        postMissionProgressOnMediaTakenCallback(it)
                    }, {})
                )
            }
        }
    }

    private fun setPayloadMetadataOnWaypointReached(lastReachedWaypointIndex: Int) {
        // Needs both a camera action endpoint and a connected payload. Only photo missions not in
        // TIMER_BASED mode are tagged per waypoint.
        if (cameraActionSpi != null && cameraDataSpi?.isPayloadConnected() == true) {
            val currentExecutionState = currentMissionExecutionState
            if (currentExecutionState is MissionExecutionState.Executing) {
                val mission = currentExecutionState.missionQueue.currentMission
                val isPhotoMission = mission?.launchParams?.recordingParams?.recordingType == LaunchRecordingType.PHOTO
                val isNonTimerPhotoMission =
                    isPhotoMission && (mission?.launchParams?.recordingParams?.photoMode != LaunchRecordingPhotoMode.TIMER_BASED)
                if (isNonTimerPhotoMission) {
                    // The reached id is looked up as a waypoint id. Waypoints that are not REGULAR
                    // leave the metadata as it was.
                    val lastReachedWaypoint = mission?.core?.waypoints?.getWaypointById(lastReachedWaypointIndex)
                    lastReachedWaypoint?.let {
                        if (it.type == Waypoint.Type.REGULAR) {
                            // IMAGE_EXIF and IMAGE_NAME_POSTFIX are read from the waypoint's own
                            // metadata map. When a key is missing, a single space is sent in its
                            // place.
                            val imageExif = it.metaData.data["IMAGE_EXIF"]
                            disposables.add(cameraActionSpi.setPayloadMediaMetadata(imageExif ?: " ").subscribe({

                            }, {
                                Logger.logError("Error on setting image metadata")
                            }))
                            val imageNamePostfix = it.metaData.data["IMAGE_NAME_POSTFIX"]
                            disposables.add(cameraActionSpi.setNextMediaFileNameSuffix(imageNamePostfix ?: " ").subscribe({

                            }, {
                                Logger.logError("Error on setting image metadata")
                            }))
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the mission goes back to Idle. It sends an empty string as payload metadata,
     * provided the payload is still connected.
     */
    private fun resetPayloadMetadataOnMissionEnd() {
        if (cameraActionSpi != null && cameraDataSpi?.isPayloadConnected() == true) {
            disposables.add(cameraActionSpi.setPayloadMediaMetadata("").subscribe({
                Logger.logInfo("IDLE Successfully reset payload image metadata")
            }, {
                Logger.logError("Error on resetting payload image metadata")
            }))
        }
    }

    /**
     * Runs after every waypointReached emission, before subscribers of the stream see it. The
     * first reached waypoint that has a TOWER_SCAN_END entry supplies the asset id, which is
     * recorded as INSPECTED for the mission's catalog.
     */
    private fun fillTowerInspectedIfNeeded(waypointReached: WaypointReachedData) {
        val currentExecutionState = currentMissionExecutionState
        if (currentExecutionState is MissionExecutionState.Executing) {
            val mission = currentExecutionState.missionQueue.currentMission
            if (mission != null) {
                // mapNotNull drops ids without a waypoint or without the key, so an event whose
                // ids carry no scan-end entry saves nothing.
                val scanEndId =
                    waypointReached.ids?.mapNotNull { id ->
                        val waypoint = mission.core.waypoints.getWaypointById(id)
                        val data = waypoint?.metaData?.data
                        val value = data?.get("TOWER_SCAN_END")
                        value
                    }?.firstOrNull()
                if (scanEndId != null) {
                    // The drone serial falls back to the literal "Unknown" when no serial has been
                    // seen yet.
                    towerInspectionRepository.saveAssetInspection(
                        scanEndId,
                        mission.core.catalogId,
                        aircraftSpiDataHandler.latestDroneSerial ?: "Unknown",
                        AssetInspectionState.INSPECTED
                    )
                }
            }
        }
    }

    /**
     * Loop tick, run on the executor thread. It shares this object's monitor with
     * postMissionProgressOnWaypointReached, so the read-copy-replace of currentMissionInfo done by
     * one cannot interleave with the other.
     */
    @Synchronized
    private fun postMissionProgressPercentsCompleteAndTimeLeftUpdate() {
        val currentMissionInfoLoc = currentMissionInfo
        if (currentMissionInfoLoc != null) {
            // Uses the latest value held by the waypointReached stream. A null id means nothing
            // has been reached yet and progress is measured from the start.
            val lastReachedWaypointId = waypointReached.value?.ids?.firstOrNull()
            val currentMissionProgress: MissionProgress? = missionProgressSubject.value?.value
            val calibratedAircraftPosition = aircraftSpiDataHandler.calibratedAircraftPosition.value?.point3d
            // The tick is skipped while there is no known position or no published progress.
            if (calibratedAircraftPosition != null && currentMissionProgress != null) {
                val (percentsComplete, timeLeft) = MissionProgressUtils.computePercentsCompleteFromLastReachedWaypointAndTimeLeft(
                    currentMissionInfoLoc, lastReachedWaypointId, calibratedAircraftPosition
                )
                // Only the progress within the current segment and its time left change here.
                // percentsCompleteToLastReachedWp keeps its value.
                val newCurrentMissionInfo = currentMissionInfoLoc.copy(
                    timeLeftOnCurrentSegment = timeLeft,
                    percentsCompleteFromLastReachedWp = percentsComplete
                )
                currentMissionInfo = newCurrentMissionInfo
                postMissionProgressWithNewPercentsCompletedAndTimeLeft(currentMissionProgress, newCurrentMissionInfo)
            }
        }
    }

    /**
     * Moves the progress base to the reached waypoint. Percent up to it and the time for the
     * remaining segments are recalculated, and the time left on the current segment is remeasured
     * from the current position.
     */
    @Synchronized
    private fun postMissionProgressOnWaypointReached(lastReachedWaypointId: Int) {
        val currentMissionInfoLoc = currentMissionInfo
        if (currentMissionInfoLoc != null) {
            val currentMissionProgress: MissionProgress? = missionProgressSubject.value?.value
            val calibratedAircraftPosition = aircraftSpiDataHandler.calibratedAircraftPosition.value?.point3d
            if (calibratedAircraftPosition != null && currentMissionProgress != null) {
                val currentPercentsComplete = MissionProgressUtils.computePercentsCompleteToLastReachedWaypoint(
                    currentMissionInfoLoc, lastReachedWaypointId
                )
                val timeEstimation = MissionProgressUtils.computeMissionTimeEstimationFromLastReachedWaypoint(
                    currentMissionInfoLoc, lastReachedWaypointId
                )
                // Only the time left is taken from this call. The in-segment percentage is set to
                // zero below instead of being computed.
                val (_, timeLeft) = MissionProgressUtils.computePercentsCompleteFromLastReachedWaypointAndTimeLeft(
                    currentMissionInfoLoc, lastReachedWaypointId, calibratedAircraftPosition
                )
                // Progress past the reached waypoint starts over from zero
                val newCurrentMissionInfo = currentMissionInfoLoc.copy(
                    timeLeftOnCurrentSegment = timeLeft,
                    timeLeftOnOtherSegments = timeEstimation,
                    percentsCompleteToLastReachedWp = currentPercentsComplete,
                    percentsCompleteFromLastReachedWp = 0.0
                )
                currentMissionInfo = newCurrentMissionInfo
                postMissionProgressWithNewPercentsCompletedAndTimeLeft(currentMissionProgress, newCurrentMissionInfo)
                // The progress is read again because the call above may have just published a
                // newer value. Copying the older snapshot would lose that update.
                val nextMissionProgress = missionProgressSubject.value?.value
                // The reached counter rises by exactly one per event, whatever the number of ids
                // in the event.
                postMissionProgress(nextMissionProgress?.copy(waypointsReached = nextMissionProgress.waypointsReached + 1))
            }
        }
    }

    /**
     * Keeps the published values monotonic: the percentage only rises and the time left only
     * falls. Example: published 41 % and 120 s, new info 42.7 % and 125 s gives 42 % (truncated)
     * and keeps 120 s. Nothing is emitted when neither value changes.
     */
    private fun postMissionProgressWithNewPercentsCompletedAndTimeLeft(
        currentMissionProgress: MissionProgress,
        newCurrentMissionInfo: CurrentMissionInfo
    ) {
        var nextMissionProgress = currentMissionProgress
        if (newCurrentMissionInfo.percentsComplete.toInt() > currentMissionProgress.percentsComplete) {
            nextMissionProgress =
                nextMissionProgress.copy(percentsComplete = newCurrentMissionInfo.percentsComplete.toInt())
        }
        if (newCurrentMissionInfo.getTimeLeftSeconds() < currentMissionProgress.timeLeft) {
            nextMissionProgress =
                nextMissionProgress.copy(timeLeft = newCurrentMissionInfo.getTimeLeftSeconds())
        }
        if (nextMissionProgress != currentMissionProgress) {
            postMissionProgress(nextMissionProgress)
        }
    }

    /**
     * Used for cameras without the image-taken callback. Each event adds one photo while a mission
     * is in progress and the progress tracks images.
     */
    private fun postMissionProgressOnPhotoTaken() {
        val currentlyExecutingMission = getCurrentlyExecutingMission()
        if (currentlyExecutingMission != null) {
            val currentMissionProgress = missionProgressSubject.value?.value
            if (currentMissionProgress?.hasImageInfo() == true) {
                postMissionProgress(increaseImagesTakenCounter(currentMissionProgress))
            }
        }
    }

    /**
     * Counts a media record unless it repeats the last seen folder index. Example: indices 17 then
     * 17 count once, while index 0 counts every time.
     */
    private fun postMissionProgressOnMediaTakenCallback(mediaTaken: MediaRecord) {
        val currentlyExecutingMission = getCurrentlyExecutingMission()
        if (currentlyExecutingMission != null) {
            val currentMissionProgress = missionProgressSubject.value?.value
            val currentMissionInfo = currentMissionInfo
            if (currentMissionProgress?.hasImageInfo() == true && currentMissionInfo != null) {
                if (
                    currentMissionInfo.lastMediaTakenId == null
                    ||
                    currentMissionInfo.lastMediaTakenId != mediaTaken.mediaFolderIndex
                    ||
                    mediaTaken.mediaFolderIndex == 0
                ) {
                    this.currentMissionInfo = currentMissionInfo.copy(
                        lastMediaTakenId = mediaTaken.mediaFolderIndex
                    )
                    postMissionProgress(increaseImagesTakenCounter(currentMissionProgress))
                }
            }
        }
    }

    /**
     * Photos started during a non-hybrid pause go to additionalImagesTaken, and all others go to
     * imagesTaken.
     */
    private fun increaseImagesTakenCounter(missionProgress: MissionProgress): MissionProgress {
        return if (startedTakingPhotoDuringPause) {
            missionProgress.copy(additionalImagesTaken = missionProgress.additionalImagesTaken!! + 1)
        } else {
            missionProgress.copy(imagesTaken = missionProgress.imagesTaken!! + 1)
        }
    }

    /**
     * Builds the estimation state and the first progress snapshot from the whole queue, measuring
     * from the drone's current position. As a side effect it stores the result in
     * currentMissionInfo.
     */
    private fun getInitMissionProgress(
        missionQueue: MissionQueue,
        launchParams: LaunchParams,
        dronePosition: PointWithOrientation,
        missionInfoProvider: MissionInfoProvider
    ): MissionProgress {
        val photosTakenWithoutInspection = missionQueue.info.photosTakenWithoutInspection
        // Throws when no drone profile is connected. The camera profile, by contrast, may be null.
        val droneProfile = droneProfileTranslator.connectedDroneProfile!!
        val cameraProfile = droneProfileTranslator.connectedCameraProfile
        // Image counters exist only for non-timer photo missions and only when a camera data
        // endpoint is present. Otherwise the image fields stay null.
        val isMissionWithImages = isMissionWithImages(launchParams) && cameraDataSpi != null
        val launchType = launchParams.launchType
        // Flattens all missions in the queue into one line of points. The launch type sets the
        // minimum spacing between waypoints, whether waypoints at the same position are allowed,
        // and whether multi-waypoint events are flattened.
        val (missionTotalMeters, missionLinePoints) = MissionProgressUtils.computeMissionDistanceInMetersAndRealMissionLinePoints(
            missionQueue.missions.map { it.core },
            launchParams,
            dronePosition,
            getMinimumConsecutiveWaypointMeters(launchType),
            supportsSamePositionWaypoints(launchType),
            supportsFlatteningMultiWaypointReachedEvents(launchType),
            missionInfoProvider
        )
        // Built in three stages, each using the one before: segment time estimates first, then the
        // time for the remaining segments counted from the start (null waypoint), and finally the
        // time left on the first segment from the drone position.
        val newCurrentMissionInfo = CurrentMissionInfo(
            launchParams = launchParams,
            droneProfile = droneProfile,
            cameraProfile = cameraProfile,
            missionDistanceInMeters = missionTotalMeters,
            missionLinePoints = missionLinePoints,
            missionSegmentTimeEstimations = listOf(),
            lastMediaTakenId = null,
            timeLeftOnCurrentSegment = 0L,
            timeLeftOnOtherSegments = 0L,
            percentsCompleteToLastReachedWp = 0.0,
            percentsCompleteFromLastReachedWp = 0.0
        )
            .let {
                val missionSegmentTimes = MissionProgressUtils.computeEstimatedTimeForEachMissionSegment(it)
                it.copy(missionSegmentTimeEstimations = missionSegmentTimes)
            }
            .let {
                val timeEstimate = MissionProgressUtils.computeMissionTimeEstimationFromLastReachedWaypoint(it, null)
                it.copy(timeLeftOnOtherSegments = timeEstimate)
            }
            .let {
                val (_, timeLeft) = MissionProgressUtils.computePercentsCompleteFromLastReachedWaypointAndTimeLeft(
                    it, null, dronePosition.point3d
                )
                it.copy(timeLeftOnCurrentSegment = timeLeft)
            }
        currentMissionInfo = newCurrentMissionInfo

        // waypointsTotal counts only Waypoint points. Example: a start point plus three waypoints
        // with 2 photos each gives waypointsTotal 3 and imagesTotal 6, while the start point adds
        // no photos.
        return MissionProgress(
            percentsComplete = 0,
            waypointsReached = 0,
            waypointsTotal = newCurrentMissionInfo.missionLinePoints.filterIsInstance<MissionLinePoint.Waypoint>().size,
            imagesTaken = if (isMissionWithImages) 0 else null,
            additionalImagesTaken = if (isMissionWithImages) photosTakenWithoutInspection?.photoTriggersCount
                ?: 0 else null,
            imagesTotal = if (isMissionWithImages) newCurrentMissionInfo.missionLinePoints.mapNotNull { point ->
                when (point) {
                    is MissionLinePoint.StartPoint -> null
                    is MissionLinePoint.Waypoint -> point.info.waypointPhotoCount
                }
            }.sum() else null,
            timeLeft = newCurrentMissionInfo.getTimeLeftSeconds()
        )
    }

    private fun initMissionProgress(missionQueue: MissionQueue) {
        // requireValue needs a known calibrated position when the first Executing state arrives.
        val cachedPosition = aircraftSpiDataHandler.calibratedAircraftPosition.requireValue

        val launchParams = missionQueue.currentMission?.launchParams
        if (launchParams != null) {
            val missionInfoProvider = getMissionInfoProvider(launchParams.launchType)
            // Without launch parameters or a mission info provider for the launch type, no
            // progress is published and the loop is not started.
            if (missionInfoProvider != null) {
                val initMissionProgress =
                    getInitMissionProgress(missionQueue, launchParams, cachedPosition, missionInfoProvider)
                postMissionProgress(initMissionProgress)
                startMissionProgressUpdateLoop()
            }
        }
    }

    /**
     * Stops the loop before clearing state, so a pending tick finds currentMissionInfo null and
     * does nothing. It then publishes null progress.
     */
    private fun resetMissionProgress() {
        stopMissionProgressUpdateLoop()
        currentMissionInfo = null
        lastCameraRecordingState = null
        startedTakingPhotoDuringPause = false
        postMissionProgress(null)
    }

    private fun startMissionProgressUpdateLoop() {
        // A new single-thread executor is created only when no loop is active. A resume after a
        // pause therefore builds a fresh executor, since stopping shut down the old one.
        if (missionProgressUpdateFuture == null || missionProgressUpdateFuture?.isCancelled == true) {
            val executor = Executors.newSingleThreadScheduledExecutor()
            missionProgressUpdateExecutor = executor
            // The first tick comes 1000 ms after the start, and later ticks come 1000 ms after the
            // previous tick ends.
            missionProgressUpdateFuture = executor.scheduleWithFixedDelay({
                postMissionProgressPercentsCompleteAndTimeLeftUpdate()
            }, 1000, 1000, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Cancels the running tick with interruption and shuts the executor down. Both handles are
     * then cleared so the loop can be started again.
     */
    private fun stopMissionProgressUpdateLoop() {
        missionProgressUpdateFuture?.cancel(true)
        missionProgressUpdateFuture = null
        missionProgressUpdateExecutor?.shutdownNow()
        missionProgressUpdateExecutor = null
    }

    /**
     * Same rule as in setPayloadMetadataOnWaypointReached: any PHOTO mission whose mode is not
     * TIMER_BASED.
     */
    private fun isMissionWithImages(launchParams: LaunchParams): Boolean {
        val isPhotoMission = launchParams.recordingParams.recordingType == LaunchRecordingType.PHOTO
        val isNonTimerPhotoMission =
            isPhotoMission && (launchParams.recordingParams.photoMode != LaunchRecordingPhotoMode.TIMER_BASED)
        return isNonTimerPhotoMission
    }

    /**
     * Must be declared before the init block, because startProcessingWaypointsReached subscribes
     * to it there. Tower inspection is recorded after each event is passed on.
     */
    override val waypointReached: FlowableWrapper<WaypointReachedData> =
        missionSpiDataHandler.getWaypointReached()
            .copy()
            .doAfterNext(::fillTowerInspectedIfNeeded)
            .also { addSubjectWrapper(it) }

    override val waypointActionsExecuted: FlowableWrapper<WaypointActionsExecutionData> =
        missionSpiDataHandler.getWaypointActionsExecuted()

    /**
     * Runs after the properties above, so the subjects, flightWriter and waypointReached all exist
     * when the subscriptions start.
     */
    init {
        startUpdatingFlightWriter(gimbalSpiDataHandler)
        startProcessingWaypointsReached(waypointActionManager)
        startListeningForPhotoTakenForMissionProgress()
        startListeningForCameraRecordingState()
    }

    override val missionProgress: FlowableWrapper<SingleValue<MissionProgress?>> = missionProgressSubject

    override val missionPhotoPrecisionAlerts: FlowableWrapper<PhotoPrecisionAlert> = photoPrecisionAlertFlow

    override val missionPhotoNotTakenAlerts: FlowableWrapper<Unit> = photoNotTakenAlertFlow

    override val previousMissionExecutionState: MissionExecutionState?
        get() = missionSpiDataHandler.getPreviousMissionExecutionState()
    override val currentMissionExecutionState: MissionExecutionState
        get() = missionSpiDataHandler.getCurrentMissionExecutionState()

    /**
     * A LAUNCH_NEXT_PART update starts the next mission part and is swallowed. Downstream receives
     * the previous update again, so subscribers never see the automated-action state.
     */
    override val missionExecutionState: FlowableWrapper<MissionExecutionStateUpdate> = missionSpiDataHandler.getMissionExecutionState()
        .copy()
        .map { missionExecutionStateUpdate ->
            if (
                missionExecutionStateUpdate.newState is MissionExecutionState.WaitingForAutomatedAction
                &&
                missionExecutionStateUpdate.newState.automatedActionType == AutomatedActionType.LAUNCH_NEXT_PART
            ) {
                Logger.logInfo("MissionExecutionState: Launching next mission part")
                missionActionApi.launchMissionPart(missionExecutionStateUpdate.newState.missionQueue)
                // doAfterNext then stores this same value again, leaving lastExecutionStateUpdate
                // unchanged.
                return@map lastExecutionStateUpdate
            } else {
                return@map missionExecutionStateUpdate
            }
        }
        .doAfterNext {
            lastExecutionStateUpdate = it
            if (it.newState is MissionExecutionState.Executing) {
                val mission = it.newState.missionQueue.currentMission
                if (mission != null) {
                    // No current flight means this is the first Executing state since the last
                    // Idle, so a flight and progress are started. Otherwise the mission is
                    // resuming and only the loop restarts.
                    if (flightWriter.getCurrentFlight() == null) {
                        flightWriter.initNewFlight(mission)
                        initMissionProgress(it.newState.missionQueue)
                    } else {
                        startMissionProgressUpdateLoop()
                    }
                }
            } else if (it.newState is MissionExecutionState.Paused) {
                stopMissionProgressUpdateLoop()
            } else if (it.newState is MissionExecutionState.Idle) {
                // Idle closes the flight, clears progress together with the capture flags, and
                // resets payload metadata, in that order.
                flightWriter.finishFlight()
                resetMissionProgress()
                resetPayloadMetadataOnMissionEnd()
            }
        }
        .also { addSubjectWrapper(it) }

    /**
     * Flight state and the current flight come straight from flightWriter.
     */
    override val flightFlow: FlowableWrapper<FlightState>
        get() = flightWriter.flightState
    override val currentFlight: FlightImpl?
        get() = flightWriter.getCurrentFlight()
    override val orbitInspectionMessage: FlowableWrapper<SingleValue<SystemAlert>>
        get() = orbitInspectionManager.orbitInspectionMessage

    /**
     * The restriction and capability queries below forward unchanged to missionSpiDataHandler for
     * the given launch type.
     */
    override fun getMissionExecutionRestrictions(launchType: LaunchType): MissionExecutionRestrictions {
        return missionSpiDataHandler.getMissionExecutionRestrictions(launchType)
    }

    override fun supportsPanorama(launchType: LaunchType): Boolean {
        return missionSpiDataHandler.supportsPanorama(launchType)
    }

    override fun supportsMultishots(launchType: LaunchType): Boolean {
        return missionSpiDataHandler.supportsMultishots(launchType)
    }

    override fun supportsHybridPhotoMode(launchType: LaunchType): Boolean {
        return missionSpiDataHandler.supportsHybridPhotoMode(launchType)
    }

    override fun getMinimumConsecutiveWaypointMeters(launchType: LaunchType): Double {
        return missionSpiDataHandler.getMinimumConsecutiveWaypointMeters(launchType)
    }

    override fun supportsSamePositionWaypoints(launchType: LaunchType): Boolean {
        return missionSpiDataHandler.supportsSamePositionWaypoints(launchType)
    }

    override fun supportsFlatteningMultiWaypointReachedEvents(launchType: LaunchType): Boolean {
        return missionSpiDataHandler.supportsFlatteningMultiWaypointReachedEvents(launchType)
    }

    /**
     * Delegated to the waypoint action manager and read on each access.
     */
    override val isSuperResolutionTakenDuringPause: Boolean get() {
        return waypointActionManager.isSuperResolutionTakenDuringPause()
    }

    override fun getMissionInfoProvider(launchType: LaunchType): MissionInfoProvider? {
        return missionSpiDataHandler.getMissionInfoProvider(launchType)
    }

    override val currentInspectionAssetName: String?
        get() = missionSpiDataHandler.getCurrentInspectionAssetName()

    /**
     * Every progress change goes through here, and null clears the published progress.
     */
    private fun postMissionProgress(missionProgress: MissionProgress?) {
        missionProgressSubject.onNext(SingleValue(missionProgress))
    }

    /**
     * On a REGULAR waypoint of a precise-stopping photo mission, compares the gimbal's pitch and
     * absolute yaw with the waypoint's first orientation. An alert is raised when either differs
     * by more than 5 degrees, and any missing reading skips the check.
     */
    private fun controlWaypointGimbalPitchAndYaw(lastReachedWaypointIndex: Int) {
        if (gimbalSpiDataHandler != null && cameraDataSpi != null) {
            val currentExecutionState = currentMissionExecutionState
            if (currentExecutionState is MissionExecutionState.Executing) {
                val isPhotoMissionInPreciseMode =
                    currentExecutionState.missionQueue.currentMission?.launchParams?.recordingParams?.let {
                        it.recordingType == LaunchRecordingType.PHOTO && it.photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING
                    } ?: false

                if (isPhotoMissionInPreciseMode) {
                    val targetWaypoint = currentExecutionState.missionQueue.currentMission?.core
                        ?.waypoints
                        ?.getWaypointById(lastReachedWaypointIndex)
                    val targetOrientation = targetWaypoint?.orientations?.firstOrNull()

                    val currentGimbalPitch = gimbalSpiDataHandler.gimbalPitchDegrees.value
                    val currentGimbalYaw = gimbalSpiDataHandler.gimbalYaw.value?.clockwiseFromNorthDegrees
                    val currentDroneYaw = aircraftSpiDataHandler.calibratedAircraftPosition.value?.yaw?.clockwiseFromNorthDegrees
                    if (targetWaypoint != null
                        &&
                        targetWaypoint.type == Waypoint.Type.REGULAR
                        &&
                        targetOrientation != null
                        &&
                        currentDroneYaw != null
                        &&
                        currentGimbalPitch != null
                        &&
                        currentGimbalYaw != null
                    ) {
                        val targetGimbalPitch = targetOrientation.gimbalPitch.pitchDegrees
                        val targetYaw = targetOrientation.yaw.clockwiseFromNorthDegrees
                        // The absolute yaw is the drone yaw plus the gimbal's relative yaw, passed
                        // through Yaw.
                        val globalGimbalPitch = Yaw(currentDroneYaw + currentGimbalYaw).clockwiseFromNorthDegrees

                        val diffGimbalPitch = abs(targetGimbalPitch - currentGimbalPitch)
                        // The difference is wrapped to the shorter way round. Example: target 350,
                        // absolute 10 gives d = 340, which wraps to 20, above 5, so an alert is
                        // raised.
                        val diffGimbalYaw = abs(targetYaw - globalGimbalPitch).let { d ->
                            val wrapped = d % 360
                            if (wrapped > 180) 360 - wrapped else wrapped
                        }
                        // The limits are exclusive: a difference of exactly 5 degrees does not
                        // alert. Example: pitch target -90 with current -87 differs by 3, which
                        // passes.
                        if (
                            diffGimbalPitch > MIN_ALLOWED_GIMBAL_PITCH_DIFF
                            ||
                            diffGimbalYaw > MIN_ALLOWED_GIMBAL_YAW_DIFF
                        ) {
                            photoPrecisionAlertFlow.onNext(PhotoPrecisionAlert(diffGimbalPitch, diffGimbalYaw))
                        }
                    }
                }
            }
        }
    }

    /**
     * For cameras without the image-taken callback, each REGULAR waypoint of a precise photo
     * mission (stopping or not) starts a 30-second wait for a photo-taken event. If none arrives,
     * an alert is emitted.
     */
    private fun controlPayloadPhotoNotTaken(lastReachedWaypointIndex: Int) {
        val currentExecutionState = currentMissionExecutionState

        val connectedCameraProfile = droneProfileTranslator.connectedCameraProfile
        val cameraDoesNotCallPhotoTakenEvent = connectedCameraProfile?.cameraDoesNotCallImageTakenCallback() == true
        if (cameraDataSpi != null
            &&
            cameraDoesNotCallPhotoTakenEvent
            &&
            currentExecutionState is MissionExecutionState.Executing
        ) {
            val isPreciseModeMission =
                currentExecutionState.missionQueue.currentMission?.launchParams?.recordingParams?.let {
                    it.recordingType == LaunchRecordingType.PHOTO
                            &&
                            (
                                    it.photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING
                                            ||
                                            it.photoMode == LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING
                                    )
                } ?: false

            if (isPreciseModeMission) {
                val lastReachedWaypoint = currentExecutionState.missionQueue.currentMission?.core
                    ?.waypoints
                    ?.getWaypointById(lastReachedWaypointIndex)
                if (lastReachedWaypoint != null && lastReachedWaypoint.type == Waypoint.Type.REGULAR) {
                    // The timer task and the photo subscription race each other. Whichever
                    // finishes first cancels the other path by disposing the shared container, and
                    // an error counts the same as a photo.
                    val compositeDisposable = CompositeDisposable()
                    val timer = Timer()
                    val photoTakenTimeoutTask = object : TimerTask() {
                        override fun run() {
                            compositeDisposable.dispose()
                            photoNotTakenAlertFlow.onNext(Unit)
                        }
                    }
                    timer.schedule(
                        photoTakenTimeoutTask,
                        CONTROL_PAYLOAD_PHOTO_NOT_TAKEN_DELAY_MILLIS
                    )
                    compositeDisposable.add(
                        cameraDataSpi.getPhotoTakenEvent().subscribe(
                            {
                                photoTakenTimeoutTask.cancel()
                                compositeDisposable.dispose()
                            },
                            {
                                photoTakenTimeoutTask.cancel()
                                compositeDisposable.dispose()
                            }
                        )
                    )
                    // The container is also added to the adapter's disposables, so disposing the
                    // adapter drops any pending wait on the subscription side.
                    disposables.add(compositeDisposable)
                }
            }
        }
    }

    /**
     * Returns the queue's current mission for every state that carries a queue. Any other state,
     * such as Idle, gives null, and progress photo counting then stops.
     */
    private fun getCurrentlyExecutingMission(): FilledMission? {
        val executionState = currentMissionExecutionState
        val missionQueue = when (executionState) {
            is MissionExecutionState.Executing -> executionState.missionQueue
            is MissionExecutionState.Paused -> executionState.missionQueue
            is MissionExecutionState.WaitingForUserAction -> executionState.missionQueue
            is MissionExecutionState.WaitingForAutomatedAction -> executionState.missionQueue
            is MissionExecutionState.PreFlightPreparation -> executionState.missionQueue
            else -> null
        }
        return missionQueue?.currentMission
    }

    /**
     * Null outside the mission-carrying states, so waypoint actions are skipped then.
     */
    private fun getCurrentLaunchParams(): LaunchParams? = getCurrentlyExecutingMission()?.launchParams

    companion object {
        /**
         * Timeout in milliseconds for the photo-taken check, and the exclusive gimbal pitch and
         * yaw limits in degrees.
         */
        private const val CONTROL_PAYLOAD_PHOTO_NOT_TAKEN_DELAY_MILLIS = 30000L
        private const val MIN_ALLOWED_GIMBAL_PITCH_DIFF = 5f
        private const val MIN_ALLOWED_GIMBAL_YAW_DIFF = 5f
    }
}
