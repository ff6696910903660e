package com.garderix.planner.screens.missionsetup.preview.viewmodel

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.mission.DroneDisplayingData
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.MissionFractionalResultsUtil
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.maps.MapOverlayState
import com.garderix.planner.customui.threed.ThreeDDrawerState
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionPreview
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.missionsetup.MissionFractionData
import com.garderix.planner.screens.missionsetup.generateQueueForLaunch
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mapdefaults.MapDefaultsHandlerImpl
import com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission.MissionHandlerImpl
import com.garderix.planner.utils.stateToMapOverlayState
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.FractionalPartResult
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchType

class MissionPreviewViewModelImpl(
    private val coreApi: CoreApi,
    private val stateManager: StateManager,
    private val appSetupManager: AppSetupManager,
    private val profileManager: DroneProfileManager,
    private val userDataManager: UserDataManager,
    private val userDataRepository: UserDataRepository
) : ViewModelWithParams(), MissionPreviewViewModel {

    private lateinit var destination: MissionPreview
    private var computedPreviewMission: Mission? = null
    private var missionPartSelected = false
    private var lastComputedMissions: List<Mission>? = null
    private val launchParams = VolatileMutableLiveData<Map<String, LaunchParams>>()
    private val missionToShow = VolatileMutableLiveData<String>()

    private val siteOverlayState = VolatileMutableLiveData<MapOverlayState>()

    private val fractionalUtil = MissionFractionalResultsUtil()

    private val threeDState = VolatileMutableLiveData<ThreeDDrawerState>()

    private val missionHandler = MissionHandlerImpl(stateManager)

    private val mapDefaultsHandler = MapDefaultsHandlerImpl(stateManager, profileManager)

    private val lock = Any()

    // True if a regular waypoint exists up to and including the last regular/control point passed
    private fun isRegularPointBehind(mission: Mission, fractionalResult: FractionalPartResult): Boolean {
        val lastId = fractionalResult.lastRegularOrControlId ?: return false
        val waypoints = mission.waypoints.list
        val waypoint = mission.waypoints.getWaypointById(lastId) ?: return false
        val index = waypoints.indexOf(waypoint)
        if (index == -1) return false
        return waypoints.subList(0, index + 1).any { it.type == Waypoint.Type.REGULAR }
    }

    // True if a regular waypoint exists from the next regular/control point to the end
    private fun isRegularPointAhead(mission: Mission, fractionalResult: FractionalPartResult): Boolean {
        val nextId = fractionalResult.nextRegularOrControlId ?: return false
        val waypoints = mission.waypoints.list
        val waypoint = mission.waypoints.getWaypointById(nextId) ?: return false
        val index = waypoints.indexOf(waypoint)
        if (index == -1) return false
        return waypoints.subList(index, waypoints.size).any { it.type == Waypoint.Type.REGULAR }
    }

    /**
     * Returns null when no preview mission is computed, the slider gives no fraction, no position
     * record exists, or there is no next regular or control point.
     */
    private fun getFractionDataFromSlider(sliderValue: Float?): MissionFractionData? {
        val mission = computedPreviewMission ?: return null
        val fraction = getSliderFraction(sliderValue) ?: return null
        val position = fractionalUtil.getGeoDronePositionRecordForFraction(
            mission,
            fraction,
            false,
            false,
            destination.launchData.missions.first().zNormalization,
            null
        ).firstOrNull()?.position ?: return null
        val nextId = mission.waypoints
            .getFractionalLocation(fraction, true, true)
            .nextRegularOrControlId ?: return null

        val orientation = DroneOrientation(
            position.yaw,
            position.gimbalOrientation?.pitch ?: GimbalPitch.HORIZONTAL
        )
        // Without a selected part, the first mission of the launch data is used.
        val guid = missionToShow.value ?: destination.launchData.missions.first().guid
        return MissionFractionData(position.position, orientation, guid, nextId)
    }

    private fun redrawDroneIn3d(
        aircraftPosition: PointWithOrientation,
        gimbalPitchDegrees: Double?,
        aircraftLiftoffPosition: Point2d,
    ) {
        // The 3D state is read, copied and posted under the lock, so two redraws holding it cannot
        // interleave between the read and the post.
        synchronized(lock) {
            val droneRecord = DronePositionRecord(
                position = aircraftPosition.point3d,
                yaw = aircraftPosition.yaw,
                gimbalOrientation = gimbalPitchDegrees?.let { GimbalOrientation(GimbalPitch(it)) },
            )

            // The lens profile is set both on the drone data and on the scene state.
            post3dState(
                threeDState.requireValue().copy(
                    drone = DroneDisplayingData(
                        visible = true,
                        droneRecord = droneRecord,
                        liftoffPosition = aircraftLiftoffPosition,
                        selectedLensProfile = profileManager.connectedLensProfile,
                    ),
                ).copy(
                    selectedLensProfile = profileManager.connectedLensProfile,
                ),
            )
        }
    }

    private fun skipClosePointsIfNeeded(mission: Mission, launchParams: LaunchParams?): Mission {
        // Null params, null recordingParams or a false flag all leave the mission unchanged. This
        // check also guarantees launchParams is non-null for the !! below.
        if (launchParams?.recordingParams?.skipClosePoints != true) {
            return mission
        }

        // Falls back to 1.2 m when there is no mission API or it gives no value.
        val minimumConsecutivePointDistance =
            getMissionApi()?.getMinimumConsecutiveWaypointMeters(
                launchParams!!.launchType
            ) ?: 1.2
        // Each merged group is reduced to its first waypoint, so later points within the merge
        // distance are dropped.
        val newWaypoints = mission.waypoints.getMergedWaypoints(
            mergeDistance = minimumConsecutivePointDistance,
            mergerPointDistanceToPreviousPoint = true,
        )?.map {
            it.first()
        }?.toMutableList()

        // When merging gives null or no points, the unfiltered mission is kept.
        if (newWaypoints.isNullOrEmpty()) {
            return mission
        }

        // Merging may drop the liftoff point and its control point; put them back at the start
        if (newWaypoints.first().type != Waypoint.Type.LIFTOFF) {
            // Liftoff is restored only when the original first waypoint is LIFTOFF and its id or
            // originalId equals -100. Otherwise no liftoff is inserted.
            val liftOffPoint = mission
                .waypoints
                .list
                .first()
                .takeIf {
                    it.type == Waypoint.Type.LIFTOFF &&
                            (it.id == -100 || it.originalId == -100)
                }

            // The control point is restored only if it was the second waypoint of the original
            // list. listOfNotNull lets either point be absent, and inserting at 0 keeps liftoff
            // ahead of the control point.
            val followUpControlPoint = mission.waypoints.list.getOrNull(1)?.takeIf {
                it.type == Waypoint.Type.CONTROL
            }
            newWaypoints.addAll(0, listOfNotNull(liftOffPoint, followUpControlPoint))
        }

        if (newWaypoints.last().type != Waypoint.Type.LANDING) {
            // The landing point is appended only when the original mission ended with a LANDING
            // waypoint.
            val landingPoint = mission.waypoints.list.last().takeIf {
                it.type == Waypoint.Type.LANDING
            }
            if (landingPoint != null) {
                newWaypoints.add(landingPoint)
            }
        }

        return mission.copy(waypoints = WaypointList(newWaypoints))
    }

    /**
     * Clears the mission overlay, resets bounds to the area, and shows the 3D scene with no
     * missions and recropped.
     */
    private fun initScene() {
        postSiteOverlayState(null)
        initGeoBounds()
        post3dState(
            threeDState.requireValue().copy(
                areaState = stateManager.lastState.areaState,
                missions = emptyList(),
                selectedLensProfile = profileManager.connectedLensProfile,
            ),
            recrop = true,
        )
    }

    private fun initGeoBounds() {
        // Bounds are computed with an empty mission state, so they cover the area alone.
        val geoBounds = stateManager.lastState
            .replaceMissionState(MissionStateImpl())
            .geoBounds
        mapDefaultsHandler.updateGeoBounds(geoBounds)
    }

    private fun postSiteOverlayState(mission: Mission?) {
        var state = stateToMapOverlayState(stateManager.lastState.areaState)
        if (mission != null) {
            state = missionHandler.displayExecutingMission(mission, state)
            postGeoBounds(mission)
        }
        siteOverlayState.postValue(state)
    }

    private fun postGeoBounds(mission: Mission) {
        val bounds = GeoUtils.computeGeoBounds(
            emptyList(),
            emptyList(),
            emptyList(),
            listOf(mission),
            emptyList()
        )
        mapDefaultsHandler.updateGeoBounds(bounds)
    }

    private fun processMissionSelected(guid: String) {
        // Reselecting the shown guid does nothing, so missionPartSelected is set only on a real
        // change.
        if (guid == missionToShow.value) return
        missionPartSelected = true
        missionToShow.postValue(guid)
    }

    private fun recomputeMissionAndUpdateSlider() {
        val aircraftPosition: PointWithOrientation = getAircraftPosition() ?: return
        recomputeMissionWithThrottleIfNeeded(aircraftPosition.point3d)
    }

    private fun generateStartingPositions(queue: List<Mission>): LinkedHashMap<String, Point3d> {
        // A single-part queue has no follow-up starts. For a queue of 3 parts, parts 1 and 2 get
        // entries, keyed by guid, at the landing of parts 0 and 1.
        if (queue.size == 1) return linkedMapOf()

        val missionStartMap = linkedMapOf<String, Point3d>()
        for (i in 1..queue.lastIndex) {
            val missionPart = queue[i]
            val id = missionPart.guid
            // Every part except the last must have a landing waypoint.
            val previousPartLanding = queue[i - 1].waypoints.getLanding()
            missionStartMap[id] = previousPartLanding!!.position
        }
        return missionStartMap
    }

    /**
     * Returns silently when there is no mission API, no computed missions, or no calibrated
     * aircraft position.
     */
    private fun processLaunch() {
        val missionApi = getMissionApi() ?: return
        val lastMissions = lastComputedMissions ?: return

        val calibratedAircraftPosition = getCalibratedAircraftPosition() ?: return
        // Keeps the calibrated orientation but moves the capture point to the starting position
        // for the first mission.
        val aircraftPositionWithInitialPoint = calibratedAircraftPosition.copy(
            point3d = getDroneStartingPosition(
                calibratedAircraftPosition.point3d,
                lastMissions.first()
            )
        )

        // Without launch params the launch is treated as WAYPOINT.
        val launchType =
            destination.launchData.launchParams?.launchType ?: LaunchType.WAYPOINT

        val minimumConsecutivePointDistance =
            coreApi.connectedMissionApi
                ?.dataApi
                ?.getMinimumConsecutiveWaypointMeters(launchType)
                ?: 1.2

        val queue = generateQueueForLaunch(
            missions = enrichMissionsWithMetadata(lastMissions),
            capturePoint = aircraftPositionWithInitialPoint,
            launchData = destination.launchData,
            appSetupManager = appSetupManager,
            profileManager = profileManager,
            stateManager = stateManager,
            userDataManager = userDataManager,
            missionSplitParam = missionApi.getMissionExecutionRestrictions(
                launchType
            ).maxSingleMissionWaypointsCount,
            minimumConsecutiveWaypointDistance = minimumConsecutivePointDistance,
            assetName = getAssetName(),
            photoTakenWithoutNewFolder = destination.launchData.photosTakenWithoutInspection,
        )

        // Launch params are taken from the queue before any folder-name removal below.
        val launchParams = queue.mainMissionLaunchParams

        val newQueue = if (isForceCreateNewFolder()) {
            removeFolderNameFromLaunchParams(queue)
        } else queue

        launchParams?.let { userDataRepository.saveDefaultLaunchParams(it) }
        saveInspectionLaunchIfNeeded(destination.launchData)
        launchMission(changeLaunchTypeIfNeeded(newQueue))
    }

    private fun enrichMissionsWithMetadata(missions: List<Mission>): List<Mission> {
        // Without a target asset the missions pass through unchanged.
        val asset = destination.launchData.targetAsset ?: return missions
        return missions.map { mission ->
            mission.addTargetAreaMetadata(asset)
        }
    }

    private fun getAssetName(): String? {
        return destination.launchData.targetAsset?.let {
            stateManager.lastState.areaState
                .getCompositeByGuid((it as? ConsolidatedLaunchData.TargetAsset.Selected)?.asset?.id)
                ?.name
        }
    }

    private fun Mission.addTargetAreaMetadata(asset: ConsolidatedLaunchData.TargetAsset): Mission {
        // Only a Selected asset adds metadata. Other variants return the mission as is.
        val selected = asset as? ConsolidatedLaunchData.TargetAsset.Selected ?: return this
        return copy(
            metaData = metaData.addTargetAreasMetadata(targetAreasTypes = setOf(selected.asset.type))
        )
    }
}
