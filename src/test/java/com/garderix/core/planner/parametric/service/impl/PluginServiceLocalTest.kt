/*
 * Computes missions with PluginServiceLocal on a fixed area state: a 40 m square and a 100 m
 * north-running line, drawn in metres around a liftoff and converted to geo points. The compute
 * helper turns each init parameter that has an id into a value, applying numeric overrides by id.
 * Waypoints are converted back to metres from the liftoff for assertions. Other tests check the
 * errors for a wrong kind of area and an unknown plugin, and Java serialization of a local
 * plugin's descriptor.
 */
package com.garderix.core.planner.parametric.service.impl

import android.app.Application
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.entities.json.JsonAreaState
import com.garderix.core.common.entities.json.JsonGeoPoint
import com.garderix.core.common.entities.state.AreaStateImpl
import com.garderix.core.common.utils.AppStringProvider
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.planner.parametric.planning.MissionPluginDescriptor
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute
import com.garderix.core.planner.parametric.service.request.RequestPluginInitCameraOptions
import com.garderix.core.planner.parametric.service.request.WebRequestPluginComputeParamValue
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Waypoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * A mission computed on the device the way the planning screen does it: init the local plugin,
 * send back its parameter values (as MissionPluginManagerImpl.generateResult does), compute.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PluginServiceLocalTest {
    private val liftoff = Point(50.0, 14.0, 0.0)
    /**
     * Used by both the lens profile and the expected road spacing, so changing it moves both
     * together.
     */
    private val lensVerticalDegrees = 90.0
    private val drone = ProfileDrone(
        "drone", "Drone", "Maker", true, null, null, 15.0, 5.0, 3.0, 90.0, 1, 4, 1, -90, 30,
        false, true, false, false, true, false, false, "FREE", listOf("camera"), null
    )
    /**
     * Its list holds the lens id "lens", just as the drone's list holds "camera".
     */
    private val camera = ProfileCamera(
        "camera", "Camera", true, null, null, 13.2, 8.8, 5472, 3648, true, true, false, false, 0, 0,
        1.5f, 90.0, false, true, false, false, false, listOf("lens"), 2.0, null, null
    )
    private val lens = ProfileLens("lens", "Lens", true, null, null, 24.0, 8.8, 100.0, 90.0, lensVerticalDegrees)
    /**
     * A single service is shared by all calls within one test.
     */
    private val service = PluginServiceLocal()

    /** A point [east] and [north] metres from the liftoff, as a geo point. */
    private fun geo(east: Double, north: Double) = GeoUtils.cartesianMetersToGeo(liftoff, Point(east, north))

    private fun Waypoint.cart() = GeoUtils.geoToCartesianMeters(liftoff, Point(position))

    /**
     * The ids 501 and 502 are what the tests pass to request() as the selected area.
     */
    private val square = AreaPolygon.Builder().addId(501)
        .addPoints(listOf(geo(-20.0, -20.0), geo(20.0, -20.0), geo(20.0, 20.0), geo(-20.0, 20.0))).build()
    private val line = AreaLine.buildPoints(502, null, "line", 0, listOf(geo(10.0, 0.0), geo(10.0, 100.0)))
    /**
     * The square is passed as the polygon list and the line as the line list.
     */
    private val state = AreaStateImpl.createFromData(listOf(square), listOf(line), null, null, null, null)

    @Before
    fun registerStrings() = AppStringProvider.registerStringProvider { id, _ -> id }

    /**
     * The liftoff fills both point slots; the camera options, the area state, the single selected
     * id and the parameter values make up the rest.
     */
    private fun request(selected: Int, values: List<WebRequestPluginComputeParamValue>) = RequestPluginCompute(
        JsonGeoPoint(liftoff), JsonGeoPoint(liftoff), null, null, null,
        RequestPluginInitCameraOptions(drone, camera, lens, null, null),
        JsonAreaState(state), listOf(selected), emptyList(), 0, emptyList(), values, false
    )

    /** Init, then compute with the plugin's own values, [overrides] (by parameter id) replacing some numbers. */
    private fun compute(pluginId: String, selected: Int, overrides: Map<String, Double>): Mission {
        // blockingGet rethrows an init error, so an init failure ends the test at this line.
        val init = service.init(request(selected, emptyList()), pluginId).blockingGet()
        // Parameters without an id cannot be sent back, so they are skipped.
        val values = init.params.filter { it.id != null }.map {
            // An override replaces only the number; the string and boolean values are kept as init
            // gave them.
            WebRequestPluginComputeParamValue(it.id!!, it.valueString, overrides[it.id] ?: it.valueNumber, it.valueBoolean)
        }
        val response = service.compute(request(selected, values), pluginId).blockingGet()
        // Checked before missions!!, so a failure shows its error text instead of a null pointer
        // exception.
        assertEquals(null, response.errString)
        // single() throws unless exactly one mission came back.
        return response.missions!!.single()
    }

    /**
     * The 5 cm tolerance absorbs the geo round-trip in east and north; altitude is compared almost
     * exactly because it is not converted.
     */
    private fun assertAt(east: Double, north: Double, altitude: Double, wp: Waypoint) {
        val p = wp.cart()
        assertEquals("east of $wp", east, p.x, 0.05)
        assertEquals("north of $wp", north, p.y, 0.05)
        assertEquals("altitude of $wp", altitude, wp.position.altitude, 1e-6)
    }

    @Test
    fun orbitFliesTheCircleAroundTheLiftoffInFifteenDegreeStepsClockwise() {
        val radius = 15.0
        val altitude = 20.0
        val wps = compute("orbit", square.id, mapOf("orbit_Radius" to radius, "orbit_Altitude Delta" to altitude))
            .waypoints.list

        // above the liftoff, a full circle of 360 / 15 = 24 steps (25 points, the last closing it), back above the liftoff
        assertEquals(1 + 25 + 1, wps.size)
        assertEquals(Waypoint.Type.LIFTOFF, wps.first().type)
        assertEquals(Waypoint.Type.LANDING, wps.last().type)
        assertAt(0.0, 0.0, altitude, wps.first())
        assertAt(0.0, 0.0, altitude, wps.last())
        // At k = 0 the point is (15, 0), east; at k = 6 the angle is -90°, giving (0, -15), south,
        // so the path turns clockwise seen from above; k = 24 returns to (15, 0).
        for (k in 0..24) {
            val angle = Math.toRadians(-15.0 * k)
            assertAt(radius * cos(angle), radius * sin(angle), altitude, wps[1 + k])
        }
    }

    @Test
    fun roadPlacesPhotoPointsAlongTheLineAtTheFootprintSpacing() {
        val altitude = 40.0
        val overlap = 75.0
        // The line runs from (10, 0) to (10, 100).
        val wps = compute("road", line.id, mapOf("road_Altitude" to altitude, "road_Overlap" to overlap)).waypoints.list

        // footprint 2 * tan(90 / 2) * 40 = 80 m, 25 % of it new: a point every 20 m of the 100 m line
        val spacing = (1 - overlap / 100) * 2 * tan(Math.toRadians(lensVerticalDegrees / 2)) * altitude
        // Six photo points at north 0, 20, ..., 100, covering both ends of the line, plus the
        // first and last waypoints above the liftoff.
        assertEquals(1 + 6 + 1, wps.size)
        assertAt(0.0, 0.0, altitude, wps.first())
        for (k in 0..5) {
            assertAt(10.0, k * spacing, altitude, wps[1 + k])
        }
        // The path returns above the liftoff at the same 40 m.
        assertAt(0.0, 0.0, altitude, wps.last())
        // Indices 1 to 6 are the photo points.
        assertTrue(wps.subList(1, 7).all { it.type == Waypoint.Type.REGULAR })
    }

    @Test
    fun aLinePluginGivenOnlyAPolygonFailsInitAndComputesNoMission() {
        // test().await() waits for termination without throwing, so the error can then be
        // inspected with assertError.
        val initError = service.init(request(square.id, emptyList()), "road").test().await()
        initError.assertError { it.message == "Not single line group" }

        // The same failure in compute does not throw; instead it comes back as an error string
        // with an empty mission list.
        val response = service.compute(request(square.id, emptyList()), "road").blockingGet()
        assertEquals("Failed to generate mission", response.errString)
        assertEquals(emptyList<Mission>(), response.missions)

        // An unknown plugin id fails init with a message that includes the id.
        service.init(request(line.id, emptyList()), "no-such-plugin").test().await()
            .assertError { it.message == "Plugin no-such-plugin not found!" }
    }

    @Test
    fun aLocalPluginsDescriptorWritesThroughJavaSerialization() {
        // getValue throws if no local plugin is registered under "road".
        val road = LocalCatalog.getAllPlugins().getValue("road")
        // Passing means only that writeObject did not throw; a non-Serializable object reachable
        // from the descriptor would raise NotSerializableException.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(MissionPluginDescriptor(
            road.id, road.title, road.description, "", road.permissions, road.startPositionType, road.areaSelectionType, null
        ))
    }
}
