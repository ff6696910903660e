/*
 * Groups a mission's waypoints into clusters of nearby points and shapes the result to match what
 * the aircraft supports. mergeWaypoints walks the list once. It opens a new group whenever a point
 * lies farther than the minimum distance from the current anchor point. Within a group it keeps
 * only regular points whose camera characteristics differ. getActualMissionWaypoints chooses
 * between raw, flattened or grouped output, and the launch parameters can cut each group down to
 * its first point.
 */
package com.garderix.shared.utils

import com.garderix.shared.entities.ActualMissionWaypoints
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import kotlin.math.roundToInt

object MergeWaypointsUtils {

    fun getActualMissionWaypoints(
        waypoints: List<Waypoint>,
        launchParams: LaunchParams,
        minimumConsecutiveWaypointMeters: Double,
        supportsSamePositionWaypoints: Boolean,
        supportsFlatteningMultiWaypoints: Boolean
    ): ActualMissionWaypoints {
        // Same-position waypoints need no merging, so the input is passed through as one flat
        // list.
        if (supportsSamePositionWaypoints) {
            return ActualMissionWaypoints.Flattened(waypoints)
        }
        // orEmpty turns the null returned for an empty input into an empty list.
        return if (supportsFlatteningMultiWaypoints) {
            ActualMissionWaypoints.Flattened(
                mergeWaypoints(waypoints, minimumConsecutiveWaypointMeters, launchParams).orEmpty().flatten()
            )
        } else {
            ActualMissionWaypoints.Merged(
                mergeWaypoints(waypoints, minimumConsecutiveWaypointMeters, launchParams).orEmpty()
            )
        }
    }

    /**
     * Returns null for an empty list; otherwise every group holds at least one point. Example with
     * a 5 m minimum: regular A, regular B 2 m away with a different yaw, and C 10 m from A give
     * [[A, B], [C]].
     */
    fun mergeWaypoints(
        wps: List<Waypoint>,
        minDistance: Double
    ): List<MutableList<Waypoint>>? {
        if (wps.isEmpty()) return null

        val result = arrayListOf<MutableList<Waypoint>>()

        // Distances are measured from this anchor, which moves only when a point opens a group or
        // replaces the group's contents.
        var prev: Waypoint? = null
        // Characteristics already kept in the current group, used to drop close points that would
        // repeat the same shot.
        val paramsSet = HashSet<UniqueMergedWaypointCharacteristic>()
        for (wp in wps) {
            if (prev != null) {
                val lastSequence = result[result.size - 1]
                // Far enough from the anchor: start a new group and reset the seen
                // characteristics.
                if (wp.position.geoPointsDistanceInMeters(prev.position) > minDistance) {
                    paramsSet.clear()
                    paramsSet.add(getUniqueMergedWaypointCharacteristic(wp))
                    result.add(mutableListOf(wp))
                } else if (wp.type == Waypoint.Type.REGULAR && !containsRegularWps(lastSequence)) {
                    // A close regular point that meets a group of only non-regular points replaces
                    // them and becomes the new anchor.
                    paramsSet.clear()
                    lastSequence.clear()
                    val uniqueMergedWaypointCharacteristic =
                        getUniqueMergedWaypointCharacteristic(wp)
                    if (!paramsSet.contains(uniqueMergedWaypointCharacteristic)) {
                        lastSequence.add(wp)
                        paramsSet.add(uniqueMergedWaypointCharacteristic)
                    }
                } else {
                    // Close non-regular points are dropped; a close regular point is appended only
                    // when its characteristic is new to the group.
                    if (wp.type == Waypoint.Type.REGULAR && containsRegularWps(lastSequence)) {
                        val params = getUniqueMergedWaypointCharacteristic(wp)
                        if (!paramsSet.contains(params)) {
                            lastSequence.add(wp)
                            paramsSet.add(params)
                        }
                    }
                    // prev is left unchanged for these points
                    continue
                }
            } else {
                // The first point always opens the first group.
                paramsSet.clear()
                paramsSet.add(getUniqueMergedWaypointCharacteristic(wp))
                result.add(mutableListOf(wp))
            }
            prev = wp
        }
        return result
    }

    fun mergeWaypoints(
        wps: List<Waypoint>,
        minDistance: Double,
        launchParams: LaunchParams
    ): List<List<Waypoint>>? {
        // When the launch parameters ask for it, each group is reduced to its first point.
        if (skipClosePoints(launchParams)) {
            return mergeWaypoints(wps, minDistance)?.let { skipClosePoints(it) }
        }
        return mergeWaypoints(wps, minDistance)
    }

    fun skipClosePoints(waypoints: List<List<Waypoint>>): List<List<Waypoint>> {
        // Groups from mergeWaypoints are never empty, so first() always finds an element.
        return waypoints.map { listOf(it.first()) }
    }


    /**
     * Points count as duplicates when all four fields match, with angles rounded to whole degrees,
     * so 10.4° and 9.6° both become 10.
     */
    private data class UniqueMergedWaypointCharacteristic(
        val pitch: Int,
        val yaw: Int,
        val isManual: Boolean,
        val cameraType: String
    )

    private fun getUniqueMergedWaypointCharacteristic(wp: Waypoint): UniqueMergedWaypointCharacteristic {
        /**
         * Reads the first orientation's gimbal pitch, so the waypoint needs at least one
         * orientation.
         */
        return UniqueMergedWaypointCharacteristic(
            wp.orientations[0].gimbalPitch.pitchDegrees.roundToInt(),
            wp.midYaw.clockwiseFromNorthDegrees.roundToInt(),
            shouldPauseMissionOnWaypoint(wp),
            getCameraTypeCharacteristic(wp),
        )
    }

    /**
     * Builds a comma-joined label of forced capture cameras, e.g. wide and zoom at zoom level 2
     * give "wide,zoom:2"; no flags give an empty string.
     */
    private fun getCameraTypeCharacteristic(waypoint: Waypoint): String {
        val wide = waypoint.waypointMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_WIDE", false)
        val zoom = waypoint.waypointMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_ZOOM", false)
        val thermal = waypoint.waypointMetadataToBooleanStrictOr("WP_FORCE_CAPTURE_THERMAL", false)
        val zoomLevel = waypoint.metaData.zoomLevel?.let { ":$it" }
        return listOfNotNull(
            "wide".takeIf { wide },
            "zoom${zoomLevel}".takeIf { zoom },
            "ir".takeIf { thermal },
        ).joinToString(",")
    }

    /**
     * Null parameters give false. For photo recording in either precise mode the recordingParams
     * flag decides, defaulting to false; any other non-null parameters give true.
     */
    fun skipClosePoints(launchParams: LaunchParams?): Boolean {
        return if (launchParams != null && isStoppingOrNotStoppingMode(launchParams)) launchParams.recordingParams.skipClosePoints ?: false
        else launchParams != null
    }

    private fun isStoppingOrNotStoppingMode(launchParams: LaunchParams): Boolean {
        return launchParams.recordingParams.recordingType == LaunchRecordingType.PHOTO && (launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING
                || launchParams.recordingParams.photoMode == LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING)
    }

    private fun containsRegularWps(waypoints: List<Waypoint>): Boolean =
        waypoints.any { it.type == Waypoint.Type.REGULAR }

}
