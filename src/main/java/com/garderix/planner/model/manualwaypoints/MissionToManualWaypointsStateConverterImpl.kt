/*
 * Rebuilds the manual-waypoints editing state from a stored Mission, reversing the metadata
 * entries written when the state was turned into a mission. Waypoints are converted to Cartesian
 * coordinates around an anchor, their liftoff and landing ends are stripped, and each remaining
 * waypoint's metadata is decoded back into camera types, shots type and zoom level. Gimbal pitch
 * limits come from the drone profile and fall back to 0.0. Allowed area types are read back from
 * the mission metadata.
 */
package com.garderix.planner.model.manualwaypoints

import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint

/**
 * Used to convert a manual waypoints mission to the user state
 */
class MissionToManualWaypointsStateConverterImpl : MissionToManualWaypointsStateConverter {

    override fun getManualMissionStateFromMission(
            mission: Mission,
            droneProfile: ProfileDrone?
    ) = ManualWaypointsMissionState(
            id = mission.guid,
            missionName = mission.name,
            catalogId = mission.catalogId,
            waypoints = makeManualWaypoints(mission),
            anchoringType = mission.anchoring,
            minPitch = getMinPitch(droneProfile),
            maxPitch = getMaxPitch(droneProfile),
            allowedAreaTypes = getTargetAreaTypes(mission)
    )

    private fun makeManualWaypoints(mission: Mission): List<ManualWaypointState> {
        val waypoints = getWaypointsWithoutLiftoffAndLanding(
                getWaypointsInCartesianCoordinates(mission)
        )
        return waypoints.map { item -> makeManualWaypoint(item) }
    }

    private fun getWaypointsInCartesianCoordinates(mission: Mission): List<Waypoint> {
        // A mission with no waypoints has no anchor, so the result is an empty list and the state
        // gets no waypoints.
        val missionAnchor = getMissionAnchor(mission) ?: return emptyList()
        return mission.waypoints.getInCartCoordinates(missionAnchor, mission.anchoring).list
    }

    /**
     * Removal depends on waypoint type, not position: the first waypoint is dropped only if it is
     * a liftoff, and the last only if it is a landing. For example, [LIFTOFF, A, B, LANDING]
     * becomes [A, B].
     */
    private fun getWaypointsWithoutLiftoffAndLanding(waypoints: List<Waypoint>): List<Waypoint> {
        if (waypoints.isEmpty()) return waypoints
        val missionWaypoints = waypoints.toMutableList()
        if (missionWaypoints.first().isLiftoff) {
            missionWaypoints.removeAt(0)
        }
        // The emptiness check covers a list that held only a liftoff. That list becomes empty
        // after the first removal, and last() would then throw.
        if (missionWaypoints.isNotEmpty() && missionWaypoints.last().isLanding) {
            missionWaypoints.removeAt(missionWaypoints.size - 1)
        }
        return missionWaypoints
    }

    private fun getMissionAnchor(mission: Mission): PointWithOrientation? {
        // The anchor is the lowest-altitude waypoint's position with its midYaw. When several
        // waypoints tie, minByOrNull picks the earliest one in the list.
        val waypoint = mission.waypoints.list.minByOrNull { it.position.altitude }
        return if (waypoint == null) null else PointWithOrientation(waypoint.position, waypoint.midYaw)
    }

    private fun makeManualWaypoint(waypoint: Waypoint): ManualWaypointState {
        val position = waypoint.position
        val imageShotCameraType = getImageShotCameraTypeFromWaypoint(waypoint)
        // With no lens-switch entry, the FPV window falls back to the image shot camera.
        val fpvWindowCameraType = getFpvWindowCameraTypeFromWaypoint(waypoint)
                ?: imageShotCameraType
        return ManualWaypointState(
                id = waypoint.id,
                positionX = position.x,
                positionY = position.y,
                positionZ = position.z,
                cameraPitch = getCameraPitchFromWaypoint(waypoint),
                imageShotCameraType = imageShotCameraType,
                fpvWindowCameraType = fpvWindowCameraType,
                shotsType = getShotsTypeFromWaypoint(waypoint),
                zoomLevel = getZoomLevelFromWaypoint(waypoint)
        )
    }

    private fun getCameraPitchFromWaypoint(waypoint: Waypoint): Double {
        // Only the first orientation is read. A waypoint without orientations reads as pitch 0.0.
        val gimbalPitch = waypoint.orientations.firstOrNull()?.gimbalPitch ?: return 0.0
        return gimbalPitch.pitchDegrees
    }

    /**
     * Check order decides ties: if several force-capture entries are present, wide wins over zoom,
     * and zoom over thermal. With none present the result is WIDE, so a waypoint that was saved
     * with empty metadata reads back as WIDE.
     */
    private fun getImageShotCameraTypeFromWaypoint(waypoint: Waypoint) =
            when {
                waypoint.metaData.isForceCaptureWide() -> MissionCameraLensType.WIDE
                waypoint.metaData.isForceCaptureZoom() -> MissionCameraLensType.ZOOM
                waypoint.metaData.isForceCaptureThermal() -> MissionCameraLensType.THERMAL
                else -> getDefaultCameraType()
            }

    private fun getFpvWindowCameraTypeFromWaypoint(waypoint: Waypoint) =
            when {
                waypoint.metaData.isSwitchLensToWide() -> MissionCameraLensType.WIDE
                waypoint.metaData.isSwitchLensToZoom() -> MissionCameraLensType.ZOOM
                waypoint.metaData.isSwitchLensToThermal() -> MissionCameraLensType.THERMAL
                else -> null
            }

    /**
     * A missing zoom level reads back as DEFAULT_ZOOM_LEVEL, 1.0.
     */
    private fun getZoomLevelFromWaypoint(waypoint: Waypoint) =
            waypoint.metaData.zoomLevel ?: DEFAULT_ZOOM_LEVEL

    private fun getDefaultCameraType() = MissionCameraLensType.WIDE

    /**
     * A pause-mission entry means MANUAL shots, and anything else means AUTO, matching the entry
     * that is written only for MANUAL shots.
     */
    private fun getShotsTypeFromWaypoint(waypoint: Waypoint) =
            if (waypoint.metaData.isPauseMission()) {
                ManualWaypointState.ShotsType.MANUAL
            } else {
                ManualWaypointState.ShotsType.AUTO
            }

    /**
     * A missing profile or a missing limit gives 0.0. Both limits missing therefore yields a range
     * of 0.0 to 0.0.
     */
    private fun getMinPitch(droneProfile: ProfileDrone?) = droneProfile?.minGimbalPitch?.toDouble() ?: 0.0

    private fun getMaxPitch(droneProfile: ProfileDrone?) = droneProfile?.maxGimbalPitch?.toDouble() ?: 0.0

    private fun getTargetAreaTypes(mission: Mission): Set<AreaType> =
            mission.metaData.getTargetAreasMetadata()

    companion object {
        private const val DEFAULT_ZOOM_LEVEL = 1.0
    }
}
