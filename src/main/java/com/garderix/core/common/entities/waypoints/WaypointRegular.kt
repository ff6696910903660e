/*
 * Models a regular mission waypoint as an immutable value: each edit builds a new WaypointRegular
 * through the full constructor and returns it. Beyond the base Waypoint it holds an optional
 * facing direction and optional panorama parameters. The id, position, altitude and speed
 * replacements pass the copy through directIfNeeded, so a point-of-interest direction re-aims the
 * yaws and gimbal from the new spot. replaceMidYaw and replaceGimbalOrientations instead drop the
 * direction. When panorama parameters are set, the approach and depart yaws come from the shot
 * order built by getYawsAndGimbalsSequence.
 */
package com.garderix.core.common.entities.waypoints

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.json.WaypointPanoramaParams
import com.garderix.core.common.entities.mission.GimbalList
import com.garderix.core.common.entities.mission.ParametricMissionFunctionUtils
import com.garderix.core.common.entities.mission.YawList
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.asPoint
import kotlin.math.roundToInt

/**
 * The waypoint type is always passed to the base as REGULAR; direction and panorama parameters are
 * the only state added here.
 */
class WaypointRegular : Waypoint {

    /** Current fixed direction the drone/gimbal will face. Used only for orienting, see [yaws]. */
    val direction: WaypointDirection?

    /** Panorama params. */
    val waypointPanoramaParams: WaypointPanoramaParams?

    constructor(
        id: Int,
        point: Position3d,
        yaws: YawList,
        gimbals: GimbalList,
        speed: Float,
        wpActionsData: WaypointActionsData?,
        direction: WaypointDirection?,
        waypointPanoramaParams: WaypointPanoramaParams?,
    ) : super(id, WaypointType.REGULAR, point, yaws, gimbals, speed, wpActionsData) {
        this.direction = direction
        this.waypointPanoramaParams = waypointPanoramaParams
    }

    /**
     * Same fields as the first constructor, but no id is passed to the base constructor.
     */
    constructor(
        point: Position3d,
        yaws: YawList,
        gimbals: GimbalList,
        speed: Float,
        wpActionsData: WaypointActionsData?,
        direction: WaypointDirection?,
        waypointPanoramaParams: WaypointPanoramaParams?
    ) : super(WaypointType.REGULAR, point, yaws, gimbals, speed, wpActionsData) {
        this.direction = direction
        this.waypointPanoramaParams = waypointPanoramaParams
    }

    /**
     * Leaves direction and panorama parameters null, so the waypoint starts with no aiming and
     * isPanorama is false.
     */
    constructor(
        point: Position3d,
        yaws: YawList,
        gimbals: GimbalList,
        speed: Float,
        wpActionsData: WaypointActionsData?
    ) : super(WaypointType.REGULAR, point, yaws, gimbals, speed, wpActionsData) {
        this.direction = null
        this.waypointPanoramaParams = null
    }

    /**
     * True when either list holds more than one entry, e.g. three yaws with a single gimbal
     * orientation still counts as multi-shot.
     */
    val isMultiShot: Boolean
        get() = yaws.size > 1 || gimbalOrientations.size > 1

    /**
     * Only the flagged parts are compared; with both flags false the result is always true.
     */
    fun isIdentical(
        other: WaypointRegular,
        testYaws: Boolean,
        testGimbals: Boolean
    ): Boolean {
        return (!testYaws || this.yaws == other.yaws) && (!testGimbals || this.gimbalOrientations == other.gimbalOrientations)
    }

    /**
     * Recompute current direction, if currently set.
     */
    private fun directIfNeeded(wp: WaypointRegular): WaypointRegular {
        // Only a non-null direction triggers re-aiming, and toggle is passed as false so
        // rebuilding a waypoint can never clear its own direction.
        val currentDirection = wp.direction
        if (currentDirection != null) {
            return wp.updateDirection(currentDirection, true, false)
        }
        return wp
    }

    override fun replaceId(id: Int): WaypointRegular {
        return directIfNeeded(
            WaypointRegular(id, position, yaws, gimbals, speed, waypointActionsData, direction, waypointPanoramaParams)
        )
    }

    override fun replacePosition(newPosition: Position2d): WaypointRegular {
        return directIfNeeded(
            WaypointRegular(
                id,
                Position3d(newPosition, position.altitude),
                yaws,
                gimbals,
                speed,
                waypointActionsData,
                direction,
                waypointPanoramaParams
            )
        )
    }

    override fun replaceAltitude(newAlt: Double): WaypointRegular {
        return directIfNeeded(
            WaypointRegular(
                id,
                Position3d(position.point2d, newAlt),
                yaws,
                gimbals,
                speed,
                waypointActionsData,
                direction,
                waypointPanoramaParams
            )
        )
    }

    /**
     * A null speed is stored as 0F.
     */
    override fun replaceSpeed(speed: Float?): WaypointRegular {
        val wp = WaypointRegular(
            id,
            position,
            yaws,
            gimbals,
            speed ?: 0F,
            waypointActionsData,
            direction,
            waypointPanoramaParams
        )
        return directIfNeeded(wp)
    }

    /**
     * Direction is copied as is; unlike the other replace methods this one does not run
     * directIfNeeded.
     */
    override fun replaceActionData(actionsData: WaypointActionsData): WaypointRegular {
        return WaypointRegular(
            id,
            position,
            yaws,
            gimbals,
            speed,
            actionsData,
            direction,
            waypointPanoramaParams
        )
    }

    /**
     * Rotates the whole yaw list to the new mid yaw and clears direction, so later id, position or
     * speed edits will not re-aim the yaws back toward the old target.
     */
    fun replaceMidYaw(newYaw: Yaw): WaypointRegular {
        return WaypointRegular(
            id,
            position,
            yaws = yaws.rotate(newYaw),
            gimbals,
            speed,
            waypointActionsData,
            direction = null,
            waypointPanoramaParams = waypointPanoramaParams,
        )
    }

    fun replaceGimbalOrientations(gimbalList: GimbalList): WaypointRegular {
        return WaypointRegular(
            id,
            position,
            yaws = yaws,
            gimbalList,
            speed,
            waypointActionsData,
            direction = null,
            waypointPanoramaParams = waypointPanoramaParams,
        )
    }

    /**
     * Collapses both yaws and gimbals to a single entry each, keeping direction and panorama
     * parameters.
     */
    fun replaceWithSingleShot(): Waypoint {
        return WaypointRegular(
            id,
            position,
            yaws.replaceWithSingle(),
            gimbals.replaceWithSingle(),
            speed,
            waypointActionsData,
            direction,
            waypointPanoramaParams,
        )
    }

    /**
     * Only the yaw list is rebuilt from the count and angle step; gimbals stay as they are.
     */
    fun replaceWithMultiShot(
        dirCount: Int, angleDelta: Int
    ): WaypointRegular {
        return WaypointRegular(
            id,
            position,
            yaws.replaceWithMultiple(dirCount, angleDelta.toDouble()),
            gimbals,
            speed,
            waypointActionsData,
            direction,
            waypointPanoramaParams,
        )
    }

    /**
     * With a null direction and orientToDirection false, updateDirection skips re-aiming and
     * returns a copy with direction null and the current yaws and gimbals.
     */
    fun removeDirection(): WaypointRegular {
        return updateDirection(null, false, false)
    }

    /**
     * Sets the direction, or clears it when the point is null, without recomputing yaws or
     * gimbals; re-aiming happens on the next replace call that runs directIfNeeded.
     */
    fun replacePointDirection(geoPointToLookAt: Point?): WaypointRegular {
        val direction = geoPointToLookAt?.let { WaypointDirection(it) }
        return WaypointRegular(
            id,
            position,
            yaws,
            gimbals,
            speed,
            waypointActionsData,
            direction,
            waypointPanoramaParams,
        )
    }

    fun updateDirection(
        direction: WaypointDirection?,
        orientToDirection: Boolean,
        toggleIfSameDirection: Boolean,
    ): WaypointRegular {
        // Local copies shadow the parameter and the properties so the branches below can rewrite
        // them before the single rebuild at the end.
        var direction = direction
        var yaws = yaws
        var gimbalOrientations = gimbalOrientations
        if (direction != null && orientToDirection) {
            // Passing the same direction again with the toggle flag set unsets it, while yaws and
            // gimbals are kept.
            if (this.direction == direction && toggleIfSameDirection) {
                // unset direction
                direction = null
            } else {
                val poi = direction.poi
                if (poi != null) {
                    // recompute yaws and gimbal to face the poi
                    val poiRelativeToThisWaypointCoords = GeoUtils.geoToCartesianMeters(position.asPoint(), poi.point3d.asPoint())
                    val poiRelativeToThisWaypoint = ParametricMissionFunctionUtils.computeDronePositionForPoiAndPos(
                        poiRelativeToThisWaypointCoords,
                        Point.ZERO3.to3Point(position.altitude),
                    )

                    // The whole yaw list is rotated to the computed yaw, while the gimbal list is
                    // replaced by one orientation, so a multi-gimbal waypoint collapses to a
                    // single gimbal; the !! throws if the computation yields no gimbal
                    // orientation.
                    yaws = yaws.rotate(poiRelativeToThisWaypoint.yaw)
                    gimbalOrientations = listOf(poiRelativeToThisWaypoint.gimbalOrientation!!)
                }
            }
        }

        // A direction without a POI, or with orientToDirection false, reaches here with unchanged
        // yaws and gimbals.
        return WaypointRegular(
            id,
            position,
            yaws,
            GimbalList.build(gimbalOrientations),
            speed,
            waypointActionsData,
            direction,
            waypointPanoramaParams,
        )
    }

    /**
     * @param geoPointToLookAt null leaves the waypoint unchanged
     * @return updated waypoint
     */
    fun updateDirection(
        geoPointToLookAt: Point?
    ): WaypointRegular {
        // A null point returns this same instance rather than a copy.
        if (geoPointToLookAt == null) return this
        val yaws = yaws
        val poiRelativeToThisWaypointCoords = GeoUtils.geoToCartesianMeters(position.asPoint(), geoPointToLookAt)
        val dronePositionComputedMaybePoi = ParametricMissionFunctionUtils.computeDronePositionForPoiAndPos(
            poiRelativeToThisWaypointCoords,
            Point.ZERO3.to3Point(position.altitude),
        )

        // Unlike the other overload, the stored direction field is kept unchanged while yaws and
        // gimbal are aimed at the given point.
        return WaypointRegular(
            id,
            position,
            yaws.rotate(dronePositionComputedMaybePoi.yaw),
            GimbalList.build(listOf(dronePositionComputedMaybePoi.gimbalOrientation!!)),
            speed,
            waypointActionsData,
            direction,
            waypointPanoramaParams,
        )
    }

    /**
     * Id, position, speed, direction and panorama parameters come from this waypoint; gimbals come
     * from the argument, not from either waypoint.
     */
    fun combineIntoMultiShot(
        other: WaypointRegular,
        combineYaws: Boolean,
        gimbals: GimbalList
    ): WaypointRegular {
        val joinedYaws = mutableListOf<Yaw>()
        joinedYaws.addAll(this.yaws.yaws)
        if (combineYaws) {
            joinedYaws.addAll(other.yaws.yaws)
        }

        // This waypoint's action data wins; the other's is used only when this one has none.
        val expectOneActionData =
            this.waypointActionsData ?: other.waypointActionsData

        return WaypointRegular(
            id,
            position,
            YawList(yaws = joinedYaws),
            gimbals,
            speed,
            expectOneActionData,
            direction,
            waypointPanoramaParams,
        )
    }

    val isPanorama: Boolean get() = waypointPanoramaParams != null

    fun convertToPanorama(params: WaypointPanoramaParams): WaypointRegular {
        // An empty levels list stores null, so the result is not a panorama and behaves like
        // convertToRegular.
        return WaypointRegular(
            id,
            position,
            yaws,
            gimbals,
            speed,
            waypointActionsData,
            direction,
            if (params.levels.isNotEmpty()) params else null
        )
    }

    fun convertToRegular(): WaypointRegular {
        return WaypointRegular(
            id,
            position,
            yaws,
            gimbals,
            speed,
            waypointActionsData,
            direction,
            null
        )
    }

    override val approachYaw: Yaw
        get() =
            if (isPanorama) {
                // A panorama waypoint is approached at its mid yaw rather than the base class
                // value.
                midYaw
            } else {
                super.approachYaw
            }

    override val departYaw: Yaw
        get() =
            if (isPanorama) {
                // depart facing the yaw of the last shot in the sequence
                val yawsAndGimbalsSequence = getYawsAndGimbalsSequence()
                // The first element of the last pair is the yaw in whole degrees of the final
                // shot.
                Yaw(yawsAndGimbalsSequence[yawsAndGimbalsSequence.size - 1].first.toDouble())
            } else {
                super.departYaw
            }

    /**
     * Returns (yaw degrees, gimbal pitch degrees) pairs in shooting order; a non-panorama waypoint
     * yields one pair from the rounded mid yaw and the first gimbal's pitch.
     */
    fun getYawsAndGimbalsSequence(): List<Pair<Int, Int>> {
        if (!isPanorama) return mutableListOf(Pair(midYaw.clockwiseFromNorthDegrees.roundToInt(), gimbals.getFirstGimbalOrientation().pitch.pitchDegrees.roundToInt()))
        val levels = waypointPanoramaParams!!.levels
        // Shadows the midYaw property; for a panorama approachYaw returns midYaw, so the value is
        // the same.
        val midYaw = approachYaw
        val approachYawDeegrees = Math.round(midYaw!!.clockwiseFromNorthDegrees).toInt()
        val yawsAndGimbals = mutableListOf<Pair<Int, Int>>()

        levels.forEach { (gimbalDegrees, yawCount) ->
            if (gimbalDegrees == -90 && yawCount == 2) {
                // A straight-down level with two shots uses yaws 0 and 90 instead of the evenly
                // spread 0 and 180.
                yawsAndGimbals.add(Pair(0, -90))
                yawsAndGimbals.add(Pair(90, -90))
            } else {
                // Shots are spread evenly from 0: four shots give a step of 90 and angles 0, 90,
                // 180, 270; a count of zero gives an empty range and adds nothing.
                val deltaAngle: Double = 360.0 / yawCount.toDouble()
                val angles =
                    (0..<yawCount).map { i -> (0 + deltaAngle * i).roundToInt() }.toMutableList()

                // A zero approach yaw keeps the natural order; the general branch would start at
                // 90 instead, since 0 is counted as not past it.
                if (approachYawDeegrees == 0) {
                    yawsAndGimbals.addAll(angles.map { a -> Pair(a, gimbalDegrees) })
                } else {
                    // start the level at the first angle past the approach yaw, then wrap around
                    val nearestIndexOfYawForApprox =
                        angles.takeWhile { it <= approachYawDeegrees }.size

                    yawsAndGimbals.addAll(angles.subList(nearestIndexOfYawForApprox, angles.size)
                        .map { a -> Pair(a, gimbalDegrees) },
                    )
                    yawsAndGimbals.addAll(angles.subList(0, nearestIndexOfYawForApprox)
                        .map { a -> Pair(a, gimbalDegrees) },
                    )
                }
            }
        }

        // Levels appear in the order listed in the panorama parameters, each contributing its
        // shots in sequence.
        return yawsAndGimbals
    }
}
