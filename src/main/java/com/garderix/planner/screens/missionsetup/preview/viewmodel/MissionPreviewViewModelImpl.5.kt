package com.garderix.planner.screens.missionsetup.preview.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.mission.DroneHomePositionData
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.impl.generateGuidFromNonCalibrationMissions
import com.garderix.core.planner.parametric.planning.ObstacleAvoidanceType
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.HistoryListItem
import com.garderix.planner.entities.ResumeOption
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missionsetup.computeFractionsDesc
import com.garderix.planner.screens.missionsetup.computeMergedMission
import com.garderix.planner.screens.missionsetup.cropMissionsByResume
import com.garderix.planner.screens.missionsetup.putLiftoffsToCorrectPositions
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.isLiftoffFromTheRoof
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Yaw
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date
import java.util.Objects
import kotlin.Pair

class MissionPreviewViewModelImpl(
    private val stateManager: StateManager,
    private val appSetupManager: AppSetupManager,
    private val profileManager: DroneProfileManager,
    private val missionProgressRepository: MissionProgressRepository,
) : ViewModelWithParams(), MissionPreviewViewModel {

    companion object

    private val threeDState = VolatileMutableLiveData(ThreeDDrawerState.default())
    private val historyButtonVisible = MutableLiveData<Boolean>()
    private val sliderValue = VolatileMutableLiveData<Pair<Float, Boolean>>()
    private val historyOptionsToShow = VolatileMutableLiveData<MutableList<HistoryListItem>>()
    private val isHistoryBarVisible = VolatileMutableLiveData<Boolean>(false)
    private val isLoadingOn = MutableLiveData<Boolean>(false)
    private val lock = Object()
    private val missionCroppingState = VolatileMutableLiveData(MissionPreviewViewModel.MissionCroppingState.COMPUTING)
    @Volatile
    private var isWaitingForDroneToStop: Boolean = false
    private var remoteOaDisposable: Disposable? = null

    private var computedPreviewMission: Mission? = null
    private var computedFractionsDesc: List<Pair<String, Double>> = emptyList()
    @Volatile
    private var lastMissionComputationStartedDronePosition: Point3d? = null
    private var lastComputedMissions: List<Mission> = emptyList()

    private lateinit var destination: MissionPreview

    private fun initHistoryBar() {
        val missions = destination.launchData.missions
        // The history bar is only built when no mission uses relative anchoring.
        val isLinked = missions.any { it.anchoring.isRelative }
        if (!isLinked) {
            addDisposable(
                missionProgressRepository.getProgressDataForMission(generateGuidFromNonCalibrationMissions(missions))
                    .subscribe({
                        // Sorting newest first before distinctBy makes it keep the most recent
                        // progress for each mission and reached waypoint pair.
                        val missionProgresses = it
                            .asSequence()
                            //Sort by newest to oldest
                            .sortedByDescending { progress -> progress.missionStartedTime }
                            //Only leave the latest progress per one point reached
                            .distinctBy { progress -> Objects.hash(progress.missionId, progress.lastReachedWaypointId) }
                            //check not befor liftoff and not after landing
                            .filter { missionProgress ->
                                // not equals with liftoff
                                missionProgress.missionPartId != missions.first().guid ||
                                        missions.first().waypoints.liftoff == null ||
                                        missionProgress.lastReachedWaypointId != missions.first().waypoints.liftoff!!.id
                            }
                            .filter { missionProgress ->
                                // not equals with landing
                                missionProgress.missionPartId != missions.last().guid ||
                                        missions.last().waypoints.landing == null ||
                                        missionProgress.lastReachedWaypointId != missions.last().waypoints.landing!!.id
                            }
                            .map { progress ->
                                HistoryListItem(
                                    option = ResumeOption.FromWaypoint(progress.missionPartId, progress.lastReachedWaypointId),
                                    progress = computeProgress(progress, missions.first().waypoints),
                                    progressSaveDate = Date(progress.missionStartedTime),
                                    onPreviewClicked = { historyListItem ->
                                        isHistoryBarVisible.postValue(false)
                                        postSliderValue(getPositionFromFraction(historyListItem.progress))
                                    },
                                    onLoadClicked = { historyListItem ->
                                        isHistoryBarVisible.postValue(false)
                                        destination = destination.copy(
                                            launchData = destination.launchData.copy(
                                                resumeOption = historyListItem.option
                                            )
                                        )
                                        missionCroppingState.postValue(MissionPreviewViewModel.MissionCroppingState.CROPPING_FROM_HISTORY_ON)
                                        recomputeMissionAndUpdateSlider()
                                    }
                                )
                            }.toMutableList()
                        // The history button is only shown when at least one resumable entry
                        // survives the filters.
                        if (missionProgresses.isNotEmpty()) {
                            historyOptionsToShow.postValue(missionProgresses)
                            historyButtonVisible.postValue(true)
                        }
                    }, { error -> Logger.logError(error.message ?: error::class.simpleName) })
            )
        }
    }

    private fun processNewAircraftHomePosition(homePosition: Point2d) {
        val currentState = threeDState.value!!
        post3dState(currentState.copy(droneHomePosition = DroneHomePositionData(homePosition)))
    }

    private fun processNewAircraftLiftoffPosition(aircraftLiftoffPosition: Point2d?) {
        val aircraftPosition = getAircraftPosition()
        val gimbalPitchDegrees = getGimbalPitchDegrees()
        if (aircraftPosition != null && gimbalPitchDegrees != null) {
            redrawDroneIn3d(
                aircraftPosition,
                gimbalPitchDegrees,
                aircraftLiftoffPosition,
            )
        }

    }

    private fun processNewAircraftPositionWithOrientation(position: PointWithOrientation?) {
        if (position != null) {
            val gimbalPitchDegrees = getGimbalPitchDegrees()
            if (gimbalPitchDegrees != null) {
                redrawDroneIn3d(
                    position,
                    gimbalPitchDegrees,
                    getAircraftLiftoffPosition(),
                )
            }
            // The yaw is applied even when the gimbal pitch is unknown and the drone is not
            // redrawn.
            updateFirstPreviewMissionWaypointYaw(position.yaw)
        }
    }

    private fun processNewAircraftPosition(
        position: Point3d?,
        initCompute: Boolean = false
    ) {
        if (position != null) {
            // The initial computation runs immediately. Later positions go through the throttled
            // recompute.
            if (initCompute) {
                updateMission(position)
                updateSliderSize()
            } else {
                recomputeMissionWithThrottleIfNeeded(position)
            }
            updateButtonsState()
        }
    }

    private fun updateFirstPreviewMissionWaypointYaw(yaw: Yaw) {
        // The first waypoint keeps a single orientation carrying the new yaw. Any further
        // orientations on it are dropped, and an empty orientation list throws.
        synchronized(lock) {
            val computedPreviewMission = this.computedPreviewMission
            if (computedPreviewMission != null) {
                val missionWaypoints = computedPreviewMission.waypoints
                val firstWaypoint = missionWaypoints.first
                if (firstWaypoint != null) {
                    this.computedPreviewMission = computedPreviewMission.replaceWaypoints(
                        missionWaypoints.replaceWaypoint(
                            firstWaypoint.copy(
                                orientations = listOf(
                                    firstWaypoint.orientations.first().copy(
                                        yaw = yaw,
                                    ),
                                )
                            )
                        )
                    )
                }
            }
        }
    }

    private fun updateMission(aircraftPosition: Point3d) {
        // Recomputes are dropped entirely while the drone is expected to stop. The position is not
        // kept for later.
        if (isWaitingForDroneToStop) {
            Logger.logInfo("Waiting for drone to stop, skip mission recompute")
            return
        }
        Logger.logInfo("Recomputing mission with remote OA")
        // Recorded before computing so throttled recomputes can compare later positions against
        // it.
        lastMissionComputationStartedDronePosition = aircraftPosition
        val missions = destination.launchData.missions.let {
            // Cropping by the resume option happens before liftoffs are placed, so the liftoff is
            // put at the start of the cropped mission.
            if (destination.launchData.resumeOption != ResumeOption.None) {
                it.cropMissionsByResume(destination.launchData.resumeOption)
            } else {
                it
            }
        }

        // Without calibration data the liftoff altitude is taken as 0.0.
        val aircraftLiftoffAltitude = getCurrentCalibrationData()?.liftoffAltitude ?: 0.0
        val missionsWithTakeoffs =
            missions.putLiftoffsToCorrectPositions(aircraftPosition to aircraftLiftoffAltitude)

        updateMissionsWithOa(missionsWithTakeoffs, aircraftPosition)
    }

    private fun updateMissionsWithOa(missions: List<Mission>, aircraftPosition: Point3d?) {
        // With a known aircraft position the merged mission starts from the drone's starting
        // position. Otherwise only the missions are merged. An empty mission list throws here.
        val computedMissions =
            aircraftPosition?.let { computeMergedMission(getDroneStartingPosition(it, missions.first()), missions) } ?: computeMergedMission(missions)
        val mergedMission =
            computedMissions.skipClosePointsIfNeeded(destination.launchData.launchParams)

        val obstacleAvoidanceLevels = missions.mapNotNull { mission ->
            AppSetupManagerImpl.getAvailableMissionType(mission, appSetupManager)
                ?.launchProtocolParams?.requiredOA
        }
        // The strictest required OA across all missions wins by level. Missions without an
        // available mission type add nothing, and an empty list means NONE.
        val obstacleAvoidanceType = obstacleAvoidanceLevels.maxByOrNull { it.level } ?: ObstacleAvoidanceType.NONE

        val lastState = stateManager.lastState
        val mission = lastState.missionState.missions.find { mission -> mission.guid == missions.first().guid }
        val firstMissionLiftoffFromRoof = mission?.isLiftoffFromTheRoof(lastState.areaState.areaPolygons) ?: false

        val obstacleAvoidanceFlow: Single<Mission> = when {
            // Missions are used as computed, with no OA pass, when no OA is required, or when the
            // first mission lifts off from a roof and REMOTE is not required. The early return
            // skips the subscription, so the loading flag is not raised.
            obstacleAvoidanceType == ObstacleAvoidanceType.NONE || (firstMissionLiftoffFromRoof && obstacleAvoidanceType != ObstacleAvoidanceType.REMOTE) -> {
                updateMissionAfterOA(mergedMission, missions)
                return
            }

            // A REMOTE requirement always forces remote OA. Otherwise remote is used while online
            // and local OA when offline.
            obstacleAvoidanceType == ObstacleAvoidanceType.REMOTE || AndroidUtils.isDeviceOnline() -> {
                // remote OA when it is required or the device is online, otherwise local
                updateMissionsWithRemoteOa(mergedMission)
            }

            else -> { updateMissionsWithLocalOa(mergedMission) }
        }

        // Dispose any in-flight OA computation first, so a slower, older result cannot overwrite
        // the preview for a newer drone position.
        remoteOaDisposable?.dispose()
        remoteOaDisposable = obstacleAvoidanceFlow
            .doOnSubscribe { isLoadingOn.postValue(true) }
            .doFinally { isLoadingOn.postValue(false) }
            .subscribe({ missionWithOa ->
                val missionsWithPhotoActions = missionWithOa.integrateAddedPoints()
                updateMissionAfterOA(missionsWithPhotoActions, missions)
            }) { error ->
                lastMissionComputationStartedDronePosition = null
                computedPreviewMission = null
                post3dState(threeDState.requireValue().copy(mission = null), true)
                Logger.logError(error.message ?: error::class.simpleName)
            }
    }

    private fun updateMissionAfterOA(mergedMission: Mission, missions: List<Mission>) {
        // Splits the merged mission back into the per-mission list with the OA changes applied,
        // used for starting positions and intermediate guids.
        val fittedMissions = restoreMissionsWithOaApplied(mergedMission, missions)
        // Must be set before computeFractionsDesc below, which dereferences it with !!.
        computedPreviewMission = mergedMission
        postSiteOverlayState(mergedMission)
        lastComputedMissions = fittedMissions
        // Re-applies the current slider position to the newly computed mission.
        showUpdatesFromSlider(sliderValue.value?.first)
        updateButtonsState()
        computedFractionsDesc = computedPreviewMission!!.waypoints.computeFractionsDesc()

        post3dState(
            threeDState = threeDState.requireValue().copy(
                startingPositions = generateStartingPositions(fittedMissions),
                intermediateMissionGuids = fittedMissions.mapIndexed { index, mission -> index to mission.guid }
                    .filter { it.first != 0 && it.first != fittedMissions.lastIndex }
                    .map { it.second },
                mission = mergedMission,
                lensProfile = profileManager.getConnectedLensProfile()
            ),
            recrop = true,
        )

        updateSliderSize()
    }
}
