/*
 * Process-wide ID counters for areas, missions, waypoints and markers, guarded by synchronized
 * methods. Each counter holds the highest ID in use, and nextId pre-increments it. updateBounds
 * overwrites the area, marker and mission counters outright, while updateWaypointIdBound and
 * replaceIfBigger only ever raise a counter.
 */
package com.garderix.core.common.utils

import kotlin.math.max

object IdManager {
    enum class Target {
        AREA,
        MISSION,
        WAYPOINT,
        MARKER
    }

    private var waypointId = 0
    private var areaId = 0
    private var missionId = 0
    private var markerId = 0

    @Synchronized
    fun updateBounds(maxAreaId: Int, maxMissionId: Int) {
        areaId = maxAreaId
        markerId = maxAreaId
        missionId = maxMissionId
    }

    @Synchronized
    fun updateWaypointIdBound(maxWaypointId: Int) {
        if (maxWaypointId > waypointId) {
            waypointId = maxWaypointId
        }
    }

    @Synchronized
    fun nextId(target: Target): Int =
        when (target) {
            // E.g. after updateBounds(5, 2), nextId(MARKER) and nextId(AREA) each return 6,
            // because the marker counter is seeded from the area maximum, and nextId(MISSION)
            // returns 3.
            Target.MARKER -> (++markerId)
            Target.WAYPOINT -> (++waypointId)
            Target.MISSION -> (++missionId)
            else -> (++areaId)
        }

    @Synchronized
    fun replaceIfBigger(target: Target, value: Int) {
        if (target == Target.MARKER) {
            markerId = max(markerId, value)
        } else if (target == Target.WAYPOINT) {
            waypointId = max(waypointId, value)
        } else if (target == Target.MISSION) {
            missionId = max(missionId, value)
        } else {
            areaId = max(areaId, value)
        }
    }
}
