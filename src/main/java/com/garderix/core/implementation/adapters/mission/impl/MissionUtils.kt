/*
 * Stateless helpers used around mission planning and launch. They derive calibration launch
 * parameters from a main launch, filter calibration missions out of a list and join the remaining
 * guids into one id. They compute panorama gimbal-pitch rows and shots per row from a lens's field
 * of view. They also choose drone, camera and lens profile ids for planning, find the tower
 * nearest to the drone, decide which creation methods allow starting from a roof, and format
 * identifiers for display.
 */
package com.garderix.core.implementation.adapters.mission.impl

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.WaypointPanoramaParams
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import java.util.HashMap
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt

/**
 * Only the recording parameters are replaced, with recording type NOTHING. Every other launch
 * setting, such as the launch type, comes from the main mission unchanged.
 */
fun getCalibrationLaunchParams(mainMissionLaunchParams: LaunchParams): LaunchParams =
    mainMissionLaunchParams.copy(
        recordingParams = LaunchRecordingParams(
            LaunchRecordingType.NOTHING,
            LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING,
            2.0F,
            false,
            null
        )
    )

/**
 * Uses a substring match, so any catalogId containing "calibration" anywhere is excluded.
 */
fun filterNotCalibration(missions: List<Mission>): List<Mission> =
    missions.filter { !it.catalogId.contains("calibration") }

/**
 * Joins the guids in list order, so "a" and "b" give "ab". reduce throws if the list is empty or
 * holds only calibration missions.
 */
fun generateGuidFromNonCalibrationMissions(missions: List<Mission>): String =
    filterNotCalibration(missions).map { it.guid }.reduce { acc, s -> acc + s }

/**
 * lensProfile.verticalAngleDegrees -> angle between -90 and 90 degrees for gimbal
 * lensProfile.horizontalAngleDegrees -> angle 360 for rotation
 */
fun generateWaypointPanoramaParams(lensProfile: ProfileLens?): WaypointPanoramaParams {
    // Without a lens profile, a fixed table is used: five pitch rows with 8 shots each, except 2
    // shots at -90.
    if (lensProfile == null) {
        return WaypointPanoramaParams(
            hashMapOf(
                15 to 8,
                -10 to 8,
                -35 to 8,
                -60 to 8,
                -90 to 2
            )
        )
    }

    // 0.7 scales down the lens angle covered by each step
    val verticalAngleDegrees = lensProfile.verticalAngleDegrees
    val horizontalAngleDegrees = lensProfile.horizontalAngleDegrees

    // Worked example with a 60° vertical angle: 90 / 42 = 2.14, which rounds up to 3 steps. The
    // step angle is -30, and the inclusive range gives pitch rows 0, -30, -60 and -90.
    val lineAmount = kotlin.math.ceil((90f / (verticalAngleDegrees * 0.7))).toInt()
    val angle = -90f / lineAmount.toDouble()
    val listOfGimbalPitchAngles = (0..lineAmount).map { it * angle }
        .map { it.roundToInt() }
    // Shots per row = ceil(360 / (horizontal / cos(pitch) * 0.7)). With an 80° horizontal angle:
    // at pitch 0, 360 / 56 gives 7 shots. At -60, cos is 0.5, so 360 / 112 gives 4 shots. At -90,
    // cos is nearly 0, so the result is 1 shot. Pitches that round to the same integer share one
    // map key.
    return WaypointPanoramaParams(
        listOfGimbalPitchAngles.associateWithTo(HashMap<Int, Int>()) { gimbalPitchAngle ->
            kotlin.math.ceil((360f / (horizontalAngleDegrees.toDouble() / cos(gimbalPitchAngle.toDouble() * PI / 180.0) * 0.7))).toInt()
        }
    )
}

/**
 * Returns (drone, camera, lens) ids. A remembered lens is reused only when its camera id matches
 * the connected camera. Otherwise the connected lens is used.
 */
fun getDroneCameraLensProfilesForPlanning(
    droneProfileManager: DroneProfileTranslator,
    latestCameraAndLensIdsSelectedForPlanning: Pair<String, String>? = null,
): Triple<String, String, String> {
    val droneId = droneProfileManager.getConnectedDroneProfile()?.id
    val cameraId = droneProfileManager.getConnectedCameraProfile()?.id
    val lensId = if (
        cameraId != null
        && latestCameraAndLensIdsSelectedForPlanning != null
        && latestCameraAndLensIdsSelectedForPlanning.first == cameraId
    ) {
        // if we chosen camera for planning we need pair lens to that camera
        latestCameraAndLensIdsSelectedForPlanning.second // this lens profile is paired with previously chosen camera
    } else {
        // otherwise use lens connected to drone
        droneProfileManager.getConnectedLensProfile()?.id
    }
    // If any id is missing, the connected ids are discarded entirely. The result falls back to the
    // chosen profiles, and then to a hard-coded default triple.
    if (droneId == null || cameraId == null || lensId == null) {
        return droneProfileManager.getChosenDroneCameraLensProfiles()
            ?: Triple("mavic-3e", "mavic-3e-camera-wide", "mavic-3e-camera-wide-lens")
    }
    return Triple(droneId, cameraId, lensId)
}

/**
 * An empty selection means every electric pole is a candidate. Distance is measured between 2D geo
 * points, ignoring altitude. Returns null when no pole matches.
 */
fun findNearestTower(
    dronePosition: Point2d,
    selectedTowers: Set<String>,
    state: AreaState,
): AreaElectricPole? =
    state.getComposites()
        .filterIsInstance<AreaElectricPole>()
        .filter { selectedTowers.contains(it.guid) || selectedTowers.isEmpty() }
        .minByOrNull { GeoUtils.geoPointsDistanceInMeters(dronePosition, it.geoCenterInAbsoluteASL.asPoint2d()) }

/**
 * A null config counts as allowed. Otherwise the id must exactly equal one of the listed
 * creation-method ids.
 */
fun isStartFromRoofAvailable(creationMethod: MissionTypeConfig?): Boolean {
    return creationMethod == null
            || creationMethod.id == "top-down"
            || creationMethod.id == "double-grid"
            || creationMethod.id == "perimeter"
            || creationMethod.id == "circle"
            || creationMethod.id == "ellipse"
            || creationMethod.id == "convex-hull"
            || creationMethod.id == "perimeter-verticals"
            || creationMethod.id == "perimeter-horizontals"
            || creationMethod.id == "facade-monitoring-horizontal"
            || creationMethod.id == "facade-monitoring-vertical"
            || creationMethod.id == "mapping-orbits"
}

/**
 * Changes "grey-rock" -> "Grey rock"
 */
fun String.prettifyCatalogId(): String = replace("-", " ").replaceFirstChar { it.titlecase() }

/**
 * Changes "GREY_ROCK_MISSION" -> "Grey rock mission"
 */
fun String.prettifyScreamingSnake(): String =
    lowercase().replace("_", " ").replaceFirstChar { it.titlecase() }
