/*
 * Drives the camera, gimbal and flight-mode side effects of a running drone mission. It listens to
 * mission execution state, waypoint-reached, waypoint-actions-executed and photo-taken events from
 * the injected data handlers, and answers them through the camera, gimbal, aircraft and mission
 * action interfaces. The update* setters wire those collaborators in, and the data-handler setters
 * also restart the event subscriptions; setMissionData supplies the waypoint groups and launch
 * parameters that the waypoint-reached path reads. State such as actionToWaitFor, the photo
 * counters and the image-name suffix inputs is changed from Rx callbacks, timer threads and public
 * calls, partly under photosLock and @Synchronized. Names and metadata for the next captured file
 * go through an ImageMetadataWriter bound to the camera action interface.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.ManualInspectionGuidanceStep
import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.core.common.entities.ProcessedPoint
import com.garderix.core.common.entities.camera.CameraCaptureSettings
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.camera.toLaunchPhotoFileFormat
import com.garderix.core.common.entities.flight.MediaRecord
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.imagemetadata.CreateDirectoryMethodProvider
import com.garderix.core.common.entities.imagemetadata.ImageMetadataWriter
import com.garderix.core.common.entities.imagemetadata.ImageMetadataWriterImpl
import com.garderix.core.common.entities.imagemetadata.UpdateImageMetadataMethodProvider
import com.garderix.core.common.entities.imagemetadata.UpdateImageNameSuffixMethodProvider
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.mission.MissionExecutionStateUpdate
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.waypointactionsexecution.WaypointActionsExecutionState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.TowerInspectionRepository
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.isShootingPanoramaOnCurrentWaypoint
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.spi.drone.aircraft.action.AircraftActionSpi
import com.garderix.core.endpoints.spi.drone.camera.action.CameraActionSpi
import com.garderix.core.endpoints.spi.drone.gimbal.action.GimbalActionSpi
import com.garderix.core.endpoints.spi.drone.mission.action.MissionActionSpi
import com.garderix.core.implementation.adapters.aircraft.AircraftSpiDataHandler
import com.garderix.core.implementation.adapters.camera.CameraSpiDataHandler
import com.garderix.core.implementation.adapters.gimbal.GimbalSpiDataHandler
import com.garderix.core.implementation.adapters.mission.MissionSpiDataHandler
import com.garderix.core.implementation.adapters.mission.logic.virtstick.CalibrationManager
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.FilledMission
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.RecordingMode
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointActionManager
import com.garderix.shared.entities.WaypointActionManager.ActionToWaitFor
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchType
import com.garderix.shared.utils.toBooleanStrictOr

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.schedule
import kotlin.math.roundToInt

/**
 * Only the profile translator and the inspection repository are fixed at construction. Every
 * hardware collaborator arrives later through an update* method and may be null, in which case the
 * matching action is skipped through a safe call.
 */
class WaypointActionManagerImpl(
    private val profileTranslator: DroneProfileTranslator,
    private val towerInspectionRepository: TowerInspectionRepository
) : WaypointActionManager {

    /**
     * The pending condition that holds the mission flow: a PhotoTaking entry waits for one point's
     * photo events, and a UserAction entry waits for a manual photo, a recording-mode switch or a
     * pause. It is volatile because Rx callbacks, timer threads and public calls all write it;
     * only the setter is private.
     */
    @Volatile
    override var actionToWaitFor: ActionToWaitFor? = null
        private set
    private var aircraftActionSpi: AircraftActionSpi? = null
    private var aircraftSpiDataHandler: AircraftSpiDataHandler? = null
    private var calibrationManager: CalibrationManager? = null
    private var cameraActionSpi: CameraActionSpi? = null
    private var cameraSpiDataHandler: CameraSpiDataHandler? = null
    /**
     * Key into guidedStepToPhotoIndex for the guided step in progress. It is set by
     * setCurrentGuidanceStepIndex or from the lastStep of a ManualAssetInspection action.
     */
    private var currentGuidanceStepIndex: Int = 0
    private var currentGuidanceStep: ManualInspectionGuidanceStep? = null
    @Volatile
    private var currentMissionQueue: MissionQueue? = null
    /**
     * Orbit inputs to the image-name suffix. resetCurrentImageIndex sets both to null, and the
     * step name is also cleared whenever a new orbit index is set.
     */
    private var currentOrbitIndex: Int? = null
    private var currentOrbitInspectionStepName: String? = null
    private var gimbalActionSpi: GimbalActionSpi? = null
    private var gimbalSpiDataHandler: GimbalSpiDataHandler? = null
    /**
     * Set by stopShooting when interval photos were stopped with a resume expected, and checked
     * first by continueShootingIfNeeded. videoPaused plays the same role for video, but it is only
     * used when intervalPaused is false.
     */
    private var intervalPaused: Boolean = false
    @Volatile
    private var isShootingPanorama: Boolean = false
    /**
     * Folder index of the last media record. incrementCurrentPhotoIndex uses it to spot a second
     * event for the same capture, so that capture does not advance the counters twice.
     */
    private var lastMediaTakenFolderIndex: Int? = null
    private var launchParams: LaunchParams? = null
    /**
     * Per-position photo number for waypoints that pause the mission and carry a POSITION_NAME. It
     * starts at 1 on such a waypoint, grows with each counted photo while non-null, and is null
     * everywhere else.
     */
    @Volatile
    private var manualWaypointPhotoNumber: Int? = null
    @Volatile
    private var manualWaypointPositionName: String? = null
    private var missionActionSpi: MissionActionSpi? = null
    private var missionExecutionStateDisposable: Disposable? = null
    internal var missionSpiDataHandler: MissionSpiDataHandler? = null
    /**
     * Number of photo-taken events still expected before a PhotoTaking wait is cleared. makePhoto
     * sets it from countPhotosPerTrigger, and it only changes under photosLock.
     */
    private var photoTakenCounter: Int = 0
    private var photoTakenFlowDisposable: Disposable? = null
    /**
     * Camera capture settings saved on the first transition out of Idle, so that
     * setActionsForIdleState can put them back when the mission returns to Idle. A null value
     * means there is nothing to restore, or the settings were already restored.
     */
    private var previousCameraCaptureSettings: CameraCaptureSettings? = null
    private var previousCameraLensType: MissionCameraLensType? = null
    /**
     * Zoom level read before the first waypoint that sets a zoom. It is kept until a later
     * waypoint without a zoom value restores it.
     */
    private var previousZoomLevel: Double? = null
    /**
     * Raised once a hybrid single photo in a virtual-stick launch has re-entered virtual stick
     * mode. It stays raised until clearShouldResumeMission lowers it.
     */
    private var shouldResumeMission: Boolean = false
    private var superResolutionPhotoTakenFlowDisposable: Disposable? = null
    private var videoPaused: Boolean = false
    private var waypointActionsExecutedDisposable: Disposable? = null
    private var waypoints: List<List<Waypoint>>? = null
    /**
     * Holds the fire-and-forget camera, gimbal, aircraft and mission subscriptions made through
     * addDisposable. The four long-lived event subscriptions are kept in their own fields instead.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Point data ids already handled at a waypoint, mapped to their waypoint id and insertion
     * order. notifyPointReached ignores a batch whose ids are all present, so a repeated reached
     * event does not trigger a second photo; clearMissionData empties it.
     */
    private val processedPoints: HashMap<String, ProcessedPoint> = hashMapOf()
    private val photosLock = Any()
    /**
     * True until the first setCurrentInspectionStep call that finds an execution state. That first
     * step writes suffix and metadata directly, without resetting the previous ones first.
     */
    private var isHandlingFirstGuidanceStep = true
    /**
     * Built during construction from providers that read cameraActionSpi at each call. The writer
     * therefore always uses whichever camera interface is set at that moment and gets null while
     * none is set.
     */
    private val imageMetadataWriter: ImageMetadataWriter = makeImageMetadataWriter()
    /**
     * Running photo number used in image suffixes outside guided inspection. It starts at
     * STARTING_PHOTO_NUMBER and can be preset from restored photo counts or from an orbit start.
     */
    private var currentPhotoNumber: Int = STARTING_PHOTO_NUMBER
    /**
     * For guided inspection, maps each step index to the photo number that step's next image will
     * carry. getGuidanceStepPhotosCount reads it and gives 0 for steps without an entry.
     */
    private var guidedStepToPhotoIndex: MutableMap<Int, Int> = mutableMapOf()

    /**
     * Clears all earlier mission state first, so counters, processed points and paused flags from
     * a previous mission never mix with the new waypoints and parameters.
     */
    override fun setMissionData(
        waypoints: List<List<Waypoint>>,
        launchParams: LaunchParams,
    ) {
        clearMissionData()
        this.waypoints = waypoints
        this.launchParams = launchParams
    }

    /**
     * Resets per-mission state; it runs on new mission data and when the execution state turns
     * Idle. The camera settings saved before the mission and the calibration manager are left
     * untouched here.
     */
    override fun clearMissionData() {
        actionToWaitFor = null
        launchParams = null
        waypoints = null
        processedPoints.clear()
        intervalPaused = false
        videoPaused = false
        previousZoomLevel = null
        currentMissionQueue = null
        manualWaypointPositionName = null
        manualWaypointPhotoNumber = null
        resetCurrentImageIndex()
    }

    /**
     * Drops any pending wait and releases the calibration manager, which is only ever disposed and
     * cleared in this method.
     */
    override fun finishCalibration() {
        actionToWaitFor = null
        calibrationManager?.dispose()
        calibrationManager = null
    }

    /**
     * Single-id form: each waypoint id's decimal string becomes its point data id, so [7, 8]
     * becomes ["7", "8"].
     */
    override fun notifyPointReached(waypointIds: List<Int>) {
        notifyPointReached(waypointIds.map(Int::toString), waypointIds)
    }

    /**
     * Locked on the instance so that two reached events cannot interleave while processedPoints is
     * checked and filled. The lists pair up by index: pointDataIds[i] belongs to the i-th waypoint
     * of the matched group.
     */
    @Synchronized
    override fun notifyPointReached(
        pointDataIds: List<String>,
        waypointIds: List<Int>,
    ) {
        // Returns when every id was processed before (an empty list also passes containsAll) or
        // when the lengths differ, so repeated or mismatched events do nothing.
        if (processedPoints.keys.containsAll(pointDataIds) || pointDataIds.size != waypointIds.size) return
        val currentMissionExecutionState = missionSpiDataHandler?.getCurrentMissionExecutionState()
        if (currentMissionExecutionState !is MissionExecutionState.Executing) return

        val currentParams = launchParams
        val missionWaypoints = waypoints

        // More than one id means a merged waypoint. first() cannot fail here, because an empty
        // list already returned at the containsAll check.
        if (waypointIds.size > 1) {
            Logger.logInfo("Merged waypoint reached: $waypointIds")
        } else {
            Logger.logInfo("Waypoint reached: ${waypointIds.first()}")
        }

        // This check comes after logging, so a reached event is still logged when no mission data
        // is set.
        if (currentParams == null || missionWaypoints == null) return

        // Finds the group whose ids equal the reached ids in the same order. No match gives -1,
        // getOrNull(-1) gives null, and the call ends.
        val currentWaypointsIndex = missionWaypoints
            .indexOfFirst { waypoints -> waypoints.map { it.id } == waypointIds }
        val currentWaypoints = missionWaypoints.getOrNull(currentWaypointsIndex) ?: return

        for ((i, reachedWaypoint) in currentWaypoints.withIndex()) {
            // In virtual-stick launches, a waypoint is part of a merged waypoint when its group is
            // not the last one and the next group starts at the same position; waypoint launches
            // never set this. Example: groups [[A],[B]] with B at A's position mark A as merged.
            val isPartOfMergedWp = when (currentParams.launchType) {
                LaunchType.VIRTUAL_STICK ->
                    currentWaypointsIndex < missionWaypoints.size - 1
                            && missionWaypoints[currentWaypointsIndex + 1][0].position == reachedWaypoint.position

                LaunchType.WAYPOINT -> false
            }
            val pointDataId = pointDataIds[i]

            // This is read inside the loop, and a missing current mission ends the whole call, not
            // just the current waypoint.
            val mission = currentMissionExecutionState.missionQueue.currentMission ?: return

            handleNewWaypointReached(
                currentParams = currentParams,
                pointDataId = pointDataId,
                waypoint = reachedWaypoint,
                mission = mission,
                isPartOfMergedWp = isPartOfMergedWp
            )
        }
    }

    /**
     * True when nothing is awaited or when the wait is anything other than the two manual photo
     * user actions that hybrid mode sets.
     */
    override fun isAutoFlyingOn(): Boolean =
        actionToWaitFor?.let {
            it !is ActionToWaitFor.UserAction
                    || (it.userAction != ActionType.Recording.ManualSinglePhotoTaking
                    && it.userAction != ActionType.Recording.ManualMultiPhotoTaking)
        } ?: true

    override fun isShootingPanorama(): Boolean = isShootingPanorama

    /**
     * Requires a photo launch in hybrid mode and a wait for one of the two manual photo actions
     * that handleHybridPhotoMode sets.
     */
    override fun isWaitingForHybridPhoto(): Boolean =
        isHybridMode()
                && actionToWaitFor?.let {
            it is ActionToWaitFor.UserAction
                    && (it.userAction == ActionType.Recording.ManualSinglePhotoTaking
                    || it.userAction == ActionType.Recording.ManualMultiPhotoTaking)
        } ?: false

    /**
     * Clears the wait first, then undoes what that wait had set up. A recording-mode switch wait
     * switches the camera back to PHOTO, and a mode-switch or pause wait also restores the lenses
     * of each last reached waypoint.
     */
    override fun clearActionToWaitFor() {
        val action = actionToWaitFor
        actionToWaitFor = null
        if (action is ActionToWaitFor.UserAction
            && action.userAction is ActionType.Recording.MultiPhotoTakingInOtherRecordingMode
        ) {
            addDisposable(
                cameraActionSpi?.setRecordingMode(RecordingMode.PHOTO)
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe({}, { error ->
                        Logger.logError("Error on setting photo recording mode: ${error.localizedMessage}")
                    })
            )
        }

        if (action is ActionToWaitFor.UserAction
            && (action.userAction is ActionType.Recording.MultiPhotoTakingInOtherRecordingMode
                    || action.userAction is ActionType.PauseMission)
        ) {
            // For each reached waypoint: if its feed lens resolves to ZOOM, the feed goes back to
            // WIDE; if it switched the capture lens, capture is set to every lens the camera
            // reports, without the current view.
            val reachedWps = missionSpiDataHandler?.getWaypointReached()?.value?.waypoints
            reachedWps?.forEach { wp ->
                if (wp == null) return@forEach
                val lensToSet = mutableListOf<Completable?>()
                // Passing no mission skips the previous-waypoint fallback, so only the waypoint's
                // own metadata decides the lens.
                val zoomLensToSetOnWpReached = getFeedLensToSetOnWpReached(
                    mission = null, waypoint = wp
                )
                if (zoomLensToSetOnWpReached == MissionCameraLensType.ZOOM) {
                    lensToSet.add(setFeedCameraLensType(MissionCameraLensType.WIDE))
                }
                val capturedLensesToSetOnWpReached = getCaptureLensToSetOnWpReached(wp)
                val latestCameraLensTypeRange = cameraSpiDataHandler?.getLatestCameraLensTypeRange()
                if (capturedLensesToSetOnWpReached != null && latestCameraLensTypeRange?.isNotEmpty() == true) {
                    lensToSet.add(setCaptureCameraLensType(latestCameraLensTypeRange, false))
                }
                // Each step's error is turned into completion, so one failed lens change does not
                // stop the next. Null steps are dropped, and an empty list completes at once.
                addDisposable(
                    Completable.concat(lensToSet.mapNotNull { it?.onErrorComplete() })
                        .subscribe({}, { error ->
                            Logger.logError("Error on restoring camera lenses: ${error.localizedMessage}")
                        })
                )
            }
        }
    }

    override fun shouldResumeMission(): Boolean = shouldResumeMission

    /**
     * True only while waiting for a recording-mode switch or an explicit pause user action; a null
     * wait fails the type check.
     */
    override fun shouldBeInPause(): Boolean = actionToWaitFor.let {
        it is ActionToWaitFor.UserAction
                && (it.userAction is ActionType.Recording.MultiPhotoTakingInOtherRecordingMode
                || it.userAction is ActionType.PauseMission)
    }

    /**
     * Returns 0.2 when such a wait is pending and the end-of-mission test below is false,
     * otherwise null. The test depends on whether reached events are flattened for the launch
     * type, which falls back to WAYPOINT without launch params.
     */
    override fun resumeMissionWithProgress(): Double? {
        val actionToWaitFor = actionToWaitFor
        val currentParams = launchParams
        val launchType = currentParams?.launchType ?: LaunchType.WAYPOINT

        val shouldResumeWithProgress =
            if (missionSpiDataHandler?.supportsFlatteningMultiWaypointReachedEvents(launchType) == true) {
                // Flattened case: takes the waypoints after the last reached one and counts it as
                // the end when all of them share its position. Example: after W5, trailing W6 and
                // W7 at W5's position count as the end, and one differing position makes
                // singleOrNull null. If W5 is the final waypoint the list is empty, so the test is
                // false.
                val lastWp = missionSpiDataHandler?.getWaypointReached()?.value?.waypoints?.firstOrNull()
                val wpsFromNextInList = waypoints?.flatten()?.takeLastWhile { wp -> wp.id != lastWp?.id }
                lastWp != null && wpsFromNextInList?.map { wp -> wp.position }?.toSet()
                    ?.singleOrNull() == lastWp.position
            } else {
                // Non-flattened case: the end means the reached ids equal the last group's ids, in
                // order.
                val reachedIds = missionSpiDataHandler?.getWaypointReached()?.value?.ids
                reachedIds != null && reachedIds == waypoints?.lastOrNull()
                    ?.map { it.id }
            }

        return if (
            actionToWaitFor is ActionToWaitFor.UserAction
            && (actionToWaitFor.userAction is ActionType.Recording.MultiPhotoTakingInOtherRecordingMode
                    || actionToWaitFor.userAction is ActionType.PauseMission)
            && !shouldResumeWithProgress
        ) {
            0.2
        } else null
    }

    override fun clearShouldResumeMission() {
        shouldResumeMission = false
    }

    override fun notifyIsShootingPanorama(isShooting: Boolean) {
        isShootingPanorama = isShooting
    }

    /**
     * Restarts interval photos or video that stopStopping paused, but only while executing and
     * only when the queue has main mission launch params.
     */
    override fun notifyWhenBackToMissionPath() {
        val currentMissionExecutionState = missionSpiDataHandler?.getCurrentMissionExecutionState()
        if (currentMissionExecutionState is MissionExecutionState.Executing) {
            val mainMissionLaunchParams =
                currentMissionExecutionState.missionQueue.getMainMissionLaunchParams()
            if (mainMissionLaunchParams != null) {
                continueShootingIfNeeded(mainMissionLaunchParams)
            }
        }
    }

    /**
     * True unless the wait is a mode-switch shot that has counted zero photos; any other wait, or
     * none, gives true.
     */
    override fun isSuperResolutionTakenDuringPause(): Boolean {
        val actionToWaitFor = actionToWaitFor
        return ((actionToWaitFor as? ActionToWaitFor.UserAction)?.userAction as? ActionType.Recording.MultiPhotoTakingInOtherRecordingMode)?.let { action ->
            action.photosTaken > 0
        } ?: true
    }

    /**
     * Returns the stored per-step number, or 0 when the step has no entry yet.
     */
    override fun getGuidanceStepPhotosCount(stepIndex: Int): Int =
        guidedStepToPhotoIndex[stepIndex] ?: 0

    /**
     * Null when the launch turns suffixes off or there is no execution state. Otherwise it is
     * built from the guidance step, manual position, photo index and orbit data. Reading it can
     * add a default entry to guidedStepToPhotoIndex through getCurrentPhotoIndex.
     */
    override val currentImageNameSuffix: String? get() {
        synchronized(photosLock) {
            if (!getShouldAddImageSuffixes()) return null
            return getCurrentImageNameSuffixFromCurrentState()
        }
    }

    /**
     * Starts numbering for a new orbit: the first orbit starts at 1 - 1 = 0 and later orbits at 1.
     * The orbit step name is cleared.
     */
    override fun setOrbitIndex(index: Int, isFirstOrbit: Boolean) {
        synchronized(photosLock) {
            currentOrbitIndex = index
            currentOrbitInspectionStepName = null
            currentPhotoNumber = STARTING_PHOTO_NUMBER - if (isFirstOrbit) 1 else 0
        }
    }

    /**
     * Blank or empty names are stored as null, so they add nothing to the suffix.
     */
    override fun setOrbitInspectionStepName(name: String?) {
        synchronized(photosLock) {
            currentOrbitInspectionStepName = name.takeUnless { it.isNullOrBlank() }
        }
    }

    /**
     * Defaults to true when no launch params are set.
     */
    private fun getShouldAddImageSuffixes(): Boolean {
        // Detect whether the files should be suffixed with some additional text.
        return launchParams?.recordingParams?.addImageSuffixes ?: true
    }

    /**
     * Returns null without an execution state; getNextImageNameSuffix formats the text itself.
     */
    private fun getCurrentImageNameSuffixFromCurrentState(): String? {
        val currentMissionExecutionState =
            missionSpiDataHandler?.getCurrentMissionExecutionState() ?: return null
        val inspectionStepName = currentGuidanceStep?.name
        val photoIndex = getCurrentPhotoIndex()
        return getNextImageNameSuffix(
            currentMissionExecutionState,
            manualWaypointPositionName,
            manualWaypointPhotoNumber,
            photoIndex,
            inspectionStepName,
            currentOrbitIndex,
            currentOrbitInspectionStepName
        )
    }

    private fun isHybridMode(): Boolean {
        val recordingParams = launchParams?.recordingParams
        return recordingParams?.recordingType == LaunchRecordingType.PHOTO
                && recordingParams.photoMode == LaunchRecordingPhotoMode.HYBRID
    }

    // region Domain Communication
    fun updateAircraftActionSpi(aircraftActionSpi: AircraftActionSpi?) {
        this.aircraftActionSpi = aircraftActionSpi
    }

    /**
     * Replacing the mission handler disposes both mission subscriptions before subscribing to the
     * new one, so events from a replaced handler stop arriving; passing null just stops them.
     */
    fun updateMissionSpiDataHandler(missionDataSpiDataHandler: MissionSpiDataHandler?) {
        this.missionSpiDataHandler = missionDataSpiDataHandler
        disposeMissionExecutionStateFlow()
        disposeWaypointActionsExecutedFlow()
        if (missionDataSpiDataHandler != null) {
            startObservingMissionExecutionState(missionDataSpiDataHandler)
            startObservingWaypointActionsExecuted(missionDataSpiDataHandler)
        }
    }

    fun updateMissionActionSpi(missionActionSpi: MissionActionSpi?) {
        this.missionActionSpi = missionActionSpi
    }

    /**
     * Camera events follow the same pattern: the photo-taken and super-resolution subscriptions
     * always track the current camera handler.
     */
    fun updateCameraSpiDataHandler(cameraSpiDataHandler: CameraSpiDataHandler?) {
        this.cameraSpiDataHandler = cameraSpiDataHandler
        disposePhotoTakenFlow()
        disposeSuperResolutionPhotoTakenFlow()
        if (cameraSpiDataHandler != null) {
            startObservingPhotoTakenFlow(cameraSpiDataHandler)
            startObservingSuperResolutionPhotoTakenFlow(cameraSpiDataHandler)
        }
    }

    fun updateAircraftSpiDataHandler(aircraftSpiDataHandler: AircraftSpiDataHandler?) {
        this.aircraftSpiDataHandler = aircraftSpiDataHandler
    }

    fun updateGimbalSpiDataHandler(gimbalSpiDataHandler: GimbalSpiDataHandler?) {
        this.gimbalSpiDataHandler = gimbalSpiDataHandler
    }

    fun updateGimbalActionSpi(gimbalActionSpi: GimbalActionSpi?) {
        this.gimbalActionSpi = gimbalActionSpi
    }

    fun updateCameraActionSpi(cameraActionSpi: CameraActionSpi?) {
        this.cameraActionSpi = cameraActionSpi
    }

    /**
     * Only the index is set here. Call it before setCurrentInspectionStep, which creates the
     * step's default counter under this index when it writes the suffix.
     */
    fun setCurrentGuidanceStepIndex(index: Int) {
        currentGuidanceStepIndex = index
    }

    /**
     * Stores the step and, during a guided manual inspection, rewrites suffix and metadata for the
     * next file. From the second step on, the old values are reset first and the new ones are
     * written in the reset callback. Without an execution state it returns early and leaves
     * isHandlingFirstGuidanceStep true.
     */
    fun setCurrentInspectionStep(step: ManualInspectionGuidanceStep) {
        currentGuidanceStep = step
        val currentMissionExecutionState = missionSpiDataHandler?.getCurrentMissionExecutionState() ?: return
        if (isManualGuidedInspectionActive(currentMissionExecutionState)) {
            // Only steps after the first one reset the previous image name and metadata
            if (isHandlingFirstGuidanceStep) {
                updateNextImageSuffix()
                updateNextImageMetadata()
            } else {
                clearImageAndMetadata {
                    updateNextImageSuffix()
                    updateNextImageMetadata()
                }
            }
        }
        isHandlingFirstGuidanceStep = false
    }

    private fun disposeMissionExecutionStateFlow() {
        missionExecutionStateDisposable?.dispose()
        missionExecutionStateDisposable = null
    }

    private fun disposeWaypointActionsExecutedFlow() {
        waypointActionsExecutedDisposable?.dispose()
        waypointActionsExecutedDisposable = null
    }

    private fun disposePhotoTakenFlow() {
        photoTakenFlowDisposable?.dispose()
        photoTakenFlowDisposable = null
    }

    private fun disposeSuperResolutionPhotoTakenFlow() {
        superResolutionPhotoTakenFlowDisposable?.dispose()
        superResolutionPhotoTakenFlowDisposable = null
    }

    /**
     * Picks the event source by camera profile: cameras that deliver the image-taken callback feed
     * MediaRecords, and the rest use the bare photo event. With no connected profile, the bare
     * event is used.
     */
    private fun startObservingPhotoTakenFlow(spi: CameraSpiDataHandler) {
        val cameraProfile = profileTranslator.getConnectedCameraProfile()
        if (cameraProfile != null && !cameraProfile.cameraDoesNotCallImageTakenCallback()) {
            startObservingMediaTakenWithCallback(spi)
        } else {
            startObservingMediaTakenWithoutCallback(spi)
        }
    }

    /**
     * No media record is available on this path, so duplicate detection by folder index never
     * applies.
     */
    private fun startObservingMediaTakenWithoutCallback(spi: CameraSpiDataHandler) {
        photoTakenFlowDisposable = spi.photoTakenEvent.subscribe(
            {
                Logger.logInfo("Photo taken!")
                onPhotoTaken(null)
            },
            { error ->
                Logger.logError("Error on observing photo taken: ${error.localizedMessage}")
            }
        )
    }

    private fun startObservingMediaTakenWithCallback(spi: CameraSpiDataHandler) {
        photoTakenFlowDisposable = spi.mediaTaken.flowable
            .subscribe(
                { record: MediaRecord ->
                    Logger.logInfo("Photo taken!")
                    onPhotoTaken(record)
                },
                { error ->
                    Logger.logError("Error on observing media taken: ${error.localizedMessage}")
                }
            )
    }

    /**
     * On each super-resolution capture, a super-resolution mode-switch wait is replaced by a copy
     * with one more photo, so photosTaken 0 becomes 1 and isSuperResolutionTakenDuringPause turns
     * true. Otherwise, while the mission waits for a manual super-resolution shot, the camera
     * returns to PHOTO and the action is reported finished whether that switch succeeds or fails.
     */
    private fun startObservingSuperResolutionPhotoTakenFlow(spi: CameraSpiDataHandler) {
        superResolutionPhotoTakenFlowDisposable = spi.superResolutionPhotoTaken.flowable
            .subscribe(
                {
                    val currentActionToWaitFor =
                        this@WaypointActionManagerImpl.actionToWaitFor
                    val currentMissionExecutionState =
                        missionSpiDataHandler?.getCurrentMissionExecutionState()
                    when {
                        // The pending wait is checked before the mission state. A UserAction wait
                        // of any other kind therefore matches this branch and blocks the
                        // mission-state branch.
                        currentActionToWaitFor is ActionToWaitFor.UserAction -> {
                            val action = currentActionToWaitFor.userAction
                            if (action is ActionType.Recording.MultiPhotoTakingInOtherRecordingMode
                                && action.recordingMode == RecordingMode.SUPER_RESOLUTION
                            ) {
                                this@WaypointActionManagerImpl.actionToWaitFor =
                                    ActionToWaitFor.UserAction(
                                        action.copy(photosTaken = action.photosTaken + 1)
                                    )
                            }
                        }

                        currentMissionExecutionState is MissionExecutionState.WaitingForUserAction -> {
                            val action = currentMissionExecutionState.actionType
                            if (action is ActionType.ManualOtherRecordingModeShot
                                && action.recordingMode == RecordingMode.SUPER_RESOLUTION
                            ) {
                                addDisposable(
                                    cameraActionSpi?.setRecordingMode(RecordingMode.PHOTO)
                                        ?.subscribe(
                                            {
                                                missionSpiDataHandler?.notifyManualActionFinished()
                                            },
                                            { error ->
                                                Logger.logError("Error on setting photo recording mode: ${error.localizedMessage}")
                                                missionSpiDataHandler?.notifyManualActionFinished()
                                            }
                                        )
                                )
                            }
                        }
                    }
                    Logger.logInfo("Super resolution photo taken!")
                },
                { error ->
                    Logger.logError("Error on observing super resolution photo taken: ${error.localizedMessage}")
                }
            )
    }

    /**
     * Handles each state update in this order: schedule image-structure cleanup, save the
     * pre-mission camera settings on leaving Idle, react to the new state, and finally store the
     * queue in execution.
     */
    private fun startObservingMissionExecutionState(spi: MissionSpiDataHandler) {
        missionExecutionStateDisposable = spi.getMissionExecutionState().flowable
            .subscribe(
                { update: MissionExecutionStateUpdate ->
                    handleImageStructureActions(update)
                    // On the first transition out of Idle, the current capture settings and feed
                    // lens are saved once. They are not overwritten while non-null, so lens
                    // changes made later by waypoints are never mistaken for the originals; the
                    // feed lens needs a queue with missions.
                    if (update.newState !is MissionExecutionState.Idle
                        && update.lastState is MissionExecutionState.Idle
                    ) {
                        val queue = update.newState.queueInExecution
                        val singleMissionSelected = queue?.missions
                            ?.isNotEmpty() ?: false

                        // Only count from first take-off
                        if (queue != null) {
                            if (previousCameraCaptureSettings == null) {
                                previousCameraCaptureSettings =
                                    cameraSpiDataHandler?.getLatestCameraCaptureSettings()
                            }
                            if (previousCameraLensType == null && singleMissionSelected) {
                                previousCameraLensType =
                                    cameraSpiDataHandler?.getLatestCameraLensType()
                            }
                        }
                    }
                    when (val newState = update.newState) {
                        is MissionExecutionState.Executing -> {
                            // Resuming from Paused re-centers the gimbal yaw. After that, only
                            // waypoint launches restart the interval photos or video stopped on
                            // pause.
                            if (update.lastState is MissionExecutionState.Paused) {
                                centerGimbalYaw()
                            }
                            val mainMissionLaunchParams = newState.missionQueue.getMainMissionLaunchParams()!!
                            if (mainMissionLaunchParams.launchType == LaunchType.WAYPOINT) {
                                continueShootingIfNeeded(mainMissionLaunchParams)
                            }
                        }

                        is MissionExecutionState.Idle -> {
                            // Stops interval shooting or video without resume, restores the
                            // pre-mission camera settings 3 s later on a timer thread, and clears
                            // mission data right away.
                            stopShooting(false, null)
                            Timer().schedule(3000L) {
                                setActionsForIdleState(update)
                            }
                            clearMissionData()
                        }

                        is MissionExecutionState.Paused -> {
                            // Decides whether shooting should resume later. It does when something
                            // was reached, the last regular waypoint is not among the reached ids,
                            // and at least one reached id is a regular waypoint. Example: reached
                            // [4], with 4 regular and 9 the last regular, resumes; reaching 9
                            // stops without resume.
                            val currentMission = newState.missionQueue.currentMission
                            val waypointList = currentMission?.core?.waypoints
                            val waypointIds = spi.getWaypointReached().value?.ids
                            val lastWp = waypointList?.getLastByType(Waypoint.Type.REGULAR)
                            val isActionByMultiWaypoint = waypointList != null
                                    && waypointIds != null
                                    && lastWp != null
                                    && (lastWp.id !in waypointIds)
                                    && waypointIds.isNotEmpty()
                                    && waypointIds.any { id ->
                                waypointList.getWaypointById(id)?.type == Waypoint.Type.REGULAR
                            }

                            stopShooting(
                                withResume = isActionByMultiWaypoint,
                                launchParams = newState.missionQueue.getMainMissionLaunchParams()
                            )
                        }

                        is MissionExecutionState.WaitingForUserAction -> {
                            handleWaitingForUserAction(newState)
                        }

                        else -> Unit
                    }
                    updateCurrentMissionQueue(missionExecutionState = update.newState)
                },
                { error ->
                    Logger.logError("Error on observing mission execution state: ${error.localizedMessage}")
                }
            )
    }

    /**
     * When a mission or an inspection ends, resets suffix, metadata, directory suffix, fallback
     * GPS location and photo counters 5 s later on a timer thread; errors there are only logged.
     */
    private fun handleImageStructureActions(stateUpdate: MissionExecutionStateUpdate) {
        if (!isInspectionFinished(stateUpdate)) return

        Timer().schedule(
            object : TimerTask() {
                override fun run() {
                    try {
                        clearImageAndMetadata()
                        clearDirectoryName()
                        clearFallbackImageGpsLocation()
                        resetCurrentImageIndex()
                    } catch (e: Exception) {
                        Logger.logError("Error after inspection finished action: ${e.localizedMessage}")
                    }
                }
            },
            5000
        )
    }

    /**
     * Acts only on a real transition into Idle from another state. Capture settings are restored
     * first and the feed lens second. Each saved value is cleared before use, so a second call
     * restores nothing, and a failing restore completes so the next one still runs.
     */
    internal fun setActionsForIdleState(stateUpdate: MissionExecutionStateUpdate) {
        if (stateUpdate.lastState != null && stateUpdate.lastState !is MissionExecutionState.Idle) {
            val restoreActions = ArrayList<Completable?>()
            previousCameraCaptureSettings?.let {
                previousCameraCaptureSettings = null
                restoreActions.add(
                    setCaptureCameraLensType(it.captureLens, it.captureCurrentView)
                )
            }
            previousCameraLensType?.let {
                previousCameraLensType = null
                restoreActions.add(setFeedCameraLensType(it))
            }
            if (restoreActions.isNotEmpty()) {
                val actions = restoreActions.mapNotNull { it?.onErrorComplete() }
                addDisposable(
                    Completable.concat(actions).subscribe({}, { error ->
                        Logger.logError("Error on restoring camera settings: ${error.localizedMessage}")
                    })
                )
            }
        }
    }

    /**
     * Dispatches the mission's manual step. Most branches call notifyManualActionFinished, often
     * only after the camera or aircraft call completes or fails. The mode-shot and inspection
     * branches do not report completion here.
     */
    private fun handleWaitingForUserAction(state: MissionExecutionState.WaitingForUserAction) {
        val userAction = state.actionType
        when {
            userAction is ActionType.ManualOtherRecordingModeShot -> {
                switchToOtherRecordingModeAndSetImageNameAction(
                    recordingMode = userAction.recordingMode,
                    getImageNameByRecordingMode = { userAction.imageName }
                )
            }

            userAction is ActionType.CreateNewFolder -> {
                // The name passes through validateNewFileOrFolderName before the directory is
                // created, and completion is reported from the writer's callback.
                val directoryName = validateNewFileOrFolderName(userAction.name)
                imageMetadataWriter.createDirectoryWithSuffix(directoryName) {
                    missionSpiDataHandler?.notifyManualActionFinished()
                }
            }

            userAction is ActionType.SetImageName -> {
                setImageNameSuffix(userAction.imageName) {
                    missionSpiDataHandler?.notifyManualActionFinished()
                }
            }

            userAction is ActionType.SetImageMetadata -> {
                setImageMetadata(userAction.metadata) {
                    missionSpiDataHandler?.notifyManualActionFinished()
                }
            }

            userAction is ActionType.SetAssetInspected -> {
                val assetGuid = userAction.attachedAssetGuid
                // The asset is saved as INSPECTED against the mission's catalog id and the latest
                // drone serial, with fallbacks when either is missing. Completion is reported
                // right after the save call.
                val missionTowerGuid = state.missionQueue.currentMission?.core?.catalogId ?: ""
                val droneSerialNumber = aircraftSpiDataHandler?.latestDroneSerial ?: "Unknown"
                towerInspectionRepository.saveAssetInspection(
                    assetGuid, missionTowerGuid, droneSerialNumber, AssetInspectionState.INSPECTED
                )
                missionSpiDataHandler?.notifyManualActionFinished()
            }

            // The camera is switched to PHOTO first. The first-photo flow runs only on success; a
            // failed switch or a missing mission reports completion immediately.
            userAction is ActionType.TakeFirstPhotoManually.WithWaypoint -> {
                val checkedMission = state.missionQueue.currentMission
                checkedMission?.let {
                    addDisposable(cameraActionSpi?.setRecordingMode(RecordingMode.PHOTO)
                        ?.subscribe(
                            {
                                handleFirstPhotoManually(checkedMission, userAction.waypoint, userAction)
                            },
                            {
                                missionSpiDataHandler?.notifyManualActionFinished()
                            }
                        ))
                } ?: kotlin.run { missionSpiDataHandler?.notifyManualActionFinished() }
            }

            // A failed shot is tried once more, and completion is reported after success or after
            // the second attempt either way.
            userAction is ActionType.TakeFirstPhotoManually.ForOrbitInspection -> {
                makeRegularPhoto(withRetry = true) {
                    missionSpiDataHandler?.notifyManualActionFinished()
                }
            }

            // Enters or leaves virtual stick mode as requested and reports completion after
            // success and failure alike.
            userAction is ActionType.EnableVirtualStick -> {
                if (userAction.enable) {
                    addDisposable(aircraftActionSpi?.enterVirtualStickMode()
                        ?.subscribe({
                            missionSpiDataHandler?.notifyManualActionFinished()
                        }, { error ->
                            Logger.logError("Error on entering virtual stick: ${error.localizedMessage}")
                            missionSpiDataHandler?.notifyManualActionFinished()
                        }))
                } else {
                    addDisposable(aircraftActionSpi?.exitVirtualStickMode()
                        ?.subscribe({
                            missionSpiDataHandler?.notifyManualActionFinished()
                        }, { error ->
                            Logger.logError("Error on exiting virtual stick: ${error.localizedMessage}")
                            missionSpiDataHandler?.notifyManualActionFinished()
                        }))
                }
            }

            userAction is ActionType.ManualAssetInspection -> {
                // Guided inspection: steps are re-keyed by position, and each stored count is
                // raised by one to give the next photo number, so {a:2, b:0} becomes {0:3, 1:1}.
                // The starting index is lastStep's position, which is -1 when lastStep is not
                // among the keys.
                if (userAction.guidanceId != null) {
                    // Guidance inspection
                    val stepsData = userAction.steps
                        ?.entries
                        ?.mapIndexed { index, step -> index to step.value + 1 }
                        ?.toMap()
                        ?: emptyMap()
                    val startingStepIndex = userAction.steps
                        ?.entries
                        ?.indexOfFirst { it.key == userAction.lastStep }
                        ?: 0
                    guidedStepToPhotoIndex = stepsData.toMutableMap()
                    currentGuidanceStepIndex = startingStepIndex
                } else {
                    // Free inspection
                    val addOneToStartBecauseWeDoNotWantTheOldPhotoInThePromisedRange =
                        userAction.restoredPhotoCount ?: 0
                    // Free inspection resumes numbering after restored photos: 3 restored gives a
                    // next number of 4, and none gives 1.
                    currentPhotoNumber =
                        STARTING_PHOTO_NUMBER + addOneToStartBecauseWeDoNotWantTheOldPhotoInThePromisedRange
                }
            }

            // Sets the asset location as the fallback GPS position for images, then resumes
            // numbering the same way as free inspection.
            userAction is ActionType.DeviceCameraInspection -> {
                setFallbackImageGpsLocation(userAction.assetLocation)
                val addOneToStartBecauseWeDoNotWantTheOldPhotoInThePromisedRange =
                    userAction.restoredPhotoCount ?: 0
                currentPhotoNumber =
                    STARTING_PHOTO_NUMBER + addOneToStartBecauseWeDoNotWantTheOldPhotoInThePromisedRange
            }
        }
    }

    private fun clearDirectoryName() {
        imageMetadataWriter.resetDirectorySuffix()
    }

    private fun clearFallbackImageGpsLocation() {
        setFallbackImageGpsLocation(null)
    }

    /**
     * Resets the name postfix, then resets payload metadata in its callback, and only after that
     * runs doFinally. Values written in doFinally are therefore never overwritten by the reset.
     */
    private fun clearImageAndMetadata(doFinally: () -> Unit = {}) {
        imageMetadataWriter.resetImageNamePostfix {
            imageMetadataWriter.resetPayloadImageMetadata(doFinally)
        }
    }

    /**
     * A null location clears the fallback. With no camera interface set, nothing is sent.
     */
    private fun setFallbackImageGpsLocation(location: Point3d?) {
        addDisposable(
            cameraActionSpi?.setFallbackImageGpsLocation(location)
                ?.subscribe({}, { error ->
                    Logger.logError("Error on setting fallback image GPS location: ${error.localizedMessage}")
                })
        )
    }

    /**
     * Returns numbering to its start for a new mission or inspection: the next photo number goes
     * back to 1, and guidance counters, orbit data and duplicate tracking are cleared.
     */
    private fun resetCurrentImageIndex() {
        currentPhotoNumber = STARTING_PHOTO_NUMBER
        guidedStepToPhotoIndex.clear()
        currentOrbitIndex = null
        currentOrbitInspectionStepName = null
        lastMediaTakenFolderIndex = null
    }

    /**
     * True when the mission becomes Idle from another state, or when the awaited action leaves an
     * orbit, guided manual or device camera inspection, for example a ManualAssetInspection wait
     * followed by Executing.
     */
    private fun isInspectionFinished(update: MissionExecutionStateUpdate): Boolean {
        val lastAction = (update.lastState as? MissionExecutionState.WaitingForUserAction)?.actionType
        val newAction = (update.newState as? MissionExecutionState.WaitingForUserAction)?.actionType

        val isMissionFinished = isMissionExecutionFinished(update)
        val isOrbitInspectionFinished = isOrbitInspectionFinished(lastAction, newAction)
        val isGuidanceInspectionFinished = isManualInspectionFinished(lastAction, newAction)
        val isDeviceCameraInspectionFinished = isDeviceCameraInspectionFinished(lastAction, newAction)

        return isMissionFinished
                || isOrbitInspectionFinished
                || isGuidanceInspectionFinished
                || isDeviceCameraInspectionFinished

    }

    /**
     * A null last state counts as not Idle, so a first update that goes straight to Idle also
     * reports finished.
     */
    private fun isMissionExecutionFinished(update: MissionExecutionStateUpdate): Boolean =
        (update.lastState !is MissionExecutionState.Idle
                && update.newState is MissionExecutionState.Idle)

    private fun isOrbitInspectionFinished(lastStateAction: ActionType?, newStateAction: ActionType?): Boolean =
        (lastStateAction is ActionType.OrbitAssetInspection
                && newStateAction !is ActionType.OrbitAssetInspection)

    /**
     * Guided means a ManualAssetInspection wait with a guidance id; free inspections have none.
     */
    private fun isManualGuidedInspectionActive(state: MissionExecutionState): Boolean {
        return state is MissionExecutionState.WaitingForUserAction
                && (state.actionType as? ActionType.ManualAssetInspection)?.guidanceId != null
    }

    private fun isManualInspectionFinished(lastStateAction: ActionType?, newStateAction: ActionType?): Boolean =
        (lastStateAction is ActionType.ManualAssetInspection
                && newStateAction !is ActionType.ManualAssetInspection)

    private fun isDeviceCameraInspectionFinished(lastStateAction: ActionType?, newStateAction: ActionType?): Boolean =
        (lastStateAction is ActionType.DeviceCameraInspection
                && newStateAction !is ActionType.DeviceCameraInspection)

    private fun updateCurrentMissionQueue(missionExecutionState: MissionExecutionState) {
        currentMissionQueue = missionExecutionState.queueInExecution
    }

    /**
     * Reacts after a waypoint's actions ran. Only the finishing states carry ids; start states
     * give nulls and are ignored. A current waypoint that both pauses and forces a capture lens
     * gets the pause and mode switch here; otherwise the camera is prepared for the next waypoint.
     */
    private fun startObservingWaypointActionsExecuted(spi: MissionSpiDataHandler) {
        waypointActionsExecutedDisposable = spi.getWaypointActionsExecuted().flowable
            .subscribe(
                { data ->
                    val (currentWaypointId, nextWaypointId) = when (data.state) {
                        WaypointActionsExecutionState.BEFORE_FIRST_WAYPOINT,
                        WaypointActionsExecutionState.STARTED -> {
                            null to null
                        }

                        WaypointActionsExecutionState.FINISHED_FOR_MERGED,
                        WaypointActionsExecutionState.FINISHED,
                        WaypointActionsExecutionState.NO_ACTIONS_WAYPOINT -> {
                            data.currentWaypointId to data.nextWaypointId
                        }
                    }
                    val stateUpdate = missionSpiDataHandler?.getCurrentMissionExecutionState()
                    if (stateUpdate !is MissionExecutionState.Executing || currentWaypointId == null) return@subscribe

                    val currentMission = stateUpdate.missionQueue.currentMission
                    val currentWaypoint = currentMission?.core?.waypoints?.getWaypointById(currentWaypointId)
                    // The pause branch returns early, so a pausing waypoint never prepares the
                    // next one.
                    if (currentMission != null
                        && currentWaypoint != null
                        && shouldPauseMissionOnWp(currentWaypoint)
                        && hasForceCaptureMetadata(currentWaypoint)
                    ) {
                        handleMissionPauseAndRecordingModeSwitch(
                            pointDataId = null,
                            waypoint = currentWaypoint,
                            mission = currentMission,
                            currentParams = currentMission.launchParams
                        )
                        return@subscribe
                    }

                    if (nextWaypointId != null) {
                        val nextWaypoint = currentMission?.core?.waypoints?.getWaypointById(nextWaypointId)
                        if (currentMission != null && nextWaypoint != null && currentWaypoint != null) {
                            // Focus, feed lens, capture lens and zoom are queued in that order and
                            // run one after another. Each failure becomes completion so later
                            // steps still run, and when preparation is not needed the empty list
                            // completes at once.
                            val prepareActions = mutableListOf<Completable?>()
                            if (shouldExecuteAdditionalActionsForNextWp(
                                    mission = currentMission,
                                    currentWp = currentWaypoint,
                                    nextWp = nextWaypoint
                                )
                            ) {
                                // The next waypoint's height gets the mission's ASL normalization
                                // added, so z 30 m with 120 m becomes 150 m, and focus is measured
                                // from there.
                                val waypointPosition = nextWaypoint.position
                                    .replaceZ(
                                        nextWaypoint.position.z + (currentMission.core.zNormalization?.aslMeters
                                            ?: 0.0)
                                    )
                                    .asPoint()
                                prepareActions.add(
                                    getActionSetFocusForWaypoint(
                                        mission = currentMission,
                                        waypoint = nextWaypoint,
                                        aircraftPositionAbs = waypointPosition
                                    )
                                )
                                prepareActions.add(
                                    getActionSetFeedCameraLensType(
                                        mission = currentMission,
                                        waypoint = nextWaypoint
                                    )
                                )
                                prepareActions.add(
                                    getActionSetCaptureCameraLensType(
                                        waypoint = nextWaypoint
                                    )
                                )
                                prepareActions.add(
                                    getActionSetZoomLevel(
                                        waypoint = nextWaypoint
                                    )
                                )
                            }
                            addDisposable(
                                Completable.concat(
                                    prepareActions.mapNotNull {
                                        it?.onErrorComplete()
                                    }
                                ).subscribe({}, { error ->
                                    Logger.logError("Error on preparing next waypoint: ${error.localizedMessage}")
                                })
                            )
                        }
                    }
                },
                { error ->
                    Logger.logError("Error on observing waypoint actions executed: ${error.localizedMessage}")
                }
            )
    }
    // endregion

    private fun continueShootingIfNeeded(launchParams: LaunchParams) {
        // Interval resumption wins when both flags are set. Neither flag is cleared here;
        // clearMissionData or the next stopShooting resets them.
        if (intervalPaused) {
            makePhoto(
                pointDataId = null,
                waypoint = null,
                isPartOfMergedWp = false,
                waitForPhotoInStoppingMode = false,
                launchParams
            )
        } else if (videoPaused) {
            startVideo()
        }
    }

    /**
     * After timeOut ms, clears the PhotoTaking wait if it still belongs to this point, so a
     * missing photo event cannot hold the mission. A wait for another point, or of another kind,
     * is left alone.
     */
    private fun startPhotoTimeout(pointDataId: String, timeOut: Long, reason: String?) {
        Timer().schedule(
            object : TimerTask() {
                override fun run() {
                    try {
                        synchronized(photosLock) {
                            (actionToWaitFor as? ActionToWaitFor.PhotoTaking)?.let { actionToWaitFor ->
                                if (pointDataId == actionToWaitFor.photoToWaitFor) {
                                    this@WaypointActionManagerImpl.actionToWaitFor = null
                                    photoTakenCounter = 0
                                    reason?.let { Logger.logError(it) }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.logError("Error during starting photo timeout: ${e.localizedMessage}")
                    }
                }
            },
            timeOut
        )
    }

    /**
     * Under photosLock, this does one of three things: counts down a PhotoTaking wait, finishes a
     * hybrid single-photo wait by resuming the flight, or records a manually taken first photo. In
     * every case the index, suffix and metadata then advance for the next file.
     */
    private fun onPhotoTaken(mediaRecord: MediaRecord?) {
        synchronized(photosLock) {
            when {
                actionToWaitFor is ActionToWaitFor.PhotoTaking -> {
                    // With three photos per trigger the counter goes 3, 2, 1, and the third event
                    // sees 1 - 1 == 0 and clears the wait. A counter already at 0 stays 0 and
                    // leaves the wait to the timeout.
                    if (photoTakenCounter - 1 == 0) {
                        actionToWaitFor = null
                        photoTakenCounter = 0
                    } else if (photoTakenCounter > 0) {
                        photoTakenCounter--
                    }
                }

                (actionToWaitFor as? ActionToWaitFor.UserAction)?.let {
                    it.userAction == ActionType.Recording.ManualSinglePhotoTaking
                } == true -> {
                    // The wait is cleared only after virtual stick mode is re-entered or the
                    // waypoint mission resumes; on failure it stays set.
                    if (launchParams?.launchType == LaunchType.VIRTUAL_STICK) {
                        addDisposable(aircraftActionSpi?.enterVirtualStickMode()
                            ?.subscribeOn(Schedulers.io())
                            ?.subscribe({
                                actionToWaitFor = null
                                shouldResumeMission = true
                            }, { error ->
                                Logger.logError("Error on entering virtual stick: ${error.localizedMessage}")
                            }))
                    } else if (launchParams?.launchType == LaunchType.WAYPOINT) {
                        // resume waypoint mission
                        addDisposable(missionActionSpi?.resumeWaypointMission()
                            ?.subscribeOn(Schedulers.io())
                            ?.subscribe({
                                actionToWaitFor = null
                            }, { error ->
                                Logger.logError("Error on resuming waypoint mission: ${error.localizedMessage}")
                            }))
                    }
                }

                (actionToWaitFor as? ActionToWaitFor.UserAction)?.let {
                    it.userAction is ActionType.TakeFirstPhotoManually
                } == true -> {
                    // Falls back to the current time when no media record arrives, as on cameras
                    // without the image-taken callback.
                    val photoId = mediaRecord?.createCombinedId()
                    val photoTimeStamp = mediaRecord?.createTime ?: System.currentTimeMillis()

                    val latestCameraLensType =
                        cameraSpiDataHandler?.getLatestCameraLensType()
                    val captureSettings = cameraSpiDataHandler?.getLatestCameraCaptureSettings()
                    // Counts distinct captured lenses: the capture lenses plus the live lens when
                    // the current view is captured. Example: capture [WIDE, ZOOM] with current
                    // view on and live ZOOM gives 2, and a format yielding 2 files per photo makes
                    // imagesCount 4. Without capture settings the count is 1.
                    val takenFeedCameraSummary =
                        captureSettings?.let {
                            val lenses =
                                it.captureLens.toMutableList()
                            if (it.captureCurrentView && latestCameraLensType != null) {
                                lenses.add(latestCameraLensType)
                            }
                            lenses.toSet().size
                        } ?: 1

                    val cameraPhotoFormat =
                        cameraSpiDataHandler?.getLatestPhotoFileFormat()
                            ?.toLaunchPhotoFileFormat()

                    val takenPhotosWithoutInspectionData = PhotosTakenWithoutInspection(
                        timestamp = photoTimeStamp,
                        imagesCount = takenFeedCameraSummary * (cameraPhotoFormat?.photoCount ?: 1),
                        photoTriggersCount = STARTING_PHOTO_NUMBER,
                        advancedMediaFileDataIds = listOfNotNull(photoId)
                    )
                    actionToWaitFor = null
                    // This adds one, and the shared update below adds another unless the record is
                    // a duplicate or guided inspection is active, so a start of 1 can end at 3.
                    currentPhotoNumber += 1
                    missionSpiDataHandler?.notifyTakeFirstPhotoActionFinished(
                        takenPhotosWithoutInspectionData
                    )
                }
            }
            updateNextImageSuffixAndMetadataIncrementingPhotoIndex(mediaRecord)
        }
    }

    /**
     * The index advances first, so the suffix and metadata written next describe the following
     * file.
     */
    private fun updateNextImageSuffixAndMetadataIncrementingPhotoIndex(record: MediaRecord?) {
        incrementCurrentPhotoIndex(record)
        updateNextImageSuffix()
        updateNextImageMetadata()
    }

    /**
     * A record with a nonzero folder index equal to the last one counts as the same capture and
     * advances nothing; folder index 0 never counts as a duplicate. In guided inspection, step 0
     * without an entry jumps to 2, and any other step without one starts at 1. Otherwise the
     * running and per-position numbers advance.
     */
    private fun incrementCurrentPhotoIndex(record: MediaRecord?) {
        synchronized(photosLock) {
            val isDuplicatedPhoto = record != null
                    && record.mediaFolderIndex != 0
                    && lastMediaTakenFolderIndex == record.mediaFolderIndex
            if (!isDuplicatedPhoto) {
                // Without an execution state nothing advances. The folder index is not recorded
                // either, because the return leaves before the final assignment.
                val state = missionSpiDataHandler?.getCurrentMissionExecutionState() ?: return
                if (isManualGuidedInspectionActive(state)) {
                    val currentStepIndex = this.currentGuidanceStepIndex
                    val currentPhotoForGivenStepIndex = this.guidedStepToPhotoIndex[currentStepIndex]
                    val startCountingPhotosFromOne =
                        currentStepIndex == 0 && currentPhotoForGivenStepIndex == null
                    this.guidedStepToPhotoIndex[currentStepIndex] =
                        (currentPhotoForGivenStepIndex ?: if (startCountingPhotosFromOne) 1 else 0) + 1
                } else {
                    currentPhotoNumber += 1
                    manualWaypointPhotoNumber?.let { manualWaypointPhotoNumber = it + 1 }
                }
            }
            lastMediaTakenFolderIndex = record?.mediaFolderIndex
        }
    }

    /**
     * Gives the current guidance step a counter of 1 when it has none before reading the suffix.
     * This runs outside guided inspection too, so an entry can appear there as well.
     */
    private fun updateNextImageSuffix() {
        synchronized(photosLock) {
            if (missionSpiDataHandler?.getCurrentMissionExecutionState() == null) return
            setDefaultIndexForCurrentStepIfEmpty()
            val imageSuffix = currentImageNameSuffix
            if (imageSuffix != null) {
                setImageNameSuffix(imageSuffix)
            }
        }
    }

    /**
     * Metadata is only written while the mission waits for a user action. A null result from
     * getNextImageMetadata writes nothing, so the previous metadata stays.
     */
    private fun updateNextImageMetadata() {
        synchronized(photosLock) {
            val currentMissionExecutionState =
                missionSpiDataHandler?.getCurrentMissionExecutionState() as? MissionExecutionState.WaitingForUserAction
                    ?: return
            val imageMetadata = getNextImageMetadata(
                currentMissionExecutionState,
                currentGuidanceStep?.name
            ) ?: return
            imageMetadataWriter.updatePayloadImageMetadataForNextFile(imageMetadata)
        }
    }

    private fun setDefaultIndexForCurrentStepIfEmpty() {
        val currentStep = this.currentGuidanceStepIndex
        val hasNotStartedCountingPhotosOnThisStep = !this.guidedStepToPhotoIndex.containsKey(currentStep)
        if (hasNotStartedCountingPhotosOnThisStep) {
            guidedStepToPhotoIndex[currentStep] = 1
        }
    }

    /**
     * In guided inspection, reads the current step's counter and creates it at
     * STARTING_PHOTO_NUMBER if missing; other modes return the running number. Without an
     * execution state the index is 0.
     */
    private fun getCurrentPhotoIndex(): Int {
        val currentMissionExecutionState = missionSpiDataHandler?.getCurrentMissionExecutionState() ?: return 0
        return if (isManualGuidedInspectionActive(currentMissionExecutionState)) {
            val currentStep = this.currentGuidanceStepIndex
            val hasNotStartedCountingPhotosOnThisStep = !this.guidedStepToPhotoIndex.containsKey(currentStep)
            if (hasNotStartedCountingPhotosOnThisStep) {
                this.guidedStepToPhotoIndex[currentStep] = STARTING_PHOTO_NUMBER
            }
            this.guidedStepToPhotoIndex[currentStep]!!
        } else {
            this.currentPhotoNumber
        }
    }

    /**
     * With launch params the shooting mode comes from the recording params; without them, from
     * what the camera reports. Interval photos take precedence over video. withResume is stored so
     * continueShootingIfNeeded knows whether to restart, and false clears an earlier pause.
     */
    private fun stopShooting(withResume: Boolean, launchParams: LaunchParams?) {
        val takesPhotosInTimeIntervals = if (launchParams != null) {
            isTimerBased(launchParams.recordingParams)
        } else {
            cameraSpiDataHandler?.isShootingInterval() == true
        }
        val recordsVideo = if (launchParams != null) {
            launchParams.recordingParams.recordingType == LaunchRecordingType.VIDEO
        } else cameraSpiDataHandler?.cameraRecordingState?.value == CameraRecordingState.RECORDING_VIDEO
        if (takesPhotosInTimeIntervals) {
            intervalPaused = withResume
            stopTakingPhoto()
        } else if (recordsVideo) {
            videoPaused = withResume
            stopVideo()
        }
    }

    /**
     * Non-regular waypoints and launches that record nothing are skipped without being marked
     * processed. Gimbal and position-name setup always runs first; the photo or video reaction
     * then runs either directly or after the camera preparation chain ends.
     */
    private fun handleNewWaypointReached(
        currentParams: LaunchParams,
        pointDataId: String,
        waypoint: Waypoint,
        mission: FilledMission,
        isPartOfMergedWp: Boolean,
    ) {
        if (waypoint.type != Waypoint.Type.REGULAR
            || currentParams.recordingParams.recordingType == LaunchRecordingType.NOTHING
        ) {
            return
        }
        val handleWaypointAction: () -> Unit = {
            when (currentParams.recordingParams.recordingType) {
                LaunchRecordingType.PHOTO ->
                    handlePhotoModeWaypointReached(
                        currentMission = mission,
                        currentParams = currentParams,
                        pointDataId = pointDataId,
                        waypoint = waypoint,
                        isPartOfMergedWp = isPartOfMergedWp
                    )

                LaunchRecordingType.VIDEO -> handleVideoModeWaypointReached(
                    currentMission = mission,
                    waypoint = waypoint
                )

                LaunchRecordingType.NOTHING -> Unit
            }
        }

        preSetupForWaypointReached(waypoint)

        if (shouldExecuteAdditionalActionsOnWpReached(mission, waypoint)) {
            executeAdditionalActionOnWpReachedIfNeeded(
                mission = mission,
                waypoint = waypoint,
                doAfterAdditionalActionsExecuted = handleWaypointAction
            )
        } else {
            handleWaypointAction()
        }
    }

    /**
     * Sets the gimbal pitch unless the waypoint turns off interpolation while a payload is
     * connected. A pausing waypoint with a POSITION_NAME starts per-position numbering at 1 and
     * writes the suffix at once; any other waypoint clears both position fields.
     */
    private fun preSetupForWaypointReached(waypoint: Waypoint) {
        if (shouldFixGimbalManuallyOnWpReached(waypoint)) {
            setGimbalPitch(waypoint)
        }
        val manualWaypointPositionName = waypoint.metaData.getValue("POSITION_NAME")
            ?.let { validateNewFileOrFolderName(it) }
        if (shouldPauseMissionOnWp(waypoint) && manualWaypointPositionName != null) {
            // Set photo number to 1
            this.manualWaypointPhotoNumber = 1
            // Set new position name
            this.manualWaypointPositionName = manualWaypointPositionName
            val imageSuffix = currentImageNameSuffix
            if (imageSuffix != null) {
                setImageNameSuffix(imageSuffix)
            }
        } else {
            this.manualWaypointPhotoNumber = null
            this.manualWaypointPositionName = null
        }
    }

    /**
     * Always runs the full camera preparation chain. Afterwards it either pauses for a mode
     * switch, when the waypoint pauses without forcing a capture lens, or waits for the first
     * photo as a user action and triggers it; onPhotoTaken then clears that wait.
     */
    private fun handleFirstPhotoManually(
        mission: FilledMission,
        waypoint: Waypoint,
        actionType: ActionType,
    ) {
        val currentParams = mission.launchParams

        if (shouldFixGimbalManuallyOnWpReached(waypoint)) {
            setGimbalPitch(waypoint)
        }

        executeAdditionalActionOnWpReachedIfNeeded(
            mission = mission,
            waypoint = waypoint,
            doAfterAdditionalActionsExecuted = {
                if (shouldPauseMissionOnWp(waypoint) && !hasForceCaptureMetadata(waypoint)) {
                    handleMissionPauseAndRecordingModeSwitch(
                        pointDataId = null,
                        waypoint = waypoint,
                        mission = mission,
                        currentParams = currentParams
                    )
                } else {
                    actionToWaitFor = ActionToWaitFor.UserAction(
                        userAction = actionType
                    )
                    makePhoto(
                        pointDataId = null,
                        waypoint = waypoint,
                        isPartOfMergedWp = false,
                        waitForPhotoInStoppingMode = false,
                        launchParams = currentParams
                    )
                }
            }
        )
    }

    /**
     * Focus uses the calibrated aircraft position and is skipped when that position is unknown.
     * doFinally runs the continuation after completion, error or disposal, so the waypoint
     * reaction still happens when a camera step fails.
     */
    private fun executeAdditionalActionOnWpReachedIfNeeded(
        mission: FilledMission,
        waypoint: Waypoint,
        doAfterAdditionalActionsExecuted: (() -> Unit)? = null,
    ) {
        val prepareActions = mutableListOf<Completable?>()
        val calibratedAircraftPosition =
            aircraftSpiDataHandler?.calibratedAircraftPosition?.value?.point3d?.asPoint()
        prepareActions.add(getActionSetFocusForWaypoint(mission, waypoint, calibratedAircraftPosition))
        prepareActions.add(getActionSetFeedCameraLensType(mission, waypoint))
        prepareActions.add(getActionSetCaptureCameraLensType(waypoint))
        prepareActions.add(getActionSetZoomLevel(waypoint))
        addDisposable(
            Completable.concat(
                prepareActions.mapNotNull {
                    it?.onErrorComplete()
                }
            )
                .doFinally { doAfterAdditionalActionsExecuted?.invoke() }
                .subscribe({}, { error ->
                    Logger.logError("Error on executing waypoint reached actions: ${error.localizedMessage}")
                })
        )
    }

    /**
     * Returns true unless WP_PHASE_ONE_NO_INTERPOLATION is true and a payload is connected.
     * Without a camera handler the payload check is not true, so the pitch is set.
     */
    private fun shouldFixGimbalManuallyOnWpReached(waypoint: Waypoint): Boolean {
        if (waypoint.metaData.getValue("WP_PHASE_ONE_NO_INTERPOLATION")
                .toBoolean()
        ) {
            return cameraSpiDataHandler?.isPayloadConnected() != true
        }
        return true
    }

    /**
     * Non-numeric zoom metadata counts as absent. Example: a waypoint with "4" and nothing saved
     * reads the current zoom, say 2.0, stores it and sets 4.0; the next waypoint without a value
     * sets 2.0 back and forgets it. Without a camera handler or action interface nothing happens,
     * and any saved level is kept.
     */
    private fun getActionSetZoomLevel(waypoint: Waypoint): Completable? {
        val zoomLevel = try {
            waypoint.metaData.getValue("WP_METADATA_SET_ZOOM_LEVEL")?.toDouble()
        } catch (e: NumberFormatException) {
            null
        }

        val camera = cameraSpiDataHandler
        val action = cameraActionSpi
        if (camera == null || action == null) return null

        fun getSetZoomLevelCompletable(zoomLevel: Double): Completable {
            return action.setZoomLevel(zoomLevel)
                .doOnError { error ->
                    Logger.logError("Error on setting zoom level: ${error.localizedMessage}")
                }
                .subscribeOn(Schedulers.io())
        }

        val previousZoom = previousZoomLevel
        return if (zoomLevel != null) {
            if (previousZoom == null) {
                // The current zoom is stored inside the chain, so it is saved only when the
                // returned Completable runs, and a failed read skips the zoom change.
                camera.getCurrentZoomLevel().flatMapCompletable { currentZoom ->
                    previousZoomLevel = currentZoom
                    getSetZoomLevelCompletable(zoomLevel)
                }
            } else {
                getSetZoomLevelCompletable(zoomLevel)
            }
        } else if (previousZoom != null) {
            previousZoomLevel = null
            getSetZoomLevelCompletable(previousZoom)
        } else null
    }

    private fun getActionSetFeedCameraLensType(mission: FilledMission, waypoint: Waypoint): Completable? {
        val feedCameraLens = getFeedLensToSetOnWpReached(mission, waypoint)
        return feedCameraLens?.let {
            setFeedCameraLensType(it)
        }
    }

    /**
     * Logs on completion or error; the error still reaches the caller's chain, where callers turn
     * it into completion.
     */
    private fun setFeedCameraLensType(lens: MissionCameraLensType): Completable? {
        return cameraActionSpi?.setFeedCameraLensType(lens)
            ?.doOnComplete {
                Logger.logInfo("Successfully set new feed camera lens type: ${lens.name}")
            }
            ?.doOnError { error ->
                Logger.logError("Error on setting feed camera lens type: ${error.localizedMessage}")
            }
            ?.subscribeOn(Schedulers.io())
    }

    private fun getActionSetCaptureCameraLensType(waypoint: Waypoint): Completable? {
        val captureCameraLens = getCaptureLensToSetOnWpReached(waypoint)
        return captureCameraLens?.let {
            setCaptureCameraLensType(listOf(it), false)
        }
    }

    /**
     * Replaces the whole capture selection with the given lenses; captureCurrentView defaults to
     * false.
     */
    private fun setCaptureCameraLensType(
        lens: List<MissionCameraLensType>,
        captureCurrentView: Boolean = false
    ): Completable? {
        return cameraActionSpi?.setCaptureCameraLensType(
            CameraCaptureSettings(
                captureLens = lens,
                captureCurrentView = captureCurrentView
            )
        )
            ?.doOnComplete {
                Logger.logInfo("Successfully set new capture camera lens types: ${lens.map { it.name }}")
            }
            ?.doOnError { error ->
                Logger.logError("Error on setting capture camera lens types: ${error.localizedMessage}")
            }
            ?.subscribeOn(Schedulers.io())
    }

    /**
     * Acts only when the app is told to set focus, a look-at point exists and the aircraft
     * position is known. The distance in metres to the normalized look-at point becomes
     * centimetres and is rounded, so 12.345 m gives 1234.5 cm, sent as 1235. Camera and lens
     * profiles come from the mission, not from the connected hardware.
     */
    private fun getActionSetFocusForWaypoint(
        mission: FilledMission,
        waypoint: Waypoint,
        aircraftPositionAbs: Point?,
    ): Completable? {
        val absolutePointToFocus = waypoint.pointToLookAt
        return if (aircraftPositionAbs != null
            && absolutePointToFocus != null
            && mission.launchParams.recordingParams.setFocusByApp == true
        ) {
            val absolutePointWithNormalization = absolutePointToFocus.replaceZ(
                absolutePointToFocus.z + (mission.core.zNormalization?.aslMeters ?: 0.0)
            )
            val newFocusDistance = GeoUtils.geoPointsDistanceInMeters(
                aircraftPositionAbs,
                absolutePointWithNormalization.asPoint()
            ) * 100
            cameraActionSpi?.setFocusDistanceValueCm(
                newFocusDistance.roundToInt(),
                profileTranslator.getCameraProfileById(mission.core.originalCameraProfile),
                profileTranslator.getLensProfileById(mission.core.originalLensProfile)
            )
                ?.doOnComplete {
                    Logger.logInfo("Successfully set focus distance: ${NumberUtils.round(newFocusDistance, 2)} cm")
                }
                ?.doOnError { error ->
                    Logger.logError("Error on setting focus distance: ${error.localizedMessage}")
                }
                ?.subscribeOn(Schedulers.io())
        } else null
    }

    /**
     * Wide is checked before zoom, and zoom before thermal. Forced-capture flags count only on the
     * drone profile matched by the literal id, switch flags on any drone, and each needs its lens
     * available. Otherwise, with a mission, the result is the pre-mission lens whenever the
     * previous waypoint's own result differs from it, null included. Example: previous ZOOM and
     * pre-mission WIDE gives WIDE.
     */
    private fun getFeedLensToSetOnWpReached(
        mission: FilledMission?,
        waypoint: Waypoint
    ): MissionCameraLensType? {
        val droneProfile = profileTranslator.getConnectedDroneProfile()
        val isMavic3EConnected = droneProfile?.id == "mavic-3e"
        // An unknown lens range means no lens counts as available, so no flag applies.
        val availableLenses = cameraSpiDataHandler?.getLatestCameraLensTypeRange() ?: listOf()
        val isWideShotOnWp = waypoint.metaData.getValue("WP_FORCE_CAPTURE_WIDE")
            .toBoolean()
            && availableLenses.contains(MissionCameraLensType.WIDE)
        val isZoomShotOnWp = waypoint.metaData.getValue("WP_FORCE_CAPTURE_ZOOM")
            .toBoolean()
            && availableLenses.contains(MissionCameraLensType.ZOOM)
        val isThermalShotOnWp = waypoint.metaData.getValue("WP_FORCE_CAPTURE_THERMAL")
            .toBoolean()
            && availableLenses.contains(MissionCameraLensType.THERMAL)
        val isSwitchToWideLensOnWp = waypoint.metaData.getValue("WP_SWITCH_LENS_TO_WIDE")
            .toBoolean()
            && availableLenses.contains(MissionCameraLensType.WIDE)
        val isSwitchToZoomLensOnWp = waypoint.metaData.getValue("WP_SWITCH_LENS_TO_ZOOM")
            .toBoolean()
            && availableLenses.contains(MissionCameraLensType.ZOOM)
        val isSwitchToThermalLensOnWp = waypoint.metaData.getValue("WP_SWITCH_LENS_TO_THERMAL")
            .toBoolean()
            && availableLenses.contains(MissionCameraLensType.THERMAL)
        return when {
            (isMavic3EConnected && isWideShotOnWp)
                    || isSwitchToWideLensOnWp -> MissionCameraLensType.WIDE
            (isMavic3EConnected && isZoomShotOnWp)
                    || isSwitchToZoomLensOnWp -> MissionCameraLensType.ZOOM
            (isMavic3EConnected && isThermalShotOnWp)
                    || isSwitchToThermalLensOnWp -> MissionCameraLensType.THERMAL
            else -> mission?.let {
                val prevWp = it.core.waypoints.getPrev(waypoint.id)
                if (prevWp != null) {
                    val previousWpLensToSet = getFeedLensToSetOnWpReached(null, prevWp)
                    val lensBeforeMission = previousCameraLensType
                    // This return leaves getFeedLensToSetOnWpReached itself, not just the let
                    // block.
                    if (lensBeforeMission != null && previousWpLensToSet != lensBeforeMission) {
                        return lensBeforeMission
                    }
                }
                null
            }
        }
    }

    /**
     * Switches the capture lens only on waypoints with WP_PAUSE_MISSION, on drones other than the
     * one matched by the profile id, and only when the lens is available, using the same wide,
     * zoom, thermal order.
     */
    private fun getCaptureLensToSetOnWpReached(waypoint: Waypoint): MissionCameraLensType? {
        val droneProfile = profileTranslator.getConnectedDroneProfile()
        val isMavic3EConnected = droneProfile?.id == "mavic-3e"
        val availableLenses = cameraSpiDataHandler?.getLatestCameraLensTypeRange() ?: listOf()
        val isPausedOnWp = shouldPauseMissionByMetadataOnWp(waypoint)
        val isSwitchToWideLensOnWp = !isMavic3EConnected && isPausedOnWp && waypoint.metaData
            .getValue("WP_SWITCH_LENS_TO_WIDE")
            .toBoolean()
            && availableLenses.contains(MissionCameraLensType.WIDE)
        val isSwitchToZoomLensOnWp = !isMavic3EConnected && isPausedOnWp && waypoint.metaData
            .getValue("WP_SWITCH_LENS_TO_ZOOM")
            .toBoolean()
            && availableLenses.contains(MissionCameraLensType.ZOOM)
        val isSwitchToThermalLensOnWp = !isMavic3EConnected && isPausedOnWp && waypoint.metaData
            .getValue("WP_SWITCH_LENS_TO_THERMAL")
            .toBoolean()
            && availableLenses.contains(MissionCameraLensType.THERMAL)
        return when {
            isSwitchToWideLensOnWp -> MissionCameraLensType.WIDE
            isSwitchToZoomLensOnWp -> MissionCameraLensType.ZOOM
            isSwitchToThermalLensOnWp -> MissionCameraLensType.THERMAL
            else -> null
        }
    }

    /**
     * Any one of the three force-capture flags is enough; lens availability is not checked here.
     */
    private fun hasForceCaptureMetadata(waypoint: Waypoint): Boolean {
        val isWideForce = waypoint.metaData.getValue("WP_FORCE_CAPTURE_WIDE").toBoolean()
        val isZoomForce = waypoint.metaData.getValue("WP_FORCE_CAPTURE_ZOOM").toBoolean()
        val isThermalForce = waypoint.metaData.getValue("WP_FORCE_CAPTURE_THERMAL").toBoolean()
        return isWideForce || isZoomForce || isThermalForce
    }

    /**
     * Needs a recording launch plus one of three things: the feed goes to ZOOM while the mission
     * stops or pauses here; the first regular waypoint shares the single position of every
     * waypoint before it; or the handler lacks waypoint-actions callbacks, so next-waypoint
     * preparation never runs. No earlier waypoints gives an empty set, so that case is false.
     */
    private fun shouldExecuteAdditionalActionsOnWpReached(mission: FilledMission, currentWp: Waypoint): Boolean {
        val isFirstRegularWp = mission.core.waypoints.getFirstByType(Waypoint.Type.REGULAR)?.id == currentWp.id
        val hasNoPrevPosition =
            if (isFirstRegularWp) {
                val previousWps = mission.core.waypoints.list.takeWhile { wp -> wp.id != currentWp.id }
                val previousPositions = previousWps.map { it.position }.toSet()
                val previousPosition = previousPositions.singleOrNull()
                previousPosition?.let {
                    currentWp.position == previousPosition
                } ?: false
            } else false
        val isRecording = mission.launchParams.recordingParams.recordingType != LaunchRecordingType.NOTHING
        return (
                getFeedLensToSetOnWpReached(mission, currentWp) == MissionCameraLensType.ZOOM
                        && (isStopping(mission.launchParams.recordingParams) || shouldPauseMissionOnWp(currentWp))
                        || hasNoPrevPosition
                        || !supportsWaypointActionsCallbacks(mission)
                )
                && isRecording
    }

    /**
     * Requires callback support and a recording launch. For a non-null next waypoint, the wide
     * case holds whenever its feed lens is not ZOOM, null included. A ZOOM next waypoint needs
     * precise not-stopping mode and no pause there.
     */
    private fun shouldExecuteAdditionalActionsForNextWp(
        mission: FilledMission,
        currentWp: Waypoint,
        nextWp: Waypoint?
    ): Boolean {
        val recordingParams = mission.launchParams.recordingParams
        val isRecording = mission.launchParams.recordingParams.recordingType != LaunchRecordingType.NOTHING
        val shouldPrepareForShotWithWideLensOnNextWp = nextWp != null
                && getFeedLensToSetOnWpReached(mission, nextWp) != MissionCameraLensType.ZOOM
        val shouldPrepareForShotWithZoomLensOnNextWp = nextWp != null
                && getFeedLensToSetOnWpReached(mission, nextWp) == MissionCameraLensType.ZOOM
                && isNotStopping(recordingParams)
                && !shouldPauseMissionOnWp(nextWp)
        return (
                (getFeedLensToSetOnWpReached(mission, currentWp) == MissionCameraLensType.ZOOM
                        && nextWp != null
                        && getFeedLensToSetOnWpReached(mission, nextWp) == MissionCameraLensType.WIDE)
                        || (shouldPrepareForShotWithWideLensOnNextWp || shouldPrepareForShotWithZoomLensOnNextWp))
                && supportsWaypointActionsCallbacks(mission)
                && isRecording
    }

    private fun supportsWaypointActionsCallbacks(mission: FilledMission): Boolean {
        return missionSpiDataHandler?.supportsWaypointActionsCallbacks(mission.launchParams.launchType) == true
    }

    /**
     * Hybrid launches always hand the photo to the user. Otherwise a pausing waypoint without
     * forced capture pauses instead of shooting. In all other cases the panorama state is updated,
     * and the first, last or middle regular-waypoint rule decides whether the app triggers the
     * photo itself.
     */
    private fun handlePhotoModeWaypointReached(
        currentMission: FilledMission,
        currentParams: LaunchParams,
        pointDataId: String,
        waypoint: Waypoint,
        isPartOfMergedWp: Boolean
    ) {
        if (currentParams.recordingParams.photoMode == LaunchRecordingPhotoMode.HYBRID) {
            handleHybridPhotoMode(pointDataId, waypoint, currentParams)
            return
        }
        if (shouldPauseMissionOnWp(waypoint) && !hasForceCaptureMetadata(waypoint)) {
            handleMissionPauseAndRecordingModeSwitch(
                pointDataId = pointDataId,
                waypoint = waypoint,
                mission = currentMission,
                currentParams = currentParams
            )
            return
        }

        val wp = currentMission.core.waypoints.getWaypointById(waypoint.id)

        val position = aircraftSpiDataHandler?.calibratedAircraftPosition?.value

        isShootingPanorama = isShootingPanoramaOnCurrentWaypoint(wp, position?.point3d)

        val firstRegularWp = currentMission.core.waypoints.getFirstByType(Waypoint.Type.REGULAR)
        val lastRegularWp = currentMission.core.waypoints.getLastByType(Waypoint.Type.REGULAR)
        // A waypoint that is both first and last regular is handled only by the first-waypoint
        // rule.
        val isFirstRegularWp = firstRegularWp != null && waypoint.id == firstRegularWp.id
        val isLastRegularWp = lastRegularWp != null && waypoint.id == lastRegularWp.id
        val isMiddleRegularWp = waypoint.type == Waypoint.Type.REGULAR
                && !isFirstRegularWp
                && !isLastRegularWp

        if (isFirstRegularWp) {
            handleFirstRegularEventPhotoModeAction(
                pointDataId,
                waypoint,
                currentParams,
                currentMission,
                isPartOfMergedWp
            )
        } else if (isLastRegularWp) {
            handleLastRegularEventPhotoModeAction(
                pointDataId,
                waypoint,
                currentParams,
                currentMission,
                isPartOfMergedWp
            )
        } else if (isMiddleRegularWp) {
            handleMiddleRegularEventPhotoModeAction(
                pointDataId,
                waypoint,
                currentParams,
                currentMission,
                isPartOfMergedWp
            )
        }
    }

    /**
     * Marks the point processed, sets the user photo wait (single when the launch auto-resumes
     * after a photo, multi otherwise) and halts the aircraft by leaving virtual stick or pausing
     * the mission. onPhotoTaken resumes only the single-photo case.
     */
    private fun handleHybridPhotoMode(
        pointDataId: String,
        waypoint: Waypoint,
        currentParams: LaunchParams
    ) {
        addProcessedPoint(pointDataId, waypoint.id)
        actionToWaitFor = if (currentParams.recordingParams.autoResumeAfterPhotoTaken) {
            ActionToWaitFor.UserAction(ActionType.Recording.ManualSinglePhotoTaking)
        } else {
            ActionToWaitFor.UserAction(ActionType.Recording.ManualMultiPhotoTaking)
        }
        if (currentParams.launchType == LaunchType.VIRTUAL_STICK) {
            addDisposable(
                aircraftActionSpi?.exitVirtualStickMode()
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe({}, { error ->
                        Logger.logError("Error on exiting virtual stick: ${error.localizedMessage}")
                    })
            )
        } else {
            addDisposable(
                missionActionSpi?.pauseWaypointMission()
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe(
                        {},
                        { error ->
                            Logger.logError("Error on pausing waypoint mission: ${error.localizedMessage}")
                        }
                    )
            )
        }
    }

    /**
     * A recording-mode switch takes precedence over a plain pause when choosing the wait; with
     * neither, the existing wait stays. The aircraft is halted unless this is the last regular
     * waypoint and every later waypoint sits at its position; then the wait is set but neither
     * halt nor mode switch happens. The mode switch runs only after the halt succeeds.
     */
    private fun handleMissionPauseAndRecordingModeSwitch(
        pointDataId: String?,
        waypoint: Waypoint,
        mission: FilledMission,
        currentParams: LaunchParams
    ) {
        pointDataId?.let {
            addProcessedPoint(it, waypoint.id)
        }
        val recordingModeSwitch = switchToRecordingMode(waypoint)
        val shouldPauseMissionOnWpMetadata = shouldPauseMissionByMetadataOnWp(waypoint)

        when {
            recordingModeSwitch != null -> {
                actionToWaitFor = ActionToWaitFor.UserAction(
                    userAction = ActionType.Recording.MultiPhotoTakingInOtherRecordingMode(
                        recordingModeSwitch
                    )
                )
            }

            shouldPauseMissionOnWpMetadata -> {
                this.actionToWaitFor = ActionToWaitFor.UserAction(
                    userAction = ActionType.PauseMission()
                )
            }
        }
        // The switch metadata names the image when it holds text other than true or false. When it
        // is exactly "true" or "false", IMAGE_EXIF is used instead, so "tower-A" names the image
        // while "true" takes IMAGE_EXIF.
        val switchToOtherRecordingMode: (() -> Unit)? = recordingModeSwitch?.let { recordingMode ->
            {
                switchToOtherRecordingModeAndSetImageNameAction(
                    recordingMode = recordingMode,
                    getImageNameByRecordingMode = {
                        when (it) {
                            RecordingMode.SUPER_RESOLUTION ->
                                waypoint.metaData.data["WP_SWITCH_TO_SUPER_RES"] as String?

                            RecordingMode.PANORAMA ->
                                waypoint.metaData.data["WP_SWITCH_TO_PANORAMA"] as String?

                            else -> null
                        }.let { switchToRecordingModeOnWp ->
                            if (switchToRecordingModeOnWp?.toBooleanStrictOrNull()
                                != null
                            ) {
                                waypoint.metaData.data["IMAGE_EXIF"] as String?
                            } else {
                                switchToRecordingModeOnWp
                            }
                        }
                    }
                )
            }
        }
        val waypoints = mission.core.waypoints
        // Checks whether the rest of the list only stays at the last regular waypoint's position;
        // an empty remainder yields null and does not match.
        waypoints.getLastByType(Waypoint.Type.REGULAR)?.let { lastWp ->
            if (lastWp.id == waypoint.id) {
                val wpsFromNextInList = waypoints.list.takeLastWhile { it.id != waypoint.id }
                val isNextPositionSame = wpsFromNextInList.map { it.position }.toSet()
                    .singleOrNull() == waypoint.position
                if (isNextPositionSame) return
            }
        }
        if (currentParams.launchType == LaunchType.VIRTUAL_STICK) {
            addDisposable(
                aircraftActionSpi?.exitVirtualStickMode()
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe({
                        switchToOtherRecordingMode?.invoke()
                    }, { error ->
                        Logger.logError("Error on exiting virtual stick: ${error.localizedMessage}")
                    })
            )
        } else {
            addDisposable(
                missionActionSpi?.pauseWaypointMission()
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe(
                        { switchToOtherRecordingMode?.invoke() },
                        { error ->
                            Logger.logError("Error on pausing waypoint mission: ${error.localizedMessage}")
                        }
                    )
            )
        }
    }

    /**
     * Switches the camera mode first, then writes name and metadata in both the success and error
     * callbacks, so a failed switch still labels the next image. The same text serves as suffix
     * and metadata, and no name means neither is written.
     */
    private fun switchToOtherRecordingModeAndSetImageNameAction(
        recordingMode: RecordingMode,
        getImageNameByRecordingMode: (RecordingMode) -> String?
    ) {
        val switchToDifferentRecordingMode: () -> Unit = {
            getImageNameByRecordingMode(recordingMode)
                ?.also { imageSuffix ->
                    setImageNameSuffix(imageSuffix)
                    setImageMetadata(imageSuffix)
                }
        }
        addDisposable(
            cameraActionSpi?.setRecordingMode(recordingMode)
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                    { switchToDifferentRecordingMode() },
                    { error ->
                        Logger.logError("Error on switching to ${recordingMode.name} recording mode: ${error.localizedMessage}")
                        switchToDifferentRecordingMode()
                    }
                )
        )
    }

    /**
     * With suffixes off the callback runs immediately, so callers waiting on it, such as manual
     * action completion, still continue.
     */
    private fun setImageNameSuffix(imageSuffix: String, doFinally: (() -> Unit)? = null) {
        if (getShouldAddImageSuffixes()) {
            imageMetadataWriter.updateImageNamePostfixForNextFile(imageSuffix) {
                doFinally?.invoke()
            }
        } else {
            doFinally?.invoke()
        }
    }

    private fun setImageMetadata(metadata: String, doFinally: (() -> Unit)? = null) {
        imageMetadataWriter.updatePayloadImageMetadataForNextFile(metadata) {
            doFinally?.invoke()
        }
    }

    /**
     * The app triggers the first photo itself when the handler cannot: non-timer modes need
     * mission auto-photo support, and timer mode needs timer support. A photo wait is recorded for
     * precise stopping or panorama waypoints.
     */
    private fun handleFirstRegularEventPhotoModeAction(
        pointDataId: String,
        waypoint: Waypoint,
        launchParams: LaunchParams,
        mission: FilledMission,
        isPartOfMergedWp: Boolean
    ) {
        val timerBased = isTimerBased(launchParams.recordingParams)
        if ((missionSpiDataHandler?.supportsMissionAutoPhotoTaking(mission) == false
                    && !timerBased)
            || (missionSpiDataHandler?.supportsTimerBasedPhotoTaking() == false
                    && timerBased)
        ) {
            makePhoto(
                pointDataId = pointDataId,
                waypoint = waypoint,
                isPartOfMergedWp = isPartOfMergedWp,
                waitForPhotoInStoppingMode = isStopping(launchParams.recordingParams)
                        || waypoint.panoramaParams != null,
                launchParams
            )
        }
    }

    /**
     * Timer mode triggers nothing here; only non-timer modes without auto-photo support take a
     * photo.
     */
    private fun handleMiddleRegularEventPhotoModeAction(
        pointDataId: String,
        waypoint: Waypoint,
        launchParams: LaunchParams,
        mission: FilledMission,
        isPartOfMergedWp: Boolean
    ) {
        if (missionSpiDataHandler?.supportsMissionAutoPhotoTaking(mission) == false
            && !isTimerBased(launchParams.recordingParams)
        ) {
            makePhoto(
                pointDataId = pointDataId,
                waypoint = waypoint,
                isPartOfMergedWp = isPartOfMergedWp,
                waitForPhotoInStoppingMode = isStopping(launchParams.recordingParams)
                        || waypoint.panoramaParams != null,
                launchParams
            )
        }
    }

    /**
     * In timer mode without handler support, the shooting the app started is stopped here instead
     * of taking a photo; non-timer modes without auto support take a final photo.
     */
    private fun handleLastRegularEventPhotoModeAction(
        pointDataId: String,
        waypoint: Waypoint,
        launchParams: LaunchParams,
        mission: FilledMission,
        isPartOfMergedWp: Boolean
    ) {
        val timerBased = isTimerBased(launchParams.recordingParams)
        if (missionSpiDataHandler?.supportsTimerBasedPhotoTaking() == false
            && timerBased
        ) {
            stopTakingPhoto()
        } else if (missionSpiDataHandler?.supportsMissionAutoPhotoTaking(mission) == false
            && !timerBased
        ) {
            makePhoto(
                pointDataId = pointDataId,
                waypoint = waypoint,
                isPartOfMergedWp = isPartOfMergedWp,
                waitForPhotoInStoppingMode =
                    isStopping(launchParams.recordingParams)
                            || waypoint.panoramaParams != null,
                launchParams
            )
        }
    }

    /**
     * The stopping and not-stopping checks each match one named mode, so neither is the negation
     * of the other: timer or hybrid modes make both false.
     */
    private fun isStopping(recordingParams: LaunchRecordingParams) =
        recordingParams.recordingType == LaunchRecordingType.PHOTO
                && recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING

    private fun isNotStopping(recordingParams: LaunchRecordingParams) =
        recordingParams.recordingType == LaunchRecordingType.PHOTO
                && recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING

    private fun isTimerBased(recordingParams: LaunchRecordingParams) =
        recordingParams.recordingType == LaunchRecordingType.PHOTO
                && recordingParams.photoMode == LaunchRecordingPhotoMode.TIMER_BASED

    /**
     * A waypoint pauses when WP_PAUSE_MISSION is true or when it asks for super-resolution or
     * panorama.
     */
    private fun shouldPauseMissionOnWp(waypoint: Waypoint) =
        shouldPauseMissionByMetadataOnWp(waypoint) || switchToRecordingMode(waypoint) != null

    private fun shouldPauseMissionByMetadataOnWp(waypoint: Waypoint) =
        waypoint.metaData.getValue("WP_PAUSE_MISSION")
            .toBoolean()

    /**
     * Super-resolution is checked first, so a waypoint asking for both modes gets
     * super-resolution.
     */
    private fun switchToRecordingMode(waypoint: Waypoint): RecordingMode? {
        val shouldSetSuperRes = waypoint.metaData.getValue("WP_SWITCH_TO_SUPER_RES")
            .toBooleanStrictOr(true)
        val shouldStartPanorama = waypoint.metaData.getValue("WP_SWITCH_TO_PANORAMA")
            .toBooleanStrictOr(true)
        return when {
            shouldSetSuperRes -> RecordingMode.SUPER_RESOLUTION
            shouldStartPanorama -> RecordingMode.PANORAMA
            else -> null
        }
    }

    /**
     * Starts video at the first regular waypoint and stops it at the last; a single regular
     * waypoint only starts it.
     */
    private fun handleVideoModeWaypointReached(
        currentMission: FilledMission,
        waypoint: Waypoint
    ) {
        val firstRegularWp =
            currentMission.core.waypoints.getFirstByType(Waypoint.Type.REGULAR)
        val lastRegularWp = currentMission.core.waypoints.getLastByType(Waypoint.Type.REGULAR)
        val isFirstRegularWp = firstRegularWp != null && waypoint.id == firstRegularWp.id
        val isLastRegularWp = lastRegularWp != null && waypoint.id == lastRegularWp.id

        when {
            isFirstRegularWp -> {
                startVideo()
            }

            isLastRegularWp -> {
                stopVideo()
            }

            else -> Unit
        }
    }

    /**
     * Uses the gimbal pitch of the first orientation; orientations[0] must be a DroneOrientation,
     * or the cast throws.
     */
    private fun setGimbalPitch(waypoint: Waypoint) {
        val pitch = (waypoint.orientations[0] as DroneOrientation).gimbalPitch.pitchDegrees
        addDisposable(
            gimbalActionSpi?.setGimbalPitch(pitch)
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({
                    Logger.logInfo("Successfully set gimbal on wp reached")
                }, { error ->
                    Logger.logError("Error on setting gimbal pitch: ${error.localizedMessage}")
                })
        )
    }

    /**
     * With a point and a waypoint, the point is marked processed. For merged waypoints, or when
     * waiting is requested, a PhotoTaking wait expecting countPhotosPerTrigger events is also set
     * and a 5 s timeout is armed. The shutter call is made in every case; resumption calls pass
     * null ids and set no wait.
     */
    private fun makePhoto(
        pointDataId: String?,
        waypoint: Waypoint?,
        isPartOfMergedWp: Boolean,
        waitForPhotoInStoppingMode: Boolean,
        launchParams: LaunchParams
    ) {
        if (pointDataId != null && waypoint != null) {
            addProcessedPoint(pointDataId, waypoint.id)
            if (isPartOfMergedWp || waitForPhotoInStoppingMode) {
                synchronized(photosLock) {
                    actionToWaitFor = ActionToWaitFor.PhotoTaking(pointDataId)
                    photoTakenCounter = launchParams.cameraParams.countPhotosPerTrigger()
                }
                startPhotoTimeout(
                    pointDataId,
                    PHOTO_TIMEOUT_SEC * 1000L,
                    "Image skipped, please check SD card"
                )
            }
        }
        addDisposable(
            cameraActionSpi?.startTakingPhoto(launchParams.recordingParams)
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({
                    Logger.logInfo("Making photo")
                }, { error ->
                    Logger.logError("Error on making photo: ${error.localizedMessage}")
                })
        )
    }

    /**
     * Shoots one photo with fixed precise-stopping params that do not depend on the launch.
     * withRetry allows one more attempt, and onFinished runs once after success or after the final
     * failure.
     */
    internal fun makeRegularPhoto(withRetry: Boolean, onFinished: () -> Unit) {
        addDisposable(
            cameraActionSpi?.startTakingPhoto(
                LaunchRecordingParams(
                    LaunchRecordingType.PHOTO,
                    LaunchRecordingPhotoMode.PRECISE_STOPPING,
                    2f,
                    false
                )
            )
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({
                    Logger.logInfo("Making photo")
                    onFinished.invoke()
                }, { error ->
                    Logger.logError("Error on making photo: ${error.localizedMessage}")
                    if (withRetry) {
                        makeRegularPhoto(false, onFinished)
                    } else {
                        onFinished.invoke()
                    }
                })
        )
    }

    private fun stopTakingPhoto() {
        addDisposable(
            cameraActionSpi?.stopTakingPhoto()
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ Logger.logInfo("Stopping taking photo") }, { error ->
                    Logger.logError("Error on stopping taking photo: ${error.localizedMessage}")
                })
        )
    }

    private fun startVideo() {
        addDisposable(
            cameraActionSpi?.startVideo()
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ Logger.logInfo("Starting video") }, { error ->
                    Logger.logError("Error on starting video: ${error.localizedMessage}")
                })
        )
    }

    private fun stopVideo() {
        addDisposable(
            cameraActionSpi?.stopVideo()
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ Logger.logInfo("Stopping video") }, { error ->
                    Logger.logError("Error on stopping video: ${error.localizedMessage}")
                })
        )
    }

    private fun centerGimbalYaw() {
        addDisposable(
            gimbalActionSpi?.setGimbalYawToCenter()
                ?.subscribe({}, { error ->
                    Logger.logError("Error on centering gimbal yaw: ${error.localizedMessage}")
                })
        )
    }

    /**
     * The third field is the insertion position, so the first point gets 0 and the next gets 1.
     * Overwriting an existing id stores the current size instead.
     */
    private fun addProcessedPoint(pointDataId: String, waypointId: Int) {
        processedPoints[pointDataId] = ProcessedPoint(pointDataId, waypointId, processedPoints.size)
    }

    /**
     * Null disposables, from calls made while an interface is unset, are ignored.
     */
    private fun addDisposable(disposable: Disposable?) {
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Binds directory, name-suffix and metadata writes to the camera interface read at each call,
     * which may return null when none is set.
     */
    private fun makeImageMetadataWriter(): ImageMetadataWriter {
        return ImageMetadataWriterImpl(
            object : CreateDirectoryMethodProvider {
                override fun createDirectory(directoryName: String): Completable? {
                    return cameraActionSpi?.setCustomMediaDirectoryName(directoryName)
                }
            },
            object : UpdateImageNameSuffixMethodProvider {
                override fun updateImageNameSuffix(suffix: String): Completable? {
                    return cameraActionSpi?.setNextMediaFileNameSuffix(suffix)
                }
            },
            object : UpdateImageMetadataMethodProvider {
                override fun updatePayloadImageMetadata(metadata: String): Completable? {
                    return cameraActionSpi?.setPayloadMediaMetadata(metadata)
                }
            }
        )
    }

    fun notifyGuidanceStepChanged() {}

    /**
     * STARTING_PHOTO_NUMBER is where every photo count starts; PHOTO_TIMEOUT_SEC is converted to
     * milliseconds for startPhotoTimeout.
     */
    companion object {
        private const val STARTING_PHOTO_NUMBER = 1
        private const val PHOTO_TIMEOUT_SEC = 5
    }

}
