/*
 * Computes the geographic anchor, altitude range and scale that map a planning scene into a small
 * OpenGL coordinate space, and converts points between geo, Cartesian-meter and OpenGL
 * coordinates. calculate walks an area state and its nested composites, then mission waypoints,
 * flight trajectories, extra points and optionally the drone position. Along the way it collects
 * 2D points and updates the altitude min/max and the lowest Z normalization. findLatLngBounds then
 * fits a bounding box around those points, derives the scale factor from its diagonal, fixes the
 * anchor once and rebuilds the ground square. The normalize and ground-polygon methods read that
 * shared state, so they give meaningful results only after calculate has run and an anchor exists.
 */
package com.garderix.planner.opengl

import android.util.Log

import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaGroup
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaLine3D
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.flight.Flight
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.entities.mission.logic.BoundingBoxUtil
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.planner.parametric.basics.Tuple
import com.garderix.shared.entities.AreaZNormalization
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw
import com.google.common.collect.Lists

import java8.util.function.Consumer

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * An anchor given here, if non-null, is kept for the life of the object; otherwise the first
 * successful bounding box sets it to the box's centre of gravity.
 */
class SimulatorBounds(cAnchor: Point?) {

    private val lock = Any()

    /**
     * Origin of the Cartesian-meter frame used by every geo conversion; once non-null it is never
     * reassigned in this class.
     */
    @Volatile
    var anchor: Point? = cAnchor
        private set

    /**
     * Unit square at normalized ground altitude, rebuilt at the end of each bounds computation;
     * null until then, and the ground-polygon getters dereference it with !!.
     */
    var groundPolygonInOpenGlCoordinates: Polygon? = null
        private set

    val isValid: Boolean
        @Synchronized get() = anchor != null

    /**
     * Lowest and highest relative altitude sampled in the current calculate; null until the first
     * sample and reset to null at the start of each calculate.
     */
    private var minAlt: Double? = null

    private var maxAlt: Double? = null

    /**
     * maxAlt minus minAlt after the latest calculate, or 0.0 when no altitude was sampled;
     * normalizeAltitude subtracts half of it.
     */
    private var altitudeDifference = 0.0

    /**
     * OpenGL units per meter; it stays 0.0 until a bounding box is computed, and while it is 0.0
     * every normalized coordinate is zero.
     */
    private var scaleFactor = 0.0

    /**
     * Smallest ASL Z normalization found among top-level areas, composites and missions; null when
     * none carries one.
     */
    var zNorm: Double? = null
        private set

    /**
     * Each collection is replaced by a new list at the start of calculate, so a reference read
     * earlier keeps the previous scene's items.
     */
    @get:Synchronized
    var areaPolygons: MutableCollection<AreaPolygon> = mutableListOf()
        private set

    @get:Synchronized
    var areaLines: MutableCollection<AreaLine> = mutableListOf()
        private set

    @get:Synchronized
    var areaLines3d: MutableCollection<AreaLine3D> = mutableListOf()
        private set

    @get:Synchronized
    var fences: MutableCollection<AreaFence> = mutableListOf()
        private set

    @get:Synchronized
    var pois: MutableCollection<Poi> = mutableListOf()
        private set

    /**
     * POIs from nested composite area states, kept apart from the top-level pois.
     */
    @get:Synchronized
    var compositeAreaPois: MutableCollection<Poi> = mutableListOf()
        private set

    private var missions: Collection<Mission> = listOf()
    private var flights: Collection<Flight> = listOf()

    /**
     * Appends this area state's geometry to the scene collections and its 2D points to
     * latLngPointsForBounds, then recurses into each composite with that composite's
     * zNormalization and isCompositeAreaState set to true. A null zNormForAreaState marks the
     * level as top-most, which also applies to a composite whose own zNormalization is null.
     */
    @Synchronized
    private fun calculateAreaState(latLngPointsForBounds: MutableList<Point>, areaState: AreaState, zNormForAreaState: AreaZNormalization?, isCompositeAreaState: Boolean) {

        // Only the top-most area state updates the scene's Z normalization. Areas with their own zNorm are made relative to it.
        val useAsTopMostZNorm = zNormForAreaState == null

        val areaPolygons = areaState.areaPolygons
        val areaLines = areaState.areaLines
        val areaLines3D = areaState.areaLines3D
        val areaFences = areaState.getFences()
        val pois = areaState.getPois()

        // Include ground level in the altitude range
        if (useAsTopMostZNorm) {
            updateRelativeAltitudeMinMax(0.0)
        }

        areaPolygons.forEach {
            this.areaPolygons.add(it)
            it.points.forEach(latLngPointsForBounds::add)

            // Polygons, fences and lines contribute ground level and, for polygons and fences, a
            // positive end height, as relative meters with no ASL offset at any nesting level.
            updateRelativeAltitudeMinMax(0.0)
            if(it.endHeightMeters > 0.0) updateRelativeAltitudeMinMax(it.endHeightMeters)
            if (useAsTopMostZNorm) {
                updateZNorm(it.zNormalization)
            }
        }

        areaFences.forEach {
            this.fences.add(it)
            it.getPoints().map { point -> point.to2Point() }.forEach(latLngPointsForBounds::add)

            updateRelativeAltitudeMinMax(0.0)
            if(it.endHeightMeters > 0.0) updateRelativeAltitudeMinMax(it.endHeightMeters)
            if (useAsTopMostZNorm) {
                updateZNorm(it.zNormalization)
            }
        }

        areaLines.forEach {
            this.areaLines.add(it)
            it.points.forEach(latLngPointsForBounds::add)

            updateRelativeAltitudeMinMax(0.0)
            if (useAsTopMostZNorm) {
                updateZNorm(it.zNormalization)
            }
        }

        pois.forEach {
            if (isCompositeAreaState) {
                compositeAreaPois.add(it)
            } else {
                this.pois.add(it)
            }
            latLngPointsForBounds.add(it.point3d.point2d.asPoint())
            if (useAsTopMostZNorm) {
                updateZNorm(it.zNormalization)
                // At the top level the POI altitude is taken as is; in a nested state it is
                // shifted by the composite's ASL, so a POI at 130 m with aslMeters 100 counts as
                // 30.
                updateRelativeAltitudeMinMax(it.point3d.asPoint())
            } else if (zNormForAreaState != null) {
                updateRelativeAltitudeMinMax(it.point3d.asPoint().altitude - zNormForAreaState.aslMeters)
            }
        }

        areaLines3D.forEach {
            areaLines3d.add(it)
            it.points.map { point -> point.to2Point() }.forEach(latLngPointsForBounds::add)

            val (lowestPoint, highestPoint) = it.lowestPoint to it.highestPoint
            // A 3D line lacking a lowest or highest point still adds bounds points but no
            // altitude.
            if (lowestPoint != null && highestPoint != null) {
                if (useAsTopMostZNorm) {
                    updateZNorm(it.zNormalization)
                    updateRelativeAltitudeMinMax(lowestPoint.z)
                    updateRelativeAltitudeMinMax(highestPoint.z)
                } else if (zNormForAreaState != null) {
                    updateRelativeAltitudeMinMax(lowestPoint.z - zNormForAreaState.aslMeters)
                    updateRelativeAltitudeMinMax(highestPoint.z - zNormForAreaState.aslMeters)
                }
            }
        }
        // Inside the recursion zNormForAreaState is non-null, so the composite's own areas never
        // touch zNorm; only this call lowers it for them.
        areaState.getComposites(null).forEach {
            if (useAsTopMostZNorm) {
                updateZNorm(it.zNormalization)
            }
            calculateAreaState(latLngPointsForBounds, it.areaState, it.zNormalization, true)
        }
    }

    /**
     * Rebuilds the whole scene from scratch: it clears the collections and altitude state, gathers
     * points and altitudes from areas, missions, flights and extra points, then derives
     * altitudeDifference and the bounds. Extra points add ground positions only, no altitude.
     */
    @Synchronized
    fun calculate(
        areaState: AreaState,
        missions: Collection<Mission>,
        flights: Collection<Flight>,
        dronePosition: Point3d?,
        vararg additionalPoints: Point2d
    ) = synchronized(lock) {
        areaPolygons = mutableListOf()
        areaLines = mutableListOf()
        areaLines3d = mutableListOf()
        fences = mutableListOf()
        pois = mutableListOf()
        compositeAreaPois = mutableListOf()

        this.missions = missions
        this.flights = flights

        // Find minimum altitude for the whole scene
        // (relative altitude Z are changed to a universal ASML of value 0)
        zNorm = null
        minAlt = null
        maxAlt = null

        val latLngPointsForBounds = mutableListOf<Point>()
        calculateAreaState(latLngPointsForBounds, areaState, null, false)

        // missions may decrease zNorm as well
        missions.forEach { mission ->
            updateZNorm(mission.zNormalization)
        }

        // Waypoint and trajectory altitudes are used as given, without subtracting any zNorm.
        forEachWaypointInMissions(missions) { waypoint ->
            val position = waypoint.position.asPoint()
            latLngPointsForBounds.add(position.to2Point())
            updateRelativeAltitudeMinMax(position)
        }

        forEachPointInFlight(flights) { dronePosition ->
            val position = dronePosition.point
            latLngPointsForBounds.add(position.to2Point())
            updateRelativeAltitudeMinMax(position)
        }

        additionalPoints.forEach { latLngPointsForBounds.add(Point(it)) }

        // Include the drone position if it is close enough to the scene
        dronePosition?.let {
            // The drone is tested only against the first collected point, so a drone 1.2 km from
            // it is left out even if it is near another point. With no other points the drone
            // alone defines the bounds, and in both cases its altitude is padded by 20 m.
            val astLatLng = latLngPointsForBounds.size
            val point3d = it.asPoint()
            val point2d = point3d.to2Point()
            if (astLatLng != 0) {
                val someOtherPoint = latLngPointsForBounds[0]
                if (GeoUtils.geoPointsDistanceInMeters(someOtherPoint, point2d) <
                    MIN_DRONE_DISTANCE_FROM_SCENE_METERS
                ) {
                    latLngPointsForBounds.add(point2d)
                    updateRelativeAltitudeMinMax(point3d.z + DRONE_BOUNDS_ALT_PADDING_METERS)
                }
            } else {
                latLngPointsForBounds.add(point2d)
                updateRelativeAltitudeMinMax(point3d.z + DRONE_BOUNDS_ALT_PADDING_METERS)
            }
        }

        // Must be set before findLatLngBounds, whose scale factor includes this altitude span.
        altitudeDifference = minMaxAltDelta()
        findLatLngBounds(latLngPointsForBounds)
    }

    private fun findLatLngBounds(latLngPointsForBounds: MutableList<Point>) {
        val pointCount = latLngPointsForBounds.size

        // A single point becomes five, with neighbours 20 m away to the north, east, south and
        // west, giving a 40 m by 40 m box. Zero points skip the padding, and an exception from
        // computeBoundingBox is only logged, leaving scaleFactor and anchor as they were.
        if (pointCount in 1..2) {
            // Add points around each of the few points so the bounds have an area
            val listCopy = Lists.newArrayList(latLngPointsForBounds)
            listCopy.forEach {
                latLngPointsForBounds.add(GeoUtils.movePointInGroundPlaneByMeters(it, Yaw.NORTH, DRONE_BOUNDS_ALT_PADDING_METERS))
                latLngPointsForBounds.add(GeoUtils.movePointInGroundPlaneByMeters(it, Yaw.EAST, DRONE_BOUNDS_ALT_PADDING_METERS))
                latLngPointsForBounds.add(GeoUtils.movePointInGroundPlaneByMeters(it, Yaw.SOUTH, DRONE_BOUNDS_ALT_PADDING_METERS))
                latLngPointsForBounds.add(GeoUtils.movePointInGroundPlaneByMeters(it, Yaw.WEST, DRONE_BOUNDS_ALT_PADDING_METERS))
            }
        }

        // The points are wrapped in a polygon and group only so BoundingBoxUtil can compute their
        // box; the colour, guid, name and id carry no meaning here.
        val bigPolygon = AreaPolygon.Builder()
            .addColor(0)
            .addGuid("").addName("INVALID").addId(0)
            .addPoints(latLngPointsForBounds).build()
        val boundUtil = BoundingBoxUtil(
            Tuple<Double, Double>(1.0, 1.0),
            null,
            AreaGroup.AreaGroupBuilder().addAreaPolygon(bigPolygon).build()
        )
        try {
            boundUtil.computeBoundingBox()?.let { box ->
                val max = box.boxDimensionsMeters
                // The scene's 3D diagonal maps to 2 OpenGL units: a 300 m by 400 m box with no
                // altitude span has a 500 m diagonal, so scaleFactor is 0.004 and a point 250 m
                // from the anchor lands at 1.0.
                scaleFactor = FULL_GROUND_MULTIPLICATION_FACTOR / calculateMaxDistanceInsideBox(max)
                // The anchor is fixed by the first successful box and kept on later calls, so
                // recalculating a moved scene keeps the old origin.
                if (anchor == null) {
                    anchor = box.geoBox.centerOfGravity
                }
            }
        } catch (e: Exception) {
            Log.d("3d Bounds", e.toString())
        }
        // Runs even when the box computation threw, using the previous or still-zero scaleFactor.
        computeGroundPolygonInOpenglCoordinates()
    }

    /**
     * Returns 0.0 unless both extremes were sampled.
     */
    private fun minMaxAltDelta(): Double {
        return if (maxAlt != null && minAlt != null) {
            maxAlt!! - minAlt!!
        } else {
            0.0
        }
    }

    /**
     * The ground is the fixed ±1 square lifted to normalized -0.1 m; with an altitude span of 40
     * and scaleFactor 0.004 its Z is (-0.1 - 20) × 0.004 = -0.0804.
     */
    @Synchronized
    private fun computeGroundPolygonInOpenglCoordinates() {
        // Calculate ground in OpenGL coordinates
        val normalizedGroundAltitude = normalizeAltitude(GROUND_ALTITUDE_METERS)
        val groundPoints = GROUND_POLYGON.points.map { it.to3Point(normalizedGroundAltitude) }
        groundPolygonInOpenGlCoordinates = Polygon(groundPoints)
    }

    /**
     * Diagonal of the box extended by the altitude span; dimensions 300, 400 and 0 give 500.
     */
    @Synchronized
    private fun calculateMaxDistanceInsideBox(boxMeters: Tuple<Double, Double>): Double {
        val dimensionX = boxMeters.first
        val dimensionY = boxMeters.second
        val dimensionZ = abs(minMaxAltDelta())

        return sqrt(dimensionX * dimensionX + dimensionY * dimensionY + dimensionZ * dimensionZ)
    }

    /**
     * Replaces each stored mission with the same guid; a mission not already present is not added,
     * and no bounds are recomputed.
     */
    @Synchronized
    fun updateMission(mission: Mission) {
        missions = missions.map { if (it.guid == mission.guid) mission else it }
    }

    /**
     * Subtracts zNorm from each Z when one is known, otherwise returns the input list itself.
     */
    @Synchronized
    fun normalizeZPoints(points: List<Point>) = zNorm?.let { zNorm -> points.map { it.to3Point(it.z - zNorm) } } ?: points

    @Synchronized
    fun normalizeZPoint(point: Point) = zNorm?.let { zNorm -> point.to3Point(point.z - zNorm) } ?: point

    /**
     * Widens the running range, and the first sample sets both extremes; samples 0, 35 and -5
     * leave minAlt at -5 and maxAlt at 35.
     */
    @Synchronized
    private fun updateRelativeAltitudeMinMax(altitude: Double) {
        minAlt?.let {
            if (it > altitude) {
                minAlt = altitude
            }
        } ?: run { minAlt = altitude }
        maxAlt?.let {
            if (it < altitude) {
                maxAlt = altitude
            }
        } ?: run { maxAlt = altitude }
    }

    @Synchronized
    private fun updateRelativeAltitudeMinMax(point: Point) {
        updateRelativeAltitudeMinMax(point.altitude)
    }

    /**
     * Keeps the lowest ASL value seen; a null normalization leaves zNorm unchanged.
     */
    @Synchronized
    private fun updateZNorm(areaZNorm: AreaZNormalization?) = areaZNorm?.let {
        zNorm?.let {
            if (it > areaZNorm.aslMeters) zNorm = areaZNorm.aslMeters
        } ?: run { zNorm = areaZNorm.aslMeters }
    }

    @Synchronized
    private fun forEachWaypointInMissions(missions: Collection<Mission>, waypointConsumer: Consumer<Waypoint>) =
        missions.forEach {
            it.waypoints.list.forEach(waypointConsumer::accept)
        }

    /**
     * Flattens all trajectory points of all flights, in order, before handing each drone position
     * to the consumer.
     */
    @Synchronized
    private fun forEachPointInFlight(flights: Collection<Flight>, dronePositionConsumer: Consumer<DronePositionRecord>) =
        flights.map { it.trajectory }
            .flatMap { it.points }
            .forEach {
                dronePositionConsumer.accept(it.dronePosition)
            }

    /**
     * Shifts by half the altitude span before scaling: with a span of 40 and scaleFactor 0.004,
     * altitude 30 becomes 0.04 and 0 becomes -0.08.
     */
    fun normalizeAltitude(altitude: Double) = (altitude - altitudeDifference / 2) * scaleFactor

    fun normalizeAltitude(p: Point, altitude: Double) = Point(p.x, p.y, normalizeAltitude(altitude))

    fun convertToCartesianAndNormalize(geoPolygon: Polygon): Polygon {
        val cartesianPolygonPoints = geoPolygon.points.map { normalizePointCoordinates(it) }
        return Polygon(cartesianPolygonPoints)
    }

    /**
     * Converts a geo point to meters relative to the anchor and scales it, so it needs a non-null
     * anchor. Only 3D input keeps a Z, which goes through normalizeAltitude rather than plain
     * scaling.
     */
    fun normalizePointCoordinates(geoPoint: Point) = synchronized(lock) {
        val cartesianPoint = GeoUtils.geoToCartesianMeters(anchor!!, geoPoint)
        if (!geoPoint.is3Point) {
            Point(cartesianPoint.x * scaleFactor, cartesianPoint.y * scaleFactor)
        } else {
            Point(cartesianPoint.x * scaleFactor, cartesianPoint.y * scaleFactor, normalizeAltitude(cartesianPoint.z))
        }
    }

    /**
     * Same scaling for points already in anchor-relative meters, so no anchor is needed.
     */
    fun normalizeCartPointCoordinates(cartPoint: Point): Point =
        if (!cartPoint.is3Point) {
            Point(cartPoint.x * scaleFactor, cartPoint.y * scaleFactor)
        } else {
            Point(cartPoint.x * scaleFactor, cartPoint.y * scaleFactor, normalizeAltitude(cartPoint.z))
        }

    fun normalizeCartDistance(cartDistanceMeters: Double) = cartDistanceMeters * scaleFactor

    /**
     * Scales the width by 100 × scaleFactor and bounds it with NumberUtils.minMaxBounds between
     * 1.0 and 25.0; scaleFactor 0.004 and width 5 give 2.0.
     */
    fun normalizeLineWidth(width: Double) = NumberUtils.minMaxBounds(scaleFactor * 100 * width, 1.0, 25.0)

    /**
     * Undoes only the horizontal scaling; 3D points yield null, so callers strip Z first.
     */
    private fun convertOpenGLPointToCartesian(p: Point): Point? {
        return if (p.is3Point) {
            null
        } else {
            Point(p.x / scaleFactor, p.y / scaleFactor)
        }
    }

    /**
     * With scaleFactor 0.004 the ±1 square becomes ±250 m, or ±500 m with the factor, all at the
     * projection altitude of -0.25 m.
     */
    private fun getGroundPolygonInCartesianCoordinates(withFactor: Boolean) = groundPolygonInOpenGlCoordinates!!
        .points.map { it.to2Point() }
        .map { convertOpenGLPointToCartesian(it)!! }
        .map { Point(it.x * if (withFactor) FULL_GROUND_MULTIPLICATION_FACTOR else 1.0, it.y * if (withFactor) FULL_GROUND_MULTIPLICATION_FACTOR else 1.0, GROUND_PROJECTION_ALTITUDE_METERS) }
        .let { Polygon(it) }

    /**
     * Null when no anchor exists; otherwise the ground square's corners as geo points around the
     * anchor.
     */
    fun getGroundPolygonInGeoCoordinates() = anchor?.let {
        groundPolygonInOpenGlCoordinates!!
            .points.map { it.to2Point() }
            .mapNotNull { convertOpenGLPointToCartesian(it) }
            .map { GeoUtils.cartesianMetersToGeo(anchor!!, it) }
            .let { Polygon(it) }
    }

    /**
     * Reduces the geo ground corners to max latitude, max longitude, min latitude and min
     * longitude, in that argument order; an empty corner list yields null.
     */
    fun asGeoBounds(): GeoBounds? = getGroundPolygonInGeoCoordinates()?.points?.let { points ->
        val geoPoints = points.map { it.latitude to it.longitude }
        val (lats, lons) = geoPoints.unzip()
        GeoBounds(lats.maxOrNull() ?: return null, lons.maxOrNull() ?: return null, lats.minOrNull() ?: return null, lons.minOrNull() ?: return null)
    }

    val groundPolygonInCartesianCoordinates: Polygon
        get() = getGroundPolygonInCartesianCoordinates(false)

    val groundPolygonInCartesianCoordinatesWithFactor: Polygon
        get() = getGroundPolygonInCartesianCoordinates(true)

    companion object {
        const val GROUND_LINES_OFFSET_IN_OPENGL_COORDINATES = -0.005
        const val TILES_OFFSET_IN_OPENGL_COORDINATES: Double = -0.015
        private const val GROUND_EDGE_SIZE = 1.0
        private const val GROUND_ALTITUDE_METERS = -0.1 // move a tiny bit down

        // Ground covers X times the visible area
        private const val FULL_GROUND_MULTIPLICATION_FACTOR = 2.0

        // Projection clearly lower than the ground
        const val GROUND_PROJECTION_ALTITUDE_METERS = -0.25

        // Ground polygon: vertices starting from bottom right counter clockwise
        private val GROUND_POLYGON = Polygon(
            Point(1 * GROUND_EDGE_SIZE, -1 * GROUND_EDGE_SIZE, 0.0),
            Point(1 * GROUND_EDGE_SIZE, 1 * GROUND_EDGE_SIZE, 0.0),
            Point(-1 * GROUND_EDGE_SIZE, 1 * GROUND_EDGE_SIZE, 0.0),
            Point(-1 * GROUND_EDGE_SIZE, -1 * GROUND_EDGE_SIZE, 0.0)
        )

        /**
         * Maximum distance of the drone from the scene for its position to be included in the bounds.
         */
        private const val MIN_DRONE_DISTANCE_FROM_SCENE_METERS = 1000.0

        /**
         * "Extra" altitude (in meters) added to the drone location for generating bounds
         */
        private const val DRONE_BOUNDS_ALT_PADDING_METERS = 20.0
    }
}
