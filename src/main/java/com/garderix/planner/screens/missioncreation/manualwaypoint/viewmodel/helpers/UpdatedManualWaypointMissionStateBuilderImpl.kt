/*
 * Assembles a waypoint from provider lambdas, reading each value only at build time, and merges it
 * into a copy of the current mission state. On create it is appended; on edit it overwrites the
 * waypoint at the edited index. When a coordinate or the pitch is missing, the matching callback
 * runs and the result is null, leaving the mission state as it was.
 */
package com.garderix.planner.screens.missioncreation.manualwaypoint.viewmodel.helpers

import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.utils.IdManager
import com.garderix.planner.entities.eventbus.navigation.internal.ManageManualWaypoint
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.planner.entities.manualwaypoints.ManualWaypointsMissionState

internal class UpdatedManualWaypointMissionStateBuilderImpl(
    private val destination: ManageManualWaypoint,
    private val xPositionProvider: () -> Double?,
    private val yPositionProvider: () -> Double?,
    private val zPositionProvider: () -> Double?,
    private val cameraPitchProvider: () -> Double?,
    private val shotsTypeProvider: () -> ManualWaypointState.ShotsType,
    private val imageShotCameraTypeProvider: () -> MissionCameraLensType,
    private val fpvWindowCameraTypeProvider: () -> MissionCameraLensType,
    private val zoomLevelProvider: () -> Double,
    private val onPositionIncorrect: () -> Unit,
    private val onPitchIncorrect: () -> Unit,
) : UpdatedManualWaypointMissionStateBuilder {

    /**
     * Only the waypoint list changes in the copy; every other field of the current state carries
     * over.
     */
    override fun buildUpdatedMissionState(): ManualWaypointsMissionState? {
        val currentState = destination.missionState
        val newWaypoint = createManualWaypoint() ?: return null
        val newWaypoints = currentState.waypoints.appendOrReplaceWaypoint(newWaypoint)
        return currentState.copy(waypoints = newWaypoints)
    }

    private fun createManualWaypoint(): ManualWaypointState? {
        val positionX = xPositionProvider()
        val positionY = yPositionProvider()
        val positionZ = zPositionProvider()

        // Position is checked first, so when both position and pitch are missing only
        // onPositionIncorrect runs and the pitch provider is never called.
        if (positionX == null || positionY == null || positionZ == null) return halt { onPositionIncorrect() }
        val pitchAngle = cameraPitchProvider() ?: return halt { onPitchIncorrect() }

        // A fresh id is drawn on every build, including edits, so a replaced waypoint does not
        // keep its old id.
        return ManualWaypointState(
            id = IdManager.nextId(target = IdManager.Target.WAYPOINT),
            positionX = positionX,
            positionY = positionY,
            positionZ = positionZ,
            cameraPitch = pitchAngle,
            imageShotCameraType = imageShotCameraTypeProvider(),
            fpvWindowCameraType = fpvWindowCameraTypeProvider(),
            shotsType = shotsTypeProvider(),
            zoomLevel = zoomLevelProvider(),
        )
    }

    /**
     * The result is a new list in both branches; the receiver list is not modified.
     */
    private fun List<ManualWaypointState>.appendOrReplaceWaypoint(newWaypoint: ManualWaypointState): List<ManualWaypointState> {
        return when (val currentDestination = destination) {
            is ManageManualWaypoint.Create -> plus(newWaypoint)
            is ManageManualWaypoint.Edit -> toMutableList().also {
                // editedWaypointIndex must be a valid index into the current waypoint list.
                it[currentDestination.editedWaypointIndex] = newWaypoint
            }
        }
    }

    /**
     * Returns a nullable waypoint so it can be used directly in a return after the callback runs.
     */
    private fun halt(stopWithAction: () -> Unit): ManualWaypointState? {
        stopWithAction()
        return null
    }
}
