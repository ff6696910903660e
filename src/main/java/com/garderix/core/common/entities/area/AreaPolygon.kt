/*
 * Models a geographic polygon area with a height band, a scan yaw and circle and rectangle flags,
 * and is changed only through copies: each replace method calls copy() and sets one field on the
 * new instance. A copy is rebuilt from the constructor values, so its lazily filled surface-area
 * and no-fly fence caches start empty. The no-fly zone widens the footprint and the height band by
 * one offset shared by all instances. Containment is tested after projecting the fence and the
 * point into local meters around the fence's center of gravity.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.algorithms.FenceUtil
import com.garderix.core.common.entities.AtomicDouble
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Yaw
import java.util.Objects
import kotlin.math.sqrt

open class AreaPolygon protected constructor(
    id: Int?,
    guid: String?,
    name: String?,
    colorId: Int,
    latLngPoints: List<Point2d?>?,
    points: List<Point?>?
) : AbstractAreaWithPolygon(id, guid, name, colorId, latLngPoints, points) {
    var isCircle: Boolean = false
        private set
    var startHeightMeters: Double = 0.0
        private set
    var endHeightMeters: Double = 0.0
        private set
    var scanYaw: Yaw? = null
        private set
    var isRectangle: Boolean = false
        protected set

    /**
     * Both caches are filled on the first synchronized read and never reset on this instance.
     */
    private var noFlyGeoPolygonCache: Polygon? = null
    private var surfaceAreaMeters: Double? = null

    /**
     * Builds a fresh instance from the constructor values, copies the heights, yaw and flags onto
     * it, then lets the superclass add what the constructor does not take.
     */
    protected override fun <T : AbstractArea> copy(): T {
        val polygon = AreaPolygon(id, guid, name, colorId, latLngPoints, points)
        copyNonFinals(polygon)
        return super.setElementsNotInConstructorIntoCopy(polygon) as T
    }

    /**
     * Copies from this instance into the argument; convexify, copy and replaceNonPoints rely on it
     * to carry the non-constructor fields.
     */
    private fun copyNonFinals(copy: AreaPolygon) {
        copy.startHeightMeters = this.startHeightMeters
        copy.endHeightMeters = this.endHeightMeters
        copy.scanYaw = this.scanYaw
        copy.isCircle = this.isCircle
        copy.isRectangle = this.isRectangle
    }

    /**
     * Same fields as copyNonFinals but in the opposite direction: the argument's values overwrite
     * this instance's.
     */
    protected fun copyNonFinalsReversed(copy: AreaPolygon) {
        this.startHeightMeters = copy.startHeightMeters
        this.endHeightMeters = copy.endHeightMeters
        this.scanYaw = copy.scanYaw
        this.isCircle = copy.isCircle
        this.isRectangle = copy.isRectangle
    }

    /**
     * Returns a convex version of the area by taking the convex hull in local meters around the
     * center of gravity and converting the hull back to geographic points.
     */
    fun convexify(): AreaPolygon {
        val geoPolygon = this.polygon
        val centerOfGravity = geoPolygon.centerOfGravity
        val cartesianPolygon = GeoUtils.geoPolygonToCartesian(centerOfGravity, geoPolygon)
        // An already convex polygon is returned as is, with no copy made.
        if (cartesianPolygon.isConvex()) return this

        // The hull polygon gets the id, guid, name and color from the builder and the heights, yaw
        // and flags from copyNonFinals.
        val points = VectorUtils.computeConvexHullPoints(cartesianPolygon.points)
        val geoPoints = GeoUtils.cartesianMetersToGeo(centerOfGravity, points)
        return Builder()
            .addColor(colorId)
            .addName(name)
            .addId(id)
            .addGuid(guid)
            .addPoints(geoPoints)
            .build()
            .also { copyNonFinals(it) }
    }

    /**
     * Only the circle flag can be set here; heights, yaw and the rectangle flag keep their
     * defaults of 0.0, null and false.
     */
    class Builder {
        private var name: String? = null
        private var id: Int? = null
        private var guid: String? = null
        private var colorId = 0
        private var latLngPoints: List<Point2d?>? = null
        private var points: List<Point?>? = null
        private var isCircle: Boolean? = null

        /**
         * replaceIsCircle makes a second instance, so build constructs two objects and returns the
         * copy.
         */
        fun build(): AreaPolygon = AreaPolygon(id, guid, name, colorId, latLngPoints, points)
            .replaceIsCircle(isCircle ?: false)

        fun addColor(colorId: Int): Builder {
            this.colorId = colorId
            return this
        }

        fun addGuid(guid: String?): Builder {
            this.guid = guid
            return this
        }

        fun addName(name: String?): Builder {
            this.name = name
            return this
        }

        fun addId(id: Int?): Builder {
            this.id = id
            return this
        }

        fun addLatLngPoints(latLngPoints: List<Point2d?>?): Builder {
            this.latLngPoints = latLngPoints
            return this
        }

        fun addPoints(points: List<Point?>?): Builder {
            this.points = points
            return this
        }

        fun markAsCircle(): Builder {
            this.isCircle = true
            return this
        }
    }

    fun replaceStartHeight(heightMeters: Double): AreaPolygon = this.copy<AreaPolygon>().apply {
        startHeightMeters = heightMeters
    }

    fun replaceEndHeight(heightMeters: Double): AreaPolygon = this.copy<AreaPolygon>().apply {
        endHeightMeters = heightMeters
    }

    fun replaceScanYaw(yaw: Yaw?): AreaPolygon = this.copy<AreaPolygon>().apply {
        scanYaw = yaw
    }

    open fun replaceIsCircle(isCircle: Boolean): AreaPolygon = this.copy<AreaPolygon>().apply {
        this.isCircle = isCircle
    }

    open fun replaceIsRectangle(isRectangle: Boolean): AreaPolygon = this.copy<AreaPolygon>().apply {
        this.isRectangle = isRectangle
    }

    /**
     * The result takes its points from pointsFromHere and its heights, yaw and flags from
     * restFromHere.
     */
    fun replaceNonPoints(pointsFromHere: AreaPolygon, restFromHere: AreaPolygon): AreaPolygon =
        pointsFromHere.copy<AreaPolygon>().apply { restFromHere.copyNonFinals(this) }

    val surfaceArea: Double
        @Synchronized
        get() {
            // The area is computed once per instance and reused on later reads.
            if (surfaceAreaMeters == null) surfaceAreaMeters = _getSurfaceArea()
            return surfaceAreaMeters!!
        }

    private fun _getSurfaceArea(): Double = GeoUtils.calcGeoPolygonSurfaceArea(this.polygon)

    /**
     * Derived from the surface area as r = sqrt(A / π); an area of 314.16 m² gives about 10 m. It
     * is recomputed on each read.
     */
    val circleRadiusMeters: Double
        get() = sqrt(GeoUtils.calcGeoPolygonSurfaceArea(this.polygon) / Math.PI)

    /**
     * Any positive end height counts, for example 0.1.
     */
    val isBuilding: Boolean
        get() = endHeightMeters > 0

    /**
     * With the 2.5 offset, an end height of 30 gives 32.5 and a start height of 0 gives -2.5.
     */
    val noFlyEndHeightMeters: Double
        get() = endHeightMeters + noFlyZoneOffset.get()

    val noFlyStartHeightMeters: Double
        get() = startHeightMeters - noFlyZoneOffset.get()

    @Synchronized
    fun getNoFlyGeoPolygon(): Polygon? {
        if (noFlyGeoPolygonCache == null) {
            // The footprint is expanded by the shared offset.
            noFlyGeoPolygonCache = FenceUtil(polygon).computeFence(noFlyZoneOffset.get(), 36.0)
        }
        return noFlyGeoPolygonCache
    }

    fun isGeoPointContainedInNoFlyZone(
        geoPoint: Point3d,
        addNoFlyZoneOnTop: Boolean
    ): Boolean {
        // Throws if the fence computation returned null.
        val fen = getNoFlyGeoPolygon()!!
        val center = fen.centerOfGravity
        val cFen = GeoUtils.geoPolygonToCartesian(center, fen)
        // Only the upper altitude limit is checked, so a point inside the footprint at any height
        // up to the top counts, even below startHeightMeters.
        return cFen.is2DPointInside2DPolygon(
            GeoUtils.geoToCartesianMeters(center, geoPoint.asPoint().to2Point())
        ) && geoPoint.altitude <= endHeightMeters + (if (addNoFlyZoneOnTop) noFlyZoneOffset.get() else 0.0)
    }

    fun isGeoPointContainedInNoFlyZone(geoPoint: Point3d): Boolean {
        return this.isGeoPointContainedInNoFlyZone(geoPoint, true)
    }

    /**
     * Height details are left out only when the name is exactly empty; a null name still prints
     * them.
     */
    override fun toString(): String = "Polygon: $id" +
        if (name != "") {
            ", Name: $name, height: ${NumberUtils.smartPrintDouble(startHeightMeters)}-${NumberUtils.smartPrintDouble(endHeightMeters)}"
        } else {
            ""
        }

    /**
     * Scan yaw and the circle and rectangle flags do not affect this hash.
     */
    override fun getContentHash(): Int = Objects.hash(super.getContentHash(), endHeightMeters, startHeightMeters)

    companion object {
        // Shared by every instance and read on each use, so a change applies to every area, though
        // fences already cached keep the old offset.
        private val noFlyZoneOffset = AtomicDouble(2.5)

        // Shifts every point by the offset between the original and the new center, keeping the shape in meters.
        fun moveGeoPolygon(
            areaPolygon: AreaPolygon, originalCenter: Point2d?,
            newCenter: Point2d?
        ): AreaPolygon {
            val newCenterPoint = Point(newCenter)
            val originalCenterPoint = Point(originalCenter)
            // Each point throws if null.
            val newGeoPolygon = areaPolygon.polygon.points
                .map { GeoUtils.geoToCartesianMeters(originalCenterPoint, it!!) }
                .map { GeoUtils.cartesianMetersToGeo(newCenterPoint, it!!) }

            return areaPolygon.replacePoints(newGeoPolygon) as AreaPolygon
        }
    }
}
