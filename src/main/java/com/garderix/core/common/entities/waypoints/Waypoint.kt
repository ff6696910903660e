/*
 * Models one mission waypoint as an abstract base whose subclasses implement the replace methods
 * to produce altered waypoints. Construction fills missing yaws and gimbals with defaults and
 * bounds the speed, and the secondary constructor draws a fresh id. Action lists come from handing
 * hover time, yaws, gimbal orientations and the control-point flag to WaypointActionsBuilder. Turn
 * radius and fitted turn curve are computed from the previous and next waypoints, and each result
 * is remembered for the last neighbour pair. All three computing methods are synchronized on the
 * instance. Equality and hashCode use only the id, while contentHash reflects content.
 */
package com.garderix.core.common.entities.waypoints

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.math.CurveFittingUtil
import com.garderix.core.common.entities.mission.GimbalList
import com.garderix.core.common.entities.mission.YawList
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.NumberUtils

import java.util.Objects

abstract class Waypoint protected constructor(
    val id: Int,
    val type: WaypointType,
    val position: Position3d,
    yaws: YawList?,
    gimbals: GimbalList?,
    speed: Float,

    val waypointActionsData: WaypointActionsData?
) {
    val yaws: YawList = yaws ?: YawList.NORTH
    val gimbals: GimbalList = gimbals ?: GimbalList.DEFAULT
    /**
     * Speed is passed through NumberUtils.minMaxBounds with bounds 0 and 15.
     */
    val speed: Float = NumberUtils.minMaxBounds(speed, 0f, 15f)

    private fun getHoverMillis(): Int {
        // Hover time is 0 when no actions data is attached.
        return if (waypointActionsData == null) 0 else waypointActionsData.hoverMillis
    }

    val firstYaw: Yaw
        get() = yaws.firstYaw
    val lastYaw: Yaw
        get() = yaws.lastYaw
    val midYaw: Yaw
        get() = yaws.midYaw
    val gimbalOrientations: List<GimbalOrientation>
        get() = gimbals.gimbalOrientations
    /**
     * Subclasses may override the approach and depart yaws; by default both use the middle yaw of
     * the list.
     */
    open val approachYaw: Yaw
        get() = midYaw
    open val departYaw: Yaw
        get() = midYaw

    val isLiftoff: Boolean
        get() = type == WaypointType.LIFTOFF
    val isLanding: Boolean
        get() = type == WaypointType.LANDING
    val isRegular: Boolean
        get() = type == WaypointType.REGULAR

    /**
     * Shares the instance lock with the curve computations. Each call builds a fresh
     * WaypointActionsBuilder from this waypoint's hover time, yaws, gimbal orientations and
     * whether its type is a control point, passing the heading yaws and both flags through.
     */
    @Synchronized
    fun getWaypointActions(
        headingYaw: Yaw, nextHeadingYaw: Yaw?,
        addActionForFirstGimbal: Boolean, rotateToNextWpOrientationIfDifferent: Boolean
    ): List<WaypointAction> {
        val builder =
            WaypointActionsBuilder(headingYaw, nextHeadingYaw, getHoverMillis(), yaws, gimbalOrientations, type.isControlPoint)
        return builder.build(addActionForFirstGimbal, rotateToNextWpOrientationIfDifferent)
    }

    abstract fun replacePosition(newPosition: Position2d): Waypoint
    abstract fun replaceAltitude(newAlt: Double): Waypoint
    abstract fun replaceSpeed(speed: Float?): Waypoint
    abstract fun replaceActionData(actionsData: WaypointActionsData): Waypoint
    abstract fun replaceId(id: Int): Waypoint


    // Last computed radius, keyed by the positions of the neighbouring waypoints
    private var optimalCurveRadius: Pair<Pair<Position3d, Position3d>, Double>? = null
    @Synchronized
    fun computeOptimalCurveRadius(
        prevWp: Waypoint?, nextWp: Waypoint?,
        minWpTurnRadiusMeters: Double,
        maxWpTurnRadiusMeters: Double
    ): Double {
        // Without both neighbours there is no turn, so the minimum radius is returned and nothing
        // is stored.
        if (prevWp == null || nextWp == null) return minWpTurnRadiusMeters
        // Only the last result is kept, keyed by the two neighbour positions. Neither this
        // waypoint's own position nor the radius bounds are part of the key, so a call with
        // different bounds but the same neighbours returns the stored value.
        if (optimalCurveRadius != null && optimalCurveRadius!!.first.first == prevWp.position
            && optimalCurveRadius!!.first.second == nextWp.position
        ) {
            return optimalCurveRadius!!.second
        }
        optimalCurveRadius = Pair(
            Pair(prevWp.position, nextWp.position), _computeOptimalCurveRadius(
                prevWp, nextWp,
                minWpTurnRadiusMeters, maxWpTurnRadiusMeters
            )
        )
        return optimalCurveRadius!!.second
    }

    private fun _computeOptimalCurveRadius(
        prevWp: Waypoint, nextWp: Waypoint,
        minWpTurnRadiusMeters: Double,
        maxWpTurnRadiusMeters: Double
    ): Double {
        // This waypoint sits at the origin of a local frame at its own altitude, and the
        // neighbours are converted to Cartesian metres relative to its geographic position.
        val wpPosition = Point.ZERO2.to3Point(this.position.altitude)
        val wpPositionGeo = position.asPoint()
        val prevWpPosition =
            GeoUtils.geoToCartesianMeters(wpPositionGeo, prevWp.position.asPoint())
        val nextWpPosition =
            GeoUtils.geoToCartesianMeters(wpPositionGeo, nextWp.position.asPoint())
        // The shortest of the three sides of the triangle formed with both neighbours limits the
        // room available for the turn.
        val wpNearestDist: Double = minOf(
            wpPosition.distanceFrom(prevWpPosition),
            wpPosition.distanceFrom(
                nextWpPosition
            ),
            prevWpPosition.distanceFrom(nextWpPosition)
        )
        // Half that side minus a 0.2 metre margin is the room on each leg, so a 10 m side gives
        // 4.8.
        val projectedDistToWp = wpNearestDist / 2 - 0.2
        // Angle at this waypoint between the directions to the previous and next waypoints, from
        // the dot product of the two unit vectors. A straight pass-through gives about pi, and a
        // full reversal about 0.
        val angle = NumberUtils.acos(
            prevWpPosition.subtract(wpPosition).normalize()
                .dotProduct(nextWpPosition.subtract(wpPosition).normalize())
        )
        val curveRadiusForAngle = Math.sin(angle / 2)
        // If the room divided by sin(angle/2) exceeds 2, the radius is the larger of the minimum
        // and 2·sin(angle/2); otherwise it is the room itself. Either way it is then bounded by
        // the minimum and maximum. Example: neighbours 10 m away at a right angle give room 4.8
        // and sin 45° ≈ 0.707, a ratio of about 6.8, so with minimum 2 the result is max(2, 1.41)
        // = 2.
        var optRadius =
            if (projectedDistToWp / curveRadiusForAngle > 2) Math.max(
                minWpTurnRadiusMeters,
                2 * curveRadiusForAngle
            ) else projectedDistToWp
        optRadius = NumberUtils.minMaxBounds(
            optRadius, minWpTurnRadiusMeters,
            maxWpTurnRadiusMeters
        )
        return optRadius
    }


    // Last computed turn curve, keyed by the positions of the neighbouring waypoints
    private var curve: Pair<Pair<Position3d, Position3d>, List<Position3d>>? = null
    @Synchronized
    fun computeFittedTurnCurve(
        prevWp: Waypoint?, nextWp: Waypoint?,
        curveRadiusMeters: Double,
        curveDiscretizationAngle: Double
    ): List<Position3d> {
        // A missing neighbour yields an empty curve and leaves the stored curve untouched.
        if (prevWp == null || nextWp == null) return emptyList()
        // Uses the same single-entry store as the radius, keyed only by neighbour positions, so a
        // different radius or discretization angle with the same neighbours returns the stored
        // list.
        if (curve != null && curve!!.first.first == prevWp.position && curve!!.first.second == nextWp.position) return curve!!.second
        // A new CurveFittingUtil produces the curve through the previous, this and next positions
        // as a list of positions.
        val geoPoints = CurveFittingUtil()
            .computeFittedTurnGeo(
                prevWp.position, this.position, nextWp.position,
                curveRadiusMeters, curveDiscretizationAngle
            )
        curve = Pair(Pair(prevWp.position, nextWp.position), geoPoints)
        return geoPoints
    }

    /**
     * Unlike equals and hashCode, which use only the id, this combines id, position, yaws, gimbals
     * and speed. It therefore changes when a waypoint with the same id carries different content.
     */
    val contentHash: Int
        get() = Objects.hash(id, position.hashCode(), yaws.hashCode(), gimbals.hashCode(), speed)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so waypoints of different subclasses with equal
        // ids are not equal.
        if (other == null || javaClass != other.javaClass) return false
        val waypoint = other as Waypoint
        return id == waypoint.id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "WP Id: " + id + ", " +
                "WP Type : " + type + (if (waypointActionsData == null) "" else ", $waypointActionsData")
    }

    /**
     * Creates a waypoint with a new id taken from IdManager for the WAYPOINT target; the primary
     * constructor takes an explicit id instead.
     */
    protected constructor(
        type: WaypointType, position: Position3d,
        yaws: YawList, gimbals: GimbalList,
        speed: Float, wpActionsData: WaypointActionsData?
    ) : this(
        IdManager.nextId(IdManager.Target.WAYPOINT),
        type,
        position,
        yaws,
        gimbals,
        speed,
        wpActionsData
    )
}
