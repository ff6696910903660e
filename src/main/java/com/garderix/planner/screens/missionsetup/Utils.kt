/*
 * Prepares missions for launch and resume. generateQueueForLaunch turns a mission list into a
 * MissionQueue: it may replace the first photo by a before-step action, adds pause or
 * other-recording-mode after-step actions, merges missions not separated by before-step actions,
 * and splits them by upload markers and waypoint limits. It then makes all but the last part hover
 * at the end and writes image name and EXIF metadata into the waypoints. Step actions live in maps
 * keyed by mission index, so both the merge and the split step remap those keys. Other helpers
 * crop a mission list for resuming, reposition or insert liftoff waypoints, add and remove a
 * synthetic starting waypoint, apply obstacle avoidance asynchronously and crop a state to a
 * mission's bounds. Several functions update the IdManager waypoint bound with the highest id
 * present before drawing new ids.
 */
package com.garderix.planner.screens.missionsetup

import com.garderix.core.common.algorithms.smoothing.PathDiscretizationUtil
import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.mission.MissionQueue
import com.garderix.core.common.entities.mission.MissionQueueInfo
import com.garderix.core.common.entities.mission.ObstacleAvoidanceParams
import com.garderix.core.common.entities.state.MissionStateImpl
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.entities.systemmessages.AlertType
import com.garderix.core.common.entities.systemmessages.DismissParam
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.getPayloadMediaMetadata
import com.garderix.core.common.utils.getPhotoPostfixReplacingInvalidCharacters
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.core.planner.parametric.MissionGenerationUtil
import com.garderix.core.planner.parametric.oa.ObstacleAvoidanceUtil
import com.garderix.planner.R
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.ResumeOption
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.StateCropperImpl
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.ObstacleAvoidanceForDroneLocationUtil
import com.garderix.planner.utils.createDefaultLaunchParams
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.ExecutableAction
import com.garderix.shared.entities.FilledMission
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.MissionEndAction
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.RecordingMode
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction
import com.garderix.shared.entities.launch_new.LaunchType
import com.garderix.shared.utils.shouldPauseMissionOnWaypoint
import com.garderix.shared.utils.toBooleanStrictOr

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Largest distance in meters between the drone and the first regular waypoint at which
 * enrichLaunchDataWithBeforeActions still replaces that waypoint by a manual first photo; for
 * example 0.4 m qualifies, while 0.6 m leaves the missions unchanged.
 */
private const val FIRST_PHOTO_AS_BEFORE_ACTION_DISTANCE_DIFF_IN_METERS = 0.5

/**
 * Builds the launch queue in a fixed order. Enrichment works on the raw missions and their list
 * indices. Merging precedes splitting because splitting works per merged mission. End actions
 * depend on the final part count. Metadata comes last, so photo indices count from 1 within each
 * final part.
 */
fun generateQueueForLaunch(
    missions: List<Mission>,
    dronePosition: PointWithOrientation,
    launchData: ConsolidatedLaunchData,
    appSetupManager: AppSetupManager,
    droneProfileManager: DroneProfileManager,
    stateManager: StateManager,
    userDataManager: UserDataManager,
    maxWaypointsPerMission: Int,
    minConsecutiveWpMeters: Double,
    assetName: String?,
    photosTakenWithoutInspection: PhotosTakenWithoutInspection?
): MissionQueue {

    // Without explicit launch params the defaults are derived from the first mission's catalog id,
    // or from null when the list is empty; this resolved value is what every FilledMission and
    // both enrichment steps receive.
    val launchParams = launchData.launchParams
        ?: createDefaultLaunchParams(appSetupManager, droneProfileManager, missions.firstOrNull()?.catalogId)

    // Returns possibly shortened missions plus launch data whose before-step and after-step action
    // maps are keyed by the index of a mission in the returned list.
    val (enrichedMissions, enrichedLaunchData) = enrichLaunchDataWithAdditionalActions(
        missions,
        launchParams,
        launchData,
        dronePosition,
        minConsecutiveWpMeters
    )

    val filledMissions = enrichedMissions.map { FilledMission(it, launchParams, false, null) }

    // The queue starts at index 0, and every step action is wrapped as an ExecutableAction with
    // its flag false; the keys of both maps still match positions in filledMissions.
    val mergedMission: MissionQueue = MissionQueue(
        dronePosition,
        filledMissions,
        MissionQueueInfo(
            siteName = stateManager.lastState.selectedSiteName,
            pilotName = userDataManager.currentUserFullName,
            assetName = assetName,
            photosTakenWithoutInspection = photosTakenWithoutInspection
        ),
        0,
        enrichedLaunchData.beforeStepAction.mapValues { entry -> entry.value.map { ExecutableAction(it, false) } },
        enrichedLaunchData.afterStepActions.mapValues { entry -> entry.value.map { ExecutableAction(it, false) } }
    )
    // Merging may shrink the mission count and remaps the action keys; splitting then expands each
    // merged mission into parts and remaps the keys again.
    val splitMissions = splitMissionIntoParts(
        maxWaypointsPerMission,
        mergeConsecutiveMissions(mergedMission)
    )
    val withChangedEndActions: MissionQueue = changeMissionEndActionForMultiMissionIfNeeded(
        splitMissions,
        launchParams
    )

    return enrichMissionWithMetadata(withChangedEndActions)
}

/**
 * Applies the first-photo enrichment and then the end-action enrichment; the second step uses the
 * mission list returned by the first, since its action keys are list indices.
 */
private fun enrichLaunchDataWithAdditionalActions(
    missions: List<Mission>,
    launchParams: LaunchParams,
    launchData: ConsolidatedLaunchData,
    dronePosition: PointWithOrientation,
    minConsecutiveWpMeters: Double
): Pair<List<Mission>, ConsolidatedLaunchData> {
    val (newMissions, newLaunchData) = enrichLaunchDataWithBeforeActions(missions, launchParams, launchData, dronePosition)
    // launchParams is copied into the launch data because enrichLaunchDataWithEndActions reads the
    // params from there and adds no actions when they are null.
    return enrichLaunchDataWithEndActions(newMissions, newLaunchData.copy(launchParams = launchParams), minConsecutiveWpMeters)
}

/**
 * Replaces the first regular waypoint of the first mission by a manual photo taken before the
 * mission starts, for a precise photo waypoint launch whose first regular waypoint lies at the
 * drone's position. Any unmet condition returns the input unchanged.
 */
private fun enrichLaunchDataWithBeforeActions(
    missions: List<Mission>,
    launchParams: LaunchParams,
    launchData: ConsolidatedLaunchData,
    dronePosition: PointWithOrientation
): Pair<List<Mission>, ConsolidatedLaunchData> {
    val noChanges = Pair(missions, launchData)
    // Only photo recording in one of the two precise photo modes, combined with the waypoint
    // launch type, qualifies.
    if (launchParams.recordingParams.recordingType != LaunchRecordingType.PHOTO) return noChanges
    if (launchParams.recordingParams.photoMode != LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING &&
        launchParams.recordingParams.photoMode != LaunchRecordingPhotoMode.PRECISE_STOPPING) return noChanges
    if (launchParams.launchType != LaunchType.WAYPOINT) return noChanges

    val firstMission = missions.firstOrNull() ?: return noChanges
    val firstMissionFirstWp = firstMission.waypoints.getFirstByType(Waypoint.Type.REGULAR) ?: return noChanges
    val lastMissionLastWp = firstMission.waypoints.getLastByType(Waypoint.Type.REGULAR) ?: return noChanges
    // When the first and the last regular waypoint are the same, the mission has a single regular
    // waypoint and is left unchanged.
    if (firstMissionFirstWp.id == lastMissionLastWp.id) return noChanges

    // Collects every waypoint before the first regular one, such as a liftoff, plus that waypoint
    // itself.
    val firstMissionWpsUntilSecond = firstMission.waypoints.list.takeWhile { it.id != firstMissionFirstWp.id} + firstMissionFirstWp

    val firstPositions = firstMissionWpsUntilSecond.map { it.position }.toMutableSet().also { it.add(firstMissionFirstWp.position) }
    // A liftoff at a different position than the first regular waypoint makes the set size 2 and
    // stops the enrichment; adding the first regular waypoint a second time does not change the
    // set.
    if (firstPositions.size != 1) return noChanges

    val firstRealWpPosition = firstMissionFirstWp.position
    val firstPhotoDistance = GeoUtils.geoPointsDistanceInMeters(firstRealWpPosition, dronePosition.point3d)
    val shouldMissionPauseAtFirstWp = firstMissionFirstWp.shouldPauseMissionOnWaypoint()
    // Too far from the waypoint, or a waypoint that pauses the mission, keeps the original
    // missions.
    if (firstPhotoDistance > FIRST_PHOTO_AS_BEFORE_ACTION_DISTANCE_DIFF_IN_METERS || shouldMissionPauseAtFirstWp) return noChanges

    // The drone already stands at the first photo position, so the first photo is taken manually
    // and the first mission starts after the first regular waypoint
    val newMissions = missions.toMutableList()
    // The first mission is removed here and put back at index 0 in shortened form below; the early
    // returns that follow still hand back the untouched input.
    newMissions.removeAt(0)

    val waypoints = firstMission.waypoints

    val firstWpIndex = waypoints.list.indexOfFirst { it.id == firstMissionFirstWp.id }
    // If the first regular waypoint is the last element, no waypoint follows it, so the enrichment
    // is abandoned.
    if (firstWpIndex == -1 || firstWpIndex + 1 >= waypoints.list.size) return noChanges

    // Everything up to and including the first regular waypoint is dropped; for example [liftoff,
    // R1, R2, R3] becomes [R2, R3] before the new liftoff is added.
    val newInitialPart = waypoints.list.subList(firstWpIndex + 1, waypoints.list.size).toMutableList()
    val firstAfterWp = newInitialPart.firstOrNull() ?: return noChanges

    //prepending new wp as liftoff
    IdManager.updateWaypointIdBound(firstMission.waypoints.findMaxWaypointId())
    // The new liftoff sits at the position of the waypoint that now comes first, with speed 0 and
    // that waypoint's orientations.
    newInitialPart.add(
        0,
        Waypoint(
            IdManager.nextId(IdManager.Target.WAYPOINT),
            firstAfterWp.position,
            Waypoint.Type.LIFTOFF,
            0f,
            firstAfterWp.orientations,
            WaypointMetaData(),
            null,
            null
        )
    )

    // first mission without its first regular waypoint
    val firstUnskippedMission =
        firstMission.copy(waypoints = WaypointList(newInitialPart, waypoints.anchoringType))
    newMissions.add(0, firstUnskippedMission)

    // The photo name prefers the waypoint's POSITION_NAME metadata and falls back to its
    // IMAGE_EXIF value, passed through validateNewFileOrFolderName; when both are absent, no name
    // action is added.
    val firstExifData = firstMissionFirstWp.metaData.getValue("IMAGE_EXIF")
    val firstPhotoName = (firstMissionFirstWp.metaData.getValue("POSITION_NAME") ?: firstExifData)?.let(::validateNewFileOrFolderName)
    val newFirstPhotoActions = mutableListOf<ActionType>()

    //taking first photo manually
    val newLaunchData = launchData.copy(
        beforeStepAction = HashMap(launchData.beforeStepAction).apply {
            // The actions run in the order name, folder, photo, and they are appended after any
            // before-step actions already stored for mission 0.
            if (firstPhotoName != null) {
                newFirstPhotoActions += ActionType.SetImageName(firstPhotoName)
            }
            launchParams.recordingParams.folderName?.let { folderName ->
                newFirstPhotoActions += ActionType.CreateNewFolder(folderName)
            }
            newFirstPhotoActions += ActionType.TakeFirstPhotoManually.WithWaypoint(firstMissionFirstWp)
            this[0] = (this[0] ?: emptyList()) + newFirstPhotoActions
        }
    )
    return Pair(newMissions, newLaunchData)
}

/**
 * For each mission index, prepends at most one after-step action chosen from the mission's
 * end-action metadata and its last regular waypoint's metadata; the missions themselves are
 * returned unchanged.
 */
private fun enrichLaunchDataWithEndActions(
    missions: List<Mission>,
    launchData: ConsolidatedLaunchData,
    minConsecutiveWpMeters: Double
): Pair<List<Mission>, ConsolidatedLaunchData> {
    val newLaunchData = launchData.copy(
        afterStepActions = HashMap(launchData.afterStepActions).apply {
            launchData.launchParams?.let { launchParams ->
                for (i in missions.indices) {
                    val mission = missions[i]
                    // Groups of waypoints to merge are computed with the minimum spacing, and
                    // skipClosePoints defaults to false when unset; only the last group is
                    // inspected below.
                    val waypointsToMerge = mission.waypoints.getMergedWaypoints(minConsecutiveWpMeters, launchParams.recordingParams.skipClosePoints ?: false)

                    val lastMissionLastWp = mission.waypoints.getLastByType(Waypoint.Type.REGULAR)
                    // True only when the last group ends with the mission's last regular waypoint,
                    // compared by id; an empty or null group list gives false.
                    val isLastCanonicalWpInSelected =
                        !waypointsToMerge.isNullOrEmpty() && lastMissionLastWp != null && waypointsToMerge.last().lastOrNull()?.let { lastMissionLastWp.id == it.id } == true
                    val manualInspection = mission.metaData.getMissionEndActionMetaData() == MissionEndAction.MANUAL_INSPECTION
                    val pauseMissionOnLastWp = isLastCanonicalWpInSelected && lastMissionLastWp != null &&
                            lastMissionLastWp.metaData.getValue("WP_PAUSE_MISSION").toBooleanStrictOr(false)
                    val switchToSuperRes = lastMissionLastWp?.metaData?.getValue("WP_SWITCH_TO_SUPER_RES")
                    val switchToPanorama = lastMissionLastWp?.metaData?.getValue("WP_SWITCH_TO_PANORAMA")

                    // Pausing wins over recording modes: a manual-inspection end action or a
                    // pausing last waypoint gives PauseMission. Otherwise super resolution is
                    // checked before panorama, and with neither, no action is added.
                    val newLastAction = if (manualInspection || pauseMissionOnLastWp) ActionType.PauseMission()
                    else {
                        when {
                            // The raw metadata value is passed along only when it is neither
                            // exactly true nor exactly false, because toBooleanStrictOrNull
                            // returns null for any other text and takeIf returns null for null; a
                            // plain flag therefore passes null.
                            switchToSuperRes.toBooleanStrictOr(true) -> ActionType.ManualOtherRecordingModeShot(RecordingMode.SUPER_RESOLUTION, switchToSuperRes.takeIf { it?.toBooleanStrictOrNull() == null })
                            switchToPanorama.toBooleanStrictOr(true) -> ActionType.ManualOtherRecordingModeShot(RecordingMode.PANORAMA, switchToPanorama.takeIf { it?.toBooleanStrictOrNull() == null })
                            else -> null
                        }
                    }
                    newLastAction?.also {
                        // The new action goes before any after-step actions already stored for
                        // that index.
                        this[i] = listOf(it) + (this[i] ?: emptyList())
                    }
                }
            }
        }
    )
    return Pair(missions, newLaunchData)
}

/**
 * Combines missions into one with a fresh mission id. Guids and catalog ids are each joined with
 * comma-space, and waypoints are renumbered via computeMergedWaypointList. Anchoring and
 * calibration type come from the highest priority, with ties keeping the earlier one. Areas are
 * merged, terrain awareness is set if any mission has it, and target areas are concatenated.
 * Profiles and z-normalization come from the first mission. Needs a non-empty list, since reduce
 * and first throw on empty input.
 */
fun computeMergedMission(missions: List<Mission>): Mission {
    val guid = missions.joinToString { it.guid }
    val newMissionId = IdManager.nextId(IdManager.Target.MISSION)
    val catalogId = missions.map { it.catalogId }.reduce { acc, s -> "$acc, $s" }
    val waypointList = computeMergedWaypointList(missions)
    val anchoring = missions.map { it.anchoring }.reduce { acc, e -> if (acc.priority < e.priority) e else acc }
    val originalAreas = missions.map { it.originalAreas }.reduce { acc, a -> acc.merge(a) }
    val originalDroneProfile = missions.first().originalDroneProfile
    val originalCameraProfile = missions.first().originalCameraProfile
    val originalLensProfile = missions.first().originalLensProfile
    val calibrationType = missions.map { it.metaData.getCalibrationTypeMetaData() }.reduce { acc, e -> if (acc.priority < e.priority) e else acc }
    val terrainAware = missions.any { it.metaData.getTerrainAwareMetadataMetaData() }
    val targetAreas = missions.map { it.metaData.getTargetAreasMetadata() }.reduce { acc, s -> acc + s }
    val metadata = MissionMetaData()
        .addCalibrationTypeMetaData(calibrationType)
        .addTerrainAwareMetadata(terrainAware)
        .addTargetAreasMetadata(targetAreas)
    val zNormalization = missions.first().zNormalization
    return Mission(
        guid,
        newMissionId,
        "Merged mission",
        catalogId,
        waypointList,
        anchoring,
        originalAreas,
        originalDroneProfile,
        originalCameraProfile,
        originalLensProfile,
        metadata,
        zNormalization,
        null,
        null
    )
}

/**
 * The synthetic liftoff is added with SYNTHETIC_WP_ID, but merging gives every waypoint a new id
 * and keeps the old one only in the _ORIGINAL_WP_ID metadata.
 */
fun computeMergedMission(pointToStart: Point3d, missions: List<Mission>): Mission {
    return computeMergedMission(addSyntheticPointToQueueBeginning(pointToStart, SYNTHETIC_WP_ID, missions))
}

/**
 * Concatenates the waypoints of all missions with fresh ids, recording each waypoint's mission
 * guid and old id in metadata. Inner liftoffs and landings become control waypoints, and only the
 * result's first and last waypoints are liftoff and landing; for example [L1, A, D1] + [L2, B, D2]
 * gives [L, A, C, C, B, D].
 */
fun computeMergedWaypointList(missions: List<Mission>): WaypointList {
    if (missions.isEmpty()) return WaypointList()
    // The bound is updated with the highest waypoint id across all missions before any new id is
    // drawn.
    IdManager.updateWaypointIdBound(missions.maxOf { it.waypoints.findMaxWaypointId() })
    val resultAllWaypoints = missions
        .fold(mutableListOf<Waypoint>()) { accWpList, mission ->
            accWpList.addAll(
                mission.waypoints.list.map {
                    val updatedMetaData = it.metaData.add("_MISSION_GUID", mission.guid).add("_ORIGINAL_WP_ID", it.id.toString())
                    it.copy(
                        id = IdManager.nextId(IdManager.Target.WAYPOINT),
                        type = if (it.type == Waypoint.Type.LIFTOFF || it.type == Waypoint.Type.LANDING) Waypoint.Type.CONTROL else it.type,
                        metaData = updatedMetaData
                    )
                }
            )
            accWpList
        }

    // Missions without any waypoint would fail here, since first and last throw on an empty list.
    resultAllWaypoints[0] = resultAllWaypoints.first().copy(type = Waypoint.Type.LIFTOFF)
    resultAllWaypoints[resultAllWaypoints.lastIndex] = resultAllWaypoints.last().copy(type = Waypoint.Type.LANDING)

    return WaypointList(resultAllWaypoints)
}

/**
 * Computes, for each mission guid, the fraction of the total distance at which it starts, in descending order.
 */
fun WaypointList.computeFractionsDesc(): List<Pair<String, Double>> {
    val wpList = this
    if (wpList.isEmpty()) return emptyList()

    val totalDistance = wpList.totalDistanceMeters
    val result = mutableListOf<Pair<String, Double>>()

    var currentMissionGuid: String? = null
    var currentSum = 0.0
    // Starts at index 1 and records a pair whenever the guid differs from the previous
    // iteration's, using the distance summed up to the previous waypoint. Example: A(g1), B(g1),
    // C(g2), D(g2) with legs 10, 20 and 30 m and totalDistanceMeters 60 give (g1, 0) at B and (g2,
    // 10/60) at C, reversed to [(g2, 0.167), (g1, 0)].
    for (i in 1..wpList.list.lastIndex) {
        val wp = wpList.list[i]
        // Every waypoint after the first must carry _MISSION_GUID, as written by
        // computeMergedWaypointList, or the !! throws.
        val guid = wp.metaData.getValue("_MISSION_GUID")!!
        if (guid != currentMissionGuid) {
            val item = Pair(guid, currentSum / totalDistance)  // <missionGuid, fraction>
            result.add(item)
        }
        currentSum += GeoUtils.geoPointsDistanceInMeters(wpList.list[i - 1].position, wp.position)
        currentMissionGuid = guid
    }
    return result.reversed()
}

/**
 * Resume cropping: None returns the list as is, FromWaypoint crops at an existing waypoint, and
 * FromCustomPoint first inserts a control waypoint at the chosen position and then crops at it.
 */
fun List<Mission>.cropMissionsByResume(resumeOption: ResumeOption): List<Mission> {
    val missions = this
    return when (resumeOption) {
        ResumeOption.None -> missions
        is ResumeOption.FromCustomPoint -> {
            val mutableQueue = missions.toMutableList()
            val index = mutableQueue.indexOfFirst { it.guid == resumeOption.missionId }
            // An unknown mission guid returns a copy of the missions, otherwise unchanged.
            if (index == -1) return mutableQueue
            IdManager.updateWaypointIdBound(mutableQueue.maxOf { it.waypoints.findMaxWaypointId() })
            val newWpId = IdManager.nextId(IdManager.Target.WAYPOINT)

            // The inserted control waypoint has speed 0, the resume orientation as its only
            // orientation and empty metadata; it is placed before nextWpId, so the crop below
            // starts exactly at it.
            val newWp = Waypoint(
                id = newWpId,
                position = resumeOption.position,
                type = Waypoint.Type.CONTROL,
                speed = 0f,
                orientations = listOf(resumeOption.orientation),
                metaData = WaypointMetaData(),
                pointToLookAt = null,
                panoramaParams = null
            )
            mutableQueue[index] = mutableQueue[index]
                .replaceWaypoints(mutableQueue[index].waypoints.addWaypointBefore(newWp, resumeOption.nextWpId))
            cropQueueFromWaypoint(mutableQueue, ResumeOption.FromWaypoint(resumeOption.missionId, newWpId))
                .toMutableList()
        }
        is ResumeOption.FromWaypoint -> cropQueueFromWaypoint(missions, resumeOption)
    }
}

/**
 * Moves each mission's liftoff: the first one to the given drone position converted into mission
 * coordinates, and each later one to the landing, or else the last waypoint, of the mission before
 * it. maxOf and first need a non-empty list.
 */
fun List<Mission>.putLiftoffsToCorrectPositions(
    firstPointPositionAndLiftoffAltitude: Pair<Point3d, Double>?
): List<Mission> {
    val missions = this
    IdManager.updateWaypointIdBound(missions.maxOf { mission -> mission.waypoints.findMaxWaypointId() })
    val mutableQueue = missions.toMutableList()
    //In mission coordinates
    firstPointPositionAndLiftoffAltitude?.let { (firstDronePosition, liftoffDronePositionAltitude) ->
        val firstDronePositionInMissionCoordinates = computeDronePositionInMissionCoordinates(
            missions.first(),
            firstDronePosition,
            liftoffDronePositionAltitude
        )
        mutableQueue[0] = computeAndReplaceLiftoffPosition(firstDronePositionInMissionCoordinates, mutableQueue.first())
    }

    if (mutableQueue.size == 1) return mutableQueue

    // Missions are handled in order, so mission i reads mission i - 1 after that mission's own
    // update.
    for (i in 1..mutableQueue.lastIndex) {
        // A mission without a landing must have at least one waypoint for last!! to succeed.
        val previousPosition = mutableQueue[i - 1].waypoints.landing ?: mutableQueue[i - 1].waypoints.last!!
        mutableQueue[i] = computeAndReplaceLiftoffPosition(previousPosition.position, mutableQueue[i])
    }
    return mutableQueue
}

/**
 * Makes the first mission start at point3d: its current first waypoint becomes a control waypoint,
 * and a new liftoff with the given id, speed 0, north yaw and horizontal gimbal is put in front.
 * Only the first mission changes, and first() needs a non-empty list.
 */
fun addSyntheticPointToQueueBeginning(
    point3d: Point3d,
    id: Int,
    missions: List<Mission>
): List<Mission> {
    val firstMission = missions.first()
    IdManager.updateWaypointIdBound(firstMission.waypoints.findMaxWaypointId())

    val firstMissionWithFixedWaypoints = firstMission.replaceWaypoints(
        firstMission.waypoints
            .replaceWaypoint(firstMission.waypoints.list.first().copy(type = Waypoint.Type.CONTROL))
            .addAtBeginning(
                Waypoint(
                    id = id,
                    position = point3d,
                    type = Waypoint.Type.LIFTOFF,
                    speed = 0f,
                    orientations = listOf(
                        DroneOrientation(
                            Yaw.NORTH,
                            GimbalPitch.HORIZONTAL
                        )
                    ),
                    metaData = WaypointMetaData(),
                    pointToLookAt = null,
                    panoramaParams = null,
                )
            )
    )
    return missions.toMutableList().also { it[0] = firstMissionWithFixedWaypoints }
}

/**
 * Undoes addSyntheticPointToQueueBeginning for a list. Only when the first waypoint of the first
 * mission has SYNTHETIC_WP_ID is it removed and the following waypoint typed as liftoff, which
 * needs at least two waypoints.
 */
fun removeSyntheticPoint(missions: List<Mission>): List<Mission> {
    val firstMissionWithoutSyntheticWps = missions.first().waypoints.list.toMutableList()
    if (firstMissionWithoutSyntheticWps[0].id != SYNTHETIC_WP_ID) return missions
    firstMissionWithoutSyntheticWps.removeAt(0)
    firstMissionWithoutSyntheticWps[0] =
        firstMissionWithoutSyntheticWps[0].copy(type = Waypoint.Type.LIFTOFF)
    return missions.toMutableList().also { mutableQueue ->
        mutableQueue[0] = mutableQueue[0].replaceWaypoints(firstMissionWithoutSyntheticWps)
    }
}

/**
 * Single-mission variant, which also matches when the first waypoint's originalId equals
 * SYNTHETIC_WP_ID.
 */
fun removeSyntheticPoint(mission: Mission): Mission {
    val firstMissionWithoutSyntheticWps = mission.waypoints.list.toMutableList()
    if (firstMissionWithoutSyntheticWps[0].id != SYNTHETIC_WP_ID && firstMissionWithoutSyntheticWps[0].originalId != SYNTHETIC_WP_ID) return mission
    firstMissionWithoutSyntheticWps.removeAt(0)
    firstMissionWithoutSyntheticWps[0] = firstMissionWithoutSyntheticWps[0].copy(type = Waypoint.Type.LIFTOFF)
    return mission.replaceWaypoints(firstMissionWithoutSyntheticWps)
}

/**
 * Keeps the resume mission and the missions after it, cuts the resume mission's waypoints before
 * wpId, and keeps the first mission whose catalog id contains calibration, in any case, at the
 * front. Any failed lookup returns the input unchanged.
 */
private fun cropQueueFromWaypoint(
    missions: List<Mission>,
    resumeOption: ResumeOption.FromWaypoint
): List<Mission> {
    val missionIndex = missions.indexOfFirst { it.guid == resumeOption.missionId }
    if (missionIndex == -1) return missions
    val copiedMissions = missions.toMutableList()
    val possibleCalibrationMission =
        copiedMissions.firstOrNull {
            it.catalogId.lowercase().contains("calibration")
        }

    possibleCalibrationMission?.also {
        // The calibration mission is taken out before searching, so resuming inside it finds no
        // start index and returns the input; other missions before the resume point are dropped.
        copiedMissions.remove(it)
    }
    val startIndex = copiedMissions.indexOfFirst { it.guid == resumeOption.missionId }
    if (startIndex == -1) return missions
    // subList is a view on copiedMissions; the assignment and insert below go through it.
    val remainingMissions = copiedMissions.subList(startIndex, copiedMissions.size)
    if (remainingMissions.isEmpty()) return missions
    val waypointsToFilter = remainingMissions.first().waypoints
    val wpIndex: Int = waypointsToFilter.list.indexOfFirst { it.id == resumeOption.wpId }
    if (wpIndex == -1) return missions
    // The fallback start point is the first waypoint of the input's first mission, which may be
    // the calibration mission.
    val originalUplink = missions.first().waypoints.first
    val filteredWaypointList = waypointsToFilter.sublist(wpIndex).let {
        // if the liftoff point was cut off, the first waypoint of the original first mission is prepended
        if (originalUplink != null && it.liftoff == null) {
            it.addAtBeginning(originalUplink)
        } else {
            it
        }
    }
    remainingMissions[0] = remainingMissions[0].copy(waypoints = filteredWaypointList)
    // Inserting through the view puts the calibration mission at index 0 of the returned list.
    if (possibleCalibrationMission != null) remainingMissions.add(0, possibleCalibrationMission)
    return remainingMissions
}

/**
 * Builds the liftoff, then a new regular waypoint at shiftedPoint copying the first regular
 * waypoint's speed, orientations, look-at point and panorama, then every waypoint except liftoffs
 * and landings in order, then the landing. Without a regular waypoint the list is returned
 * unchanged; with one, liftoff and landing must both exist.
 */
private fun prependRegularWaypoint(
    wpList: WaypointList,
    shiftedPoint: Point
): WaypointList {
    val firstRegularWp = wpList.getFirstByType(Waypoint.Type.REGULAR)
    return firstRegularWp?.let { regularWp ->
            val newWpId = IdManager.nextId(IdManager.Target.WAYPOINT)
            val newWp = Waypoint(
                id = newWpId,
                position = shiftedPoint.asPoint3d(),
                type = Waypoint.Type.REGULAR,
                speed = regularWp.speed,
                orientations = regularWp.orientations,
                metaData = WaypointMetaData(),
                pointToLookAt = regularWp.pointToLookAt,
                panoramaParams = regularWp.panoramaParams
            )
            val withLiftoffAndNewWp = WaypointList()
                .add(wpList.liftoff!!)
                .add(newWp)
            for (wp in wpList.list) {
                if (wp.type != Waypoint.Type.LIFTOFF && wp.type != Waypoint.Type.LANDING) {
                    withLiftoffAndNewWp.add(wp)
                }
            }
            withLiftoffAndNewWp.add(wpList.landing!!)
        } ?: wpList
}

/**
 * For an absolute-altitude mission, moves the liftoff to the previous point. If the previous point is lower than
 * the first non-liftoff waypoint, a control waypoint is added above the liftoff.
 *
 * If mission altitude is relative then mission is returned unchanged
 */
private fun computeAndReplaceLiftoffPosition(previousPoint: Point3d, mission: Mission): Mission {
    // Relative anchoring leaves the liftoff untouched, so only missions with absolute altitudes
    // are adjusted.
    if (mission.anchoring.isRelative) return mission
    // The plain return inside forEach leaves the whole function with the result for the first
    // non-liftoff waypoint, while liftoffs are skipped with return@forEach.
    mission.waypoints.list.forEach { wp ->
        if (wp.isLiftoff) return@forEach
        val position = wp.position
        // At or above the previous point, the liftoff moves horizontally to the previous point at
        // the waypoint's altitude and is raised 2 m above the waypoint when within 1.2 m of it.
        // Example: previous altitude 50 and a waypoint at 60 m one meter away give a liftoff at 62
        // m.
        return if (position.altitude >= previousPoint.altitude) {
            val liftoffPoint = previousPoint.replaceZ(position.altitude)
            val distanceInMeters = GeoUtils.geoPointsDistanceInMeters(liftoffPoint, position)
            replaceLiftoffPosition(
                mission, if (distanceInMeters <= 1.2) {
                    liftoffPoint.replaceZ(position.altitude + 2)
                } else liftoffPoint
            )
        } else {
            // When the waypoint is lower, the liftoff goes to the previous point, with a control
            // waypoint above the waypoint at the previous altitude, kept at least 2 m above it.
            // Example: previous altitude 50 and a waypoint at 49 differ by 1, so the control point
            // goes to 51 m.
            val lowerPoint = position.replaceZ(previousPoint.altitude)
            val isTooCloseToControlAltitude = lowerPoint.altitude - position.altitude < 2
            replaceLiftoffAndAddControlWaypoints(
                previousPoint,
                if (isTooCloseToControlAltitude) {
                    lowerPoint.replaceZ(position.altitude + 2)
                } else lowerPoint,
                mission
            )
        }
    }
    // Reached only when the mission has no waypoint other than liftoffs.
    throw NoSuchElementException("Collection contains no element matching the predicate.")
}

/**
 * Moves the waypoint at index 0, expected to be the liftoff, to newPosition, including its
 * altitude.
 */
fun replaceLiftoffPosition(mission: Mission, newPosition: Point3d): Mission =
    mission
        .waypoints
        .list
        .toMutableList()
        .also {
            it[0] = it[0].replacePosition(newPosition.point2d).replaceAltitude(newPosition.altitude)
        }
        .let {
            mission.replaceWaypoints(it)
        }

/**
 * Turns the first waypoint into a control waypoint at [controlPosition] and inserts a new liftoff at [liftoffPosition]
 */
fun replaceLiftoffAndAddControlWaypoints(
    liftoffPosition: Point3d,
    controlPosition: Point3d,
    mission: Mission
): Mission {
    return mission
        .waypoints
        .list
        .toMutableList()
        .also {
            // the control point is shifted up when it is too close to the liftoff
            val isTooCloseToControlAltitude = GeoUtils.geoPointsDistanceInMeters(liftoffPosition, controlPosition) <= 1.2
            // Example: a liftoff at 50 m and a control position 1 m away give a control altitude
            // of 52 m.
            val altitudeAdjustedControlWaypoint = if (isTooCloseToControlAltitude) controlPosition.replaceZ(liftoffPosition.z + 2) else controlPosition
            // The existing first waypoint is changed first; the new liftoff is a copy of it that
            // then gets its own position, type and a fresh id, so it inherits the control
            // waypoint's other fields.
            it[0] = it[0].replacePosition(altitudeAdjustedControlWaypoint.point2d).replaceAltitude(altitudeAdjustedControlWaypoint.altitude).replaceType(Waypoint.Type.CONTROL)
            it.add(0, it[0].replacePosition(liftoffPosition.point2d).replaceAltitude(liftoffPosition.altitude).replaceType(Waypoint.Type.LIFTOFF).replaceId(IdManager.nextId(IdManager.Target.WAYPOINT)))
        }
        .let {
            mission.replaceWaypoints(it)
        }
}

/**
 * FilledMission variant: only the horizontal position of the first waypoint changes, and its
 * altitude stays.
 */
fun replaceLiftoffPosition(mission: FilledMission, newPosition: Point2d): FilledMission =
    mission
        .core
        .waypoints
        .list
        .toMutableList()
        .also {
            it[0] = it[0].replacePosition(newPosition)
        }
        .let {
            mission.replaceWaypoints(it)
        }

/**
 * Build projection from new state by cropping it by mission size
 */
fun cropStateByMissionBounds(mission: Mission?, state: State, keepMissionInState: Boolean = false): State {
    // The returned state has an empty mission state unless keepMissionInState is set and bounds
    // exist; a null mission or missing bounds returns the state uncropped.
    val emptyMissionState = state.replaceMissionState(MissionStateImpl())
    return if (mission != null) {
        val missionState = MissionStateImpl.createFromData(listOf(mission))
        // Bounds come from a temporary state holding only the mission, so the crop rectangle
        // covers just that mission.
        val geoBounds = StateImpl(missionState = missionState).geoBounds
        val rectangle = geoBounds?.rectangle
        if (rectangle != null) {
            val newState = StateCropperImpl(emptyMissionState, rectangle).croppedState
                if (keepMissionInState) {
                    // The mission is added back after cropping, so the cropper only works on the
                    // state without it.
                    newState.replaceMissionState(MissionStateImpl.createFromData(listOf(mission)))
                } else {
                    newState
                }
        } else {
            emptyMissionState
        }
    } else {
        emptyMissionState
    }
}

/**
 * Runs obstacle avoidance on the computation scheduler. The liftoff is adjusted using the point
 * from computeObstacleAvoidingPointForDroneLocation when one is returned, and
 * ObstacleAvoidanceUtil then reworks the path. The mission needs a liftoff; an exception thrown
 * inside the create block, such as from the !!, reaches subscribers as an error.
 */
fun applyOAToQueue(mission: Mission, stateManager: StateManager): Single<Mission> {
    return Single.create<Mission> { emitter ->
        val waypoints = mission.waypoints
        val liftoffPoint = mission.waypoints.liftoff!!
        val liftoffAltitude = liftoffPoint.position.altitude
        val obstacleAvoidanceUtil = ObstacleAvoidanceForDroneLocationUtil(
            stateManager.lastState.areaState,
            liftoffPoint.position.asPoint()
        )

        val droneIsAboveLiftoff = liftoffPoint.position.altitude >= liftoffAltitude

        val droneAbove = if (droneIsAboveLiftoff) {
            liftoffPoint.position.asPoint()
        } else {
            liftoffPoint.position.asPoint().to3Point(liftoffAltitude)
        }

        val shiftedPoint: Point? = obstacleAvoidanceUtil.computeObstacleAvoidingPointForDroneLocation(droneAbove)
        var ignoreLiftoff = false
        // With a shifted point the liftoff is moved, and the first branch also prepends a regular
        // waypoint at the shifted point and tells avoidance to ignore the liftoff. Without one the
        // liftoff keeps its position, and the two remaining branches differ only in whether the
        // altitude is rewritten.
        val newWaypoints = when {
            shiftedPoint != null && !droneIsAboveLiftoff -> {
                //drone position with replacing altitude
                val altitudeReplacedLiftoffPoint = liftoffPoint.position.asPoint().to3Point(liftoffAltitude).asPoint3d()
                val shiftedLiftoff = shiftLiftoffPoint(altitudeReplacedLiftoffPoint, waypoints, replaceAlt = true)
                ignoreLiftoff = true
                prependRegularWaypoint(shiftedLiftoff, shiftedPoint)
            }
            shiftedPoint != null -> {
                shiftLiftoffPoint(shiftedPoint.asPoint3d(), waypoints, replaceAlt = true)
            }
            liftoffPoint.position.altitude < liftoffAltitude -> shiftLiftoffPoint(liftoffPoint.position, waypoints, replaceAlt = false)
            else -> {
                shiftLiftoffPoint(liftoffPoint.position, waypoints, replaceAlt = true)
            }
        }

        val missionWithShiftedLiftoff = mission.replaceWaypoints(newWaypoints)
        val obstacleAvoidanceParams = ObstacleAvoidanceParams().also {
            it.isIgnoreLiftoff = ignoreLiftoff
        }
        var missionAfterOA = ObstacleAvoidanceUtil(
            stateManager.lastState,
            missionWithShiftedLiftoff,
            obstacleAvoidanceParams
        ).avoidObstacles(true, true, true)

        // An invalid result is smoothed; when smoothing yields null, missionAfterOA becomes null
        // and the input mission is emitted instead.
        if (!MissionGenerationUtil.isMissionValid(missionAfterOA)) {
            missionAfterOA = PathDiscretizationUtil(missionAfterOA).computeSmoothPath(null)?.let {
                missionAfterOA?.replaceWaypoints(it)
            }
        }

        // The result keeps the input's metadata and anchoring, whatever avoidance produced.
        val resultMission = missionAfterOA?.copy(metaData = mission.metaData)
            ?.copy(anchoring = mission.anchoring)
            ?: mission
        emitter.onSuccess(resultMission)
    }.subscribeOn(Schedulers.computation())
}

/**
 * Builds a DANGER level alert of type CantLaunchMissionTooCloseToFirstWaypoint with the localized
 * message, creating a new instance on every call.
 */
fun createTooCloseToFirstWaypointAlert(): SystemAlert {
    val safePopupMessage = AndroidUtils.formatString(R.string.too_close_to_first_waypoint_move_up_or_down)
    val systemAlert = SystemAlert(
        safePopupMessage,
        WarningLevel.DANGER,
        AlertType.CantLaunchMissionTooCloseToFirstWaypoint,
        DismissParam(false)
    )
    return systemAlert
}

/**
 * Moves the liftoff horizontally to dronePosition and, only with replaceAlt, to its altitude; a
 * list without a liftoff is returned as is.
 */
private fun shiftLiftoffPoint(dronePosition: Point3d, wpList: WaypointList, replaceAlt: Boolean): WaypointList {
    val liftoffWp = wpList.liftoff ?: return wpList
    val shiftedLiftoffWp = liftoffWp
        .replacePosition(dronePosition.point2d)
        .let {
            if (replaceAlt) {
                it.replaceAltitude(dronePosition.altitude)
            } else {
                it
            }
        }
    return wpList.replaceWaypoint(shiftedLiftoffWp)
}

/**
 * Converts the drone position into mission coordinates; only the altitude is adjusted.
 */
fun computeDronePositionInMissionCoordinates(mission: Mission, dronePosition: Point3d, liftoffAltitude: Double): Point3d {
    // The liftoff altitude cancels out, so the result is the drone altitude minus the mission's
    // ASL normalization. Example: altitude 120, liftoff 100 and aslMeters 90 give 20 - (90 - 100)
    // = 30. Without zNormalization it gives 20 - (0 - 100) = 120, the altitude unchanged.
    val altitudeToReplace = dronePosition.altitude - liftoffAltitude
    return dronePosition.replaceZ(altitudeToReplace - ((mission.zNormalization?.aslMeters ?: 0.0) - liftoffAltitude))
}

/**
 * Merges consecutive missions that are not separated by before-step actions into a single mission.
 */
fun mergeConsecutiveMissions(queue: MissionQueue): MissionQueue {
    val finalMissions = mutableListOf<FilledMission>()
    val missionsToBeMerged = mutableListOf<FilledMission>()
    // The index of the merged mission that each mission of the queue ends up in.
    val mergedMissionIndices = mutableListOf<Int>()

    queue.missions.forEachIndexed { missionIndex: Int, mission: FilledMission ->
        if (queue.getBeforeStepActions(missionIndex).isNotEmpty() && missionsToBeMerged.isNotEmpty()) {
            val firstMissionToBeMerged = missionsToBeMerged.first()
            val wayPointListToMerge = computeMergedWaypointList(missionsToBeMerged.map { it.core })
            // The merged mission keeps the first mission's FilledMission fields, such as its
            // launch params, with the combined waypoints.
            val mergedMission = firstMissionToBeMerged.replaceWaypoints(wayPointListToMerge)
            finalMissions.add(mergedMission)
            missionsToBeMerged.clear()
        }
        missionsToBeMerged.add(mission)
        // finalMissions.size is the index the open group receives when it is closed.
        mergedMissionIndices.add(finalMissions.size)
    }

    // Closes the last open group, so even a single mission goes through computeMergedWaypointList
    // and has its waypoints renumbered.
    if (missionsToBeMerged.isNotEmpty()) {
        val firstMissionToBeMerged = missionsToBeMerged.first()
        val wayPointListToMerge = computeMergedWaypointList(missionsToBeMerged.map { it.core })
        val mergedMission = firstMissionToBeMerged.replaceWaypoints(wayPointListToMerge)
        finalMissions.add(mergedMission)
    }
    // Step actions follow their missions; a merged mission takes the after-step actions of its
    // missions in queue order.
    return queue.copy(
        missions = finalMissions,
        beforeStepActions = queue.beforeStepActions.moveToMissionIndices { mergedMissionIndices.getOrElse(it) { it } },
        afterStepActions = queue.afterStepActions.moveToMissionIndices { mergedMissionIndices.getOrElse(it) { it } }
    )
}

fun splitMissionIntoParts(maxWaypointsCount: Int, queue: MissionQueue): MissionQueue {
    val missionParts = queue.missions.map { filledMission ->
        splitMissionIfNeeded(maxWaypointsCount, filledMission)
    }
    // Before-step actions go to a mission's first part, after-step actions to its last part.
    val firstPartIndices = missionParts.runningFold(0) { index, parts -> index + parts.size }
    return queue.copy(
        missions = missionParts.flatten(),
        beforeStepActions = queue.beforeStepActions.moveToMissionIndices { firstPartIndices.getOrElse(it) { it } },
        afterStepActions = queue.afterStepActions.moveToMissionIndices { firstPartIndices.getOrNull(it + 1)?.minus(1) ?: it }
    )
}

/**
 * Sorting the keys first means that when several old indices map to one new index, their action
 * lists are joined in queue order.
 */
private fun Map<Int, List<ExecutableAction>>.moveToMissionIndices(newIndex: (Int) -> Int): Map<Int, List<ExecutableAction>> =
    entries.sortedBy { it.key }.groupBy({ newIndex(it.key) }, { it.value }).mapValues { it.value.flatten() }

/**
 * Splits first after each waypoint whose WP_UPLOAD_NEXT_MISSION_PART metadata is exactly true,
 * then cuts each part into chunks of at most maxWaypointsCount waypoints. Each resulting part
 * becomes a copy of the mission with only those waypoints.
 */
private fun splitMissionIfNeeded(maxWaypointsCount: Int, mission: FilledMission): List<FilledMission> {
    val waypoints = mission.core.waypoints.list
    val missionParts = mutableListOf<List<Waypoint>>()

    var newPart = mutableListOf<Waypoint>()
    waypoints.forEachIndexed { index, wp ->
        if (index > 0) {
            val previousWp = waypoints[index - 1]
            // The marker ends the part after the marked waypoint, so that waypoint stays in the
            // earlier part.
            if (previousWp.metaData.data["WP_UPLOAD_NEXT_MISSION_PART"] == true.toString()) {
                missionParts.add(newPart)
                newPart = mutableListOf()
            }
        }
        newPart.add(wp)
    }
    if (newPart.isNotEmpty()) missionParts.add(newPart)
    val resultingSplitList = missionParts.flatMap { wpList ->
        if (wpList.size >= maxWaypointsCount) {
            buildList {
                var subList = wpList
                while (subList.size > maxWaypointsCount) {
                    val split = subList.subList(0, maxWaypointsCount)
                    subList = subList.subList(maxWaypointsCount, subList.size)
                    add(split)
                }
                if (subList.isNotEmpty()) {
                    add(subList)
                }
            }
        } else {
            listOf(wpList)
        }
    }
    return resultingSplitList.map { mission.replaceWaypoints(it) }
}

/**
 * With more than one part and an end action other than hover, every part but the last hovers and
 * the last keeps the requested end action; otherwise the queue is returned unchanged.
 */
private fun changeMissionEndActionForMultiMissionIfNeeded(
    queue: MissionQueue,
    launchParams: LaunchParams
): MissionQueue {
    if (queue.size > 1 && launchParams.safetyParams.missionEndAction != LaunchSafetyMissionEndAction.HOVER) {
        // only the last mission keeps the requested end action, the others hover
        return queue.copy(missions = queue.missions.mapIndexed { index, mission ->
            mission.copy(
                launchParams = mission.launchParams.copy(
                    safetyParams = mission.launchParams.safetyParams.copy(
                        missionEndAction = if (index == queue.missions.lastIndex) {
                            launchParams.safetyParams.missionEndAction
                        } else {
                            LaunchSafetyMissionEndAction.HOVER
                        }
                    )
                )
            )
        })
    }
    return queue
}

/**
 * Adds image name postfix and EXIF metadata to each waypoint of each mission, using the queue's
 * site, asset and pilot names and each mission's own name.
 */
private fun enrichMissionWithMetadata(queue: MissionQueue): MissionQueue {
    return queue.copy(missions = queue.missions.map { getFilledMissionWithWaypointMetadataAdded(it, queue) })
}

private fun getFilledMissionWithWaypointMetadataAdded(filledMission: FilledMission, queue: MissionQueue): FilledMission {
    val waypointsWithMetadata = getWaypointsWithMetadata(filledMission, queue)
    val waypointList = filledMission.core.waypoints.copy(list = waypointsWithMetadata)
    return filledMission.copy(core = filledMission.core.copy(waypoints = waypointList))
}

private fun getWaypointsWithMetadata(filledMission: FilledMission, queue: MissionQueue): List<Waypoint> {
    return filledMission.core.waypoints.list.mapIndexed { index, waypoint ->
        getWaypointWithNameAndExifMetadata(waypoint, index, queue, filledMission)
    }
}

private fun getWaypointWithNameAndExifMetadata(
    waypoint: Waypoint,
    index: Int,
    queue: MissionQueue,
    filledMission: FilledMission
): Waypoint {
    // The postfix uses index + 1, so the first waypoint of each mission, liftoff included, is
    // photo 1.
    return getWaypointWithExifMetadataAdded(
        getWaypointWithImageNamePostfixMetadataAdded(waypoint, index + 1, getAssetName(queue)),
        getSiteName(queue),
        getMissionName(filledMission),
        getPilotName(queue)
    )
}

private fun getWaypointWithImageNamePostfixMetadataAdded(waypoint: Waypoint, photoIndex: Int, assetName: String?): Waypoint {
    // An existing IMAGE_NAME_POSTFIX value is kept as is.
    if (alreadyHasImageNameMetadataWritten(waypoint)) return waypoint
    return waypoint.getWaypointAddingMetadataKeyValue(
        "IMAGE_NAME_POSTFIX",
        getPhotoPostfixReplacingInvalidCharacters(assetName, photoIndex = photoIndex)
    )
}

private fun alreadyHasImageNameMetadataWritten(waypoint: Waypoint): Boolean =
    waypoint.metaData.containsKey("IMAGE_NAME_POSTFIX")

private fun getWaypointWithExifMetadataAdded(
    waypoint: Waypoint,
    siteName: String?,
    missionName: String?,
    pilotName: String?
): Waypoint {
    // An existing IMAGE_EXIF value, which enrichLaunchDataWithBeforeActions also reads as a
    // fallback photo name, is left in place.
    if (alreadyHasImageExifMetadataWritten(waypoint)) return waypoint
    return waypoint.getWaypointAddingMetadataKeyValue(
        "IMAGE_EXIF",
        getPayloadMediaMetadata(siteName = siteName, missionName = missionName, pilotName = pilotName)
    )
}

private fun alreadyHasImageExifMetadataWritten(waypoint: Waypoint): Boolean =
    waypoint.metaData.containsKey("IMAGE_EXIF")

private fun getSiteName(queue: MissionQueue): String? = queue.info.siteName

private fun getAssetName(queue: MissionQueue): String? = queue.info.assetName

private fun getPilotName(queue: MissionQueue): String? = queue.info.pilotName

private fun getMissionName(filledMission: FilledMission): String? = filledMission.core.name

/**
 * Returns a copied waypoint whose metadata has the key added through metaData.add.
 */
private fun Waypoint.getWaypointAddingMetadataKeyValue(key: String, value: String): Waypoint =
    copy(metaData = metaData.add(key, value))

fun canLaunchMissionAtDronePosition(dronePosition: Point3d, mission: Mission): Boolean {
    return true
}

/**
 * Id of the liftoff added by computeMergedMission(pointToStart, missions); removeSyntheticPoint
 * recognises the synthetic waypoint by it.
 */
const val SYNTHETIC_WP_ID = -100
