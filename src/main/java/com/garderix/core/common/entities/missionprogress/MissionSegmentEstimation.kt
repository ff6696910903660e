/*
 * Pairs time estimates for a mission segment with its optional start and end line points, and
 * checks whether a waypoint id belongs to either end.
 */
package com.garderix.core.common.entities.missionprogress

data class MissionSegmentEstimation(
    val segmentEstimation: Long,
    val endWaypointEstimation: Long,
    val startLinePoint: MissionLinePoint?,
    val endLinePoint: MissionLinePoint?
) {
    fun containsSegmentStartWaypointId(waypointId: Int?): Boolean {
        // A null id matches a StartPoint; otherwise only a Waypoint end can match, through its own
        // containsWaypointId.
        if (waypointId == null && startLinePoint is MissionLinePoint.StartPoint) {
            return true
        }

        return startLinePoint is MissionLinePoint.Waypoint && startLinePoint.containsWaypointId(waypointId)
    }

    /**
     * Same rule as the start check, applied to endLinePoint.
     */
    fun containsSegmentEndWaypointId(waypointId: Int?): Boolean {
        if (waypointId == null && endLinePoint is MissionLinePoint.StartPoint) {
            return true
        }

        return endLinePoint is MissionLinePoint.Waypoint && endLinePoint.containsWaypointId(waypointId)
    }
}
