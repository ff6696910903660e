/*
 * Exercises PathDiscretizationUtil on waypoints placed in metres around a fixed origin: thinning a
 * dense mission path, generating a liftoff ahead of a waypoint list, and building a path from
 * recorded drone positions. Every waypoint gets a new id from a shared counter, so equality tells
 * the original waypoints apart. The same origin is used to place the points and to read them back
 * in metres.
 */
package com.garderix.core.common.algorithms.smoothing

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.utils.GeoUtils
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PathDiscretizationUtilTest {
    private val origin = Point(47.0, 8.0)
    /**
     * JUnit 4 builds a fresh instance for each test, so ids restart at 1 in every test.
     */
    private var nextId = 1

    private fun waypoint(east: Double, north: Double, altitude: Double, type: Waypoint.Type) = Waypoint(
        nextId++, Point3d(GeoUtils.cartesianMetersToGeo(origin, Point(east, north)).asPoint2d(), altitude), type, 5f,
        listOf(DroneOrientation(Yaw.NORTH, GimbalPitch.HORIZONTAL)), WaypointMetaData(), null, null
    )

    /**
     * Turns a waypoint's position back into east/north metres from the origin.
     */
    private fun Waypoint.metres() = GeoUtils.geoToCartesianMeters(origin, Point(position.point2d))

    private fun mission(waypoints: List<Waypoint>) = Mission(
        "", 0, "m", "manual", WaypointList(waypoints, AnchoringType.FIXED), AnchoringType.FIXED, AreasGuidSet(),
        "drone", "camera", "lens", MissionMetaData(emptyMap()), null, null, null
    )

    @Test
    fun pointsCloserThanTheMinimumAreDroppedWhileTheCornerAndTheEndsStay() {
        // an L of 10 m east then 10 m north, a waypoint every 0.5 m
        val path = (0..20).map { it * 0.5 to 0.0 } + (1..20).map { 10.0 to it * 0.5 }
        // 21 points east plus 20 points north makes 41 waypoints; index 20 is the corner (10, 0).
        // Only the ends get LIFTOFF and LANDING.
        val original = path.mapIndexed { i, (e, n) ->
            waypoint(e, n, 10.0, if (i == 0) Waypoint.Type.LIFTOFF else if (i == path.lastIndex) Waypoint.Type.LANDING else Waypoint.Type.REGULAR)
        }

        // The result is nullable, and this input is expected to give a path, hence the !!.
        val smooth = PathDiscretizationUtil(mission(original)).computeSmoothPath(null)!!.list

        assertEquals(original.first(), smooth.first())
        assertEquals(original.last(), smooth.last())
        // The corner survives thinning even though its neighbours are only 0.5 m away.
        assertTrue(smooth.any { it == original[20] })
        assertTrue(smooth.size < original.size)
        // Thinning only removes waypoints; it creates or changes none.
        assertTrue("every kept waypoint is one of the originals", original.containsAll(smooth))
        // Every gap between consecutive kept waypoints must be at least 1.2 m, whereas the input
        // gaps are 0.5 m.
        smooth.zipWithNext().forEach { (a, b) ->
            assertTrue("$a to $b", GeoUtils.geoPointsDistanceInMeters(a.position, b.position) >= 1.2)
        }
    }

    @Test
    fun aGeneratedLiftoffLiesThreeMetresBeforeTheFirstWaypointAtLeastOneMetreUp() {
        // The first waypoint sits at 0.4 m, below the 1 m floor; the second waypoint, 10 m east,
        // sets the direction.
        val list = WaypointList(listOf(waypoint(0.0, 0.0, 0.4, Waypoint.Type.REGULAR), waypoint(10.0, 0.0, 5.0, Waypoint.Type.REGULAR)))

        val liftoff = PathDiscretizationUtil.generateLiftoff(list, null)

        assertEquals(Waypoint.Type.LIFTOFF, liftoff.type)
        // 0.4 m is raised to 1.0 m.
        assertEquals(1.0, liftoff.position.altitude, 0.0)
        val p = liftoff.metres()
        // The liftoff lies 3 m west of the first waypoint, on the side away from the second.
        assertEquals(-3.0, p.x, 0.01)
        assertEquals(0.0, p.y, 0.01)
    }

    @Test
    fun aFlightRecordIsSmoothedBetweenALiftoffAndALanding() {
        // Three recorded positions, 5 m apart eastwards, at 10 m altitude.
        val records = (0..2).map { DronePositionRecord(Point3d(GeoUtils.cartesianMetersToGeo(origin, Point(it * 5.0, 0.0)).asPoint2d(), 10.0), Yaw.NORTH, null) }
        // One Notch per record, carrying its own index.
        val notches = records.mapIndexed { i, record -> PathDiscretizationUtil.Notch(records, record, i, 0.0, false) }

        val smooth = PathDiscretizationUtil(records, notches, 1.2, 10.0).computeSmoothPath(null)!!.list

        // The records carry no waypoint types, yet the smoothed path starts with LIFTOFF and ends
        // with LANDING.
        assertEquals(Waypoint.Type.LIFTOFF, smooth.first().type)
        assertEquals(Waypoint.Type.LANDING, smooth.last().type)
    }
}
