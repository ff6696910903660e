/*
 * Turns the user's manual-waypoints state into a Mission. Each manual waypoint becomes a regular
 * waypoint whose position, gimbal pitch and metadata come from the state, and the metadata is
 * delegated to the per-waypoint converter. A liftoff waypoint is then placed before them and a
 * landing waypoint after them. The mission takes its id, name, catalog id and anchoring from the
 * state, draws a fresh id from IdManager, and stores the allowed area types in its metadata.
 * Waypoint ids come from IdManager in call order: all regular waypoints first, then liftoff, then
 * landing.
 */
package com.garderix.planner.model.manualwaypoints

import com.garderix.core.common.utils.IdManager
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw

/**
 * Used to convert user state of manual waypoints mission to the mission
 */
class ManualWaypointsStateToMissionConverterImpl : ManualWaypointsStateToMissionConverter {

    /**
     * Created once per converter instance and reused for every waypoint of every conversion.
     */
    private val manualWaypointToWaypointMetadataConverter: ManualWaypointToWaypointMetadataConverter =
            makeManualWaypointToWaypointMetadataConverter()

    override fun getMissionFromManualWaypointsState(
            manualMissionState: ManualWaypointsMissionState,
            droneProfile: String?,
            cameraProfile: String?,
            lensProfile: String?
    ): Mission {

        val waypointsList = getWaypointList(manualMissionState)
        val missionMetaData = MissionMetaData()
                .addTargetAreasMetadata(manualMissionState.allowedAreaTypes)

        // The second argument is a new IdManager mission id on every call, so converting the same
        // state twice yields missions with different values there. Null profile names become empty
        // strings.
        return Mission(
                manualMissionState.id,
                IdManager.nextId(IdManager.Target.MISSION),
                manualMissionState.missionName,
                manualMissionState.catalogId,
                waypointsList,
                manualMissionState.anchoringType,
                AreasGuidSet.EMPTY,
                droneProfile ?: "",
                cameraProfile ?: "",
                lensProfile ?: "",
                missionMetaData,
                null,
                null,
                null
        )
    }

    private fun getWaypointList(manualMissionState: ManualWaypointsMissionState): WaypointList =
            when {
                // An empty state gives an empty list with no liftoff or landing. This branch is
                // required because first() and last() below would throw on an empty list.
                manualMissionState.waypoints.isEmpty() -> WaypointList(listOf(), AnchoringType.RELATIVE)
                else -> {
                    val waypoints =
                            manualMissionState.waypoints.map { getRealWaypoint(it) }.toMutableList()
                    // Liftoff sits under the first waypoint at height 0, and landing reuses the
                    // last waypoint's exact position. For example, first (10, 5, 30) gives liftoff
                    // (10, 5, 0), and last (20, 8, 25) gives landing (20, 8, 25). With a single
                    // waypoint, both are derived from it.
                    val liftOffWaypoint = getLiftOffWaypoint(waypoints.first().position)
                    val landingWaypoint = getLandingWaypoint(waypoints.last().position)
                    // Insertion happens after every id is drawn, so the liftoff's id is higher
                    // than the regular waypoints' ids even though it ends up first in the list.
                    waypoints.add(0, liftOffWaypoint)
                    waypoints.add(landingWaypoint)
                    WaypointList(waypoints, AnchoringType.RELATIVE)
                }
            }

    /**
     * Liftoff and landing both get a zero yaw and pitch orientation and a freshly constructed
     * WaypointMetaData(). They do not go through the metadata converter, so they never carry
     * capture, lens or pause entries.
     */
    private fun getLiftOffWaypoint(firstWaypointPosition: Point3d): Waypoint {
        val position = getLiftoffWaypointPosition(firstWaypointPosition)
        val orientation = getLiftoffLandingDroneOrientation()
        return Waypoint(
                IdManager.nextId(IdManager.Target.WAYPOINT),
                position,
                Waypoint.Type.LIFTOFF,
                0f,
                listOf(orientation),
                WaypointMetaData(),
                null,
                null
        )
    }

    private fun getLandingWaypoint(position: Point3d): Waypoint {
        val orientation = getLiftoffLandingDroneOrientation()
        return Waypoint(
                IdManager.nextId(IdManager.Target.WAYPOINT),
                position,
                Waypoint.Type.LANDING,
                0f,
                listOf(orientation),
                WaypointMetaData(),
                null,
                null
        )
    }

    /**
     * A regular waypoint carries exactly one orientation, and its metadata comes from the shared
     * metadata converter.
     */
    private fun getRealWaypoint(manualWaypoint: ManualWaypointState): Waypoint {
        val position = getPositionFromManualWaypoint(manualWaypoint)
        val orientation = getOrientationFromManualWaypoint(manualWaypoint)
        val metaData = createMetadataForManualWaypoint(manualWaypoint)
        return Waypoint(
                IdManager.nextId(IdManager.Target.WAYPOINT),
                position,
                Waypoint.Type.REGULAR,
                0f,
                listOf(orientation),
                metaData,
                null,
                null
        )
    }

    /**
     * Keeps x and y and forces z to 0.0.
     */
    private fun getLiftoffWaypointPosition(position: Point3d) = Point3d(position.x, position.y, 0.0)

    private fun getPositionFromManualWaypoint(manualWaypoint: ManualWaypointState) =
            Point3d(manualWaypoint.positionX, manualWaypoint.positionY, manualWaypoint.positionZ)

    private fun getLiftoffLandingDroneOrientation() =
            DroneOrientation(Yaw(0.0), GimbalPitch(0.0))

    /**
     * Yaw is always 0.0. Only the gimbal pitch comes from the state's cameraPitch.
     */
    private fun getOrientationFromManualWaypoint(manualWaypoint: ManualWaypointState) =
            DroneOrientation(Yaw(0.0), GimbalPitch(manualWaypoint.cameraPitch))

    private fun createMetadataForManualWaypoint(manualWaypoint: ManualWaypointState) =
            manualWaypointToWaypointMetadataConverter.makeWaypointMetadata(manualWaypoint)

    private fun makeManualWaypointToWaypointMetadataConverter():
            ManualWaypointToWaypointMetadataConverter =
            ManualWaypointToWaypointMetadataConverterImpl()
}
