/*
 * Builds waypoint metadata from a manual waypoint by running three independent checks: the
 * still-image camera, the FPV window camera and the shots type. Each matching check chains a write
 * call onto an empty starting value, and each write returns the metadata that the next check
 * builds on. Each camera field is compared with three distinct lens values, so the result has at
 * most one capture entry and at most one lens-switch entry.
 */
package com.garderix.planner.model.manualwaypoints

import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.planner.entities.manualwaypoints.ManualWaypointState
import com.garderix.shared.entities.WaypointMetaData

/**
 * Used to convert ManualWaypointState to the waypoint metadata
 */
class ManualWaypointToWaypointMetadataConverterImpl : ManualWaypointToWaypointMetadataConverter {

    override fun makeWaypointMetadata(manualWaypoint: ManualWaypointState): WaypointMetaData {
        // If none of the checks match, the result stays EMPTY. For example, an image camera type
        // other than WIDE, ZOOM or THERMAL together with AUTO shots adds nothing.
        var metadata = WaypointMetaData.EMPTY

        if (shouldShootWithWideCamera(manualWaypoint)) {
            metadata = metadata.writeForceCaptureWideMetaData()
        }
        if (shouldSwitchFpvToWideCamera(manualWaypoint)) {
            metadata = metadata.writeSwitchLensToWideMetaData()
        }

        if (shouldShootWithZoomCamera(manualWaypoint)) {
            // Zoom capture is the only case that carries a value. The zoom level is copied
            // unchanged from the state and written before the force-capture zoom entry.
            metadata = metadata.writeSetZoomLevelMetaData(manualWaypoint.zoomLevel)
                .writeForceCaptureZoomMetaData()
        }
        if (shouldSwitchFpvToZoomCamera(manualWaypoint)) {
            metadata = metadata.writeSwitchLensToZoomMetaData()
        }

        if (shouldShootWithCameraThermal(manualWaypoint)) {
            metadata = metadata.writeForceCaptureThermalMetaData()
        }
        if (shouldSwitchFpvToThermalCamera(manualWaypoint)) {
            metadata = metadata.writeSwitchLensToThermalMetaData()
        }

        // Only MANUAL shots add the pause entry. For example, image ZOOM, FPV WIDE and MANUAL
        // produce, in order, switch-to-wide, the zoom level, force-capture zoom and pause-mission.
        if (isManualShotsType(manualWaypoint)) {
            metadata = metadata.writePauseMissionMetaData()
        }

        return metadata
    }

    private fun shouldShootWithWideCamera(manualWaypoint: ManualWaypointState) =
            manualWaypoint.imageShotCameraType == MissionCameraLensType.WIDE

    private fun shouldSwitchFpvToWideCamera(manualWaypoint: ManualWaypointState) =
            manualWaypoint.fpvWindowCameraType == MissionCameraLensType.WIDE

    private fun shouldShootWithZoomCamera(manualWaypoint: ManualWaypointState) =
            manualWaypoint.imageShotCameraType == MissionCameraLensType.ZOOM

    private fun shouldSwitchFpvToZoomCamera(manualWaypoint: ManualWaypointState) =
            manualWaypoint.fpvWindowCameraType == MissionCameraLensType.ZOOM

    private fun shouldShootWithCameraThermal(manualWaypoint: ManualWaypointState) =
            manualWaypoint.imageShotCameraType == MissionCameraLensType.THERMAL

    private fun shouldSwitchFpvToThermalCamera(manualWaypoint: ManualWaypointState) =
            manualWaypoint.fpvWindowCameraType == MissionCameraLensType.THERMAL

    private fun isManualShotsType(manualWaypoint: ManualWaypointState) =
            manualWaypoint.shotsType == ManualWaypointState.ShotsType.MANUAL
}
