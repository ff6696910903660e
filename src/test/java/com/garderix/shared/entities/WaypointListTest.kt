/*
 * Checks that choosing the liftoff waypoint of a five-point mission (liftoff, three regular
 * waypoints, landing) as the start keeps the list unchanged.
 */
package com.garderix.shared.entities

import org.junit.Assert.assertEquals
import org.junit.Test

class WaypointListTest {
    private fun point(id: Int, x: Double, type: Waypoint.Type) = Waypoint(id, Point3d(x, 0.0, 30.0), type, 5f,
        listOf(DroneOrientation(Yaw(0.0), GimbalPitch(-30.0))), WaypointMetaData(), null, null)

    @Test
    fun theLiftoffSetAsStartKeepsEveryRegularWaypointInItsOrder() {
        val mission = WaypointList(listOf(point(1, 0.0, Waypoint.Type.LIFTOFF), point(2, 10.0, Waypoint.Type.REGULAR),
            point(3, 20.0, Waypoint.Type.REGULAR), point(4, 30.0, Waypoint.Type.REGULAR), point(5, 40.0, Waypoint.Type.LANDING)))

        // The liftoff is already first, so every id must remain in its place, from 1 through 5.
        assertEquals(listOf(1, 2, 3, 4, 5), mission.setStartWaypoint(1).list.map { it.id })
    }
}
