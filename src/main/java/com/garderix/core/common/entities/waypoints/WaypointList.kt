/*
 * Holds an ordered set of waypoints keyed by id and answers route queries over it: neighbours,
 * liftoff and landing, spacing, total path length, and conversion between a waypoint or a point on
 * the route and a 0..1 fraction of that length. Path measures project each position to Cartesian
 * meters around an anchor (the mean position) and walk the route through forEachWaypoint, which
 * can add ground-level copies of liftoff and landing at both ends. The anchor and both total
 * distances are computed lazily and cached under the instance lock. Editing methods build and
 * return new lists through Builder, which keys entries by id and can merge consecutive regular
 * waypoints at one position.
 */
package com.garderix.core.common.entities.waypoints

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.geo.Yaw
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.core.common.entities.math.Section
import com.garderix.core.common.entities.mission.GimbalList
import com.garderix.core.common.entities.mission.YawList
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.NumberUtils
import java.util.concurrent.atomic.AtomicBoolean
import java8.util.stream.StreamSupport
import kotlin.math.min

/**
 * The constructor is private, so instances come only from Builder, prepend and append, each of
 * which keys the map by waypoint id.
 */
class WaypointList private constructor(private val waypoints: java.util.LinkedHashMap<Int, Waypoint>) {
    val waypointsList: List<Waypoint>

    init {
        // A copy of the map values in insertion order, taken once; getFirst and getLast index into
        // it using the map's size, so both must hold the same entries.
        waypointsList = waypoints.toList().map { it.second }
    }

    /**
     * Keeps overwriting on every REGULAR match, so the last one in order wins; null when there is
     * none. The cast relies on the REGULAR type meaning a WaypointRegular instance.
     */
    fun getLastRegular(): WaypointRegular? {
        var lastRegular: WaypointRegular? = null
        for (waypoint in getWaypoints()) {
            if (waypoint.type === WaypointType.REGULAR) {
                lastRegular = waypoint as WaypointRegular
            }
        }
        return lastRegular
    }

    fun getFirst(): Waypoint? {
        return if (!waypoints.isEmpty()) waypointsList[0] else null
    }

    fun getLast(): Waypoint? {
        return if (!waypoints.isEmpty()) waypointsList[waypoints.size - 1] else null
    }

    fun getSize(): Int {
        return waypoints.size
    }

    /**
     * Liftoff waypoints are skipped and never become prev, so the first measured pair starts after
     * them; -1 is returned when fewer than two other waypoints exist. Example: spacings 5 m then 3
     * m give 5 on the first pair and min(5, 3) = 3 afterwards.
     */
    val minConsecutiveWpDistanceInMeters: Double
        get() {
            var prev: Waypoint? = null
            var minDist = -1.0
            for (waypoint in waypointsList) {
                if (waypoint.type === WaypointType.LIFTOFF) {
                    continue
                }
                if (prev != null) {
                    val t = GeoUtils.geoPointsDistanceInMeters(
                        prev.position.asPoint(),
                        waypoint.position.asPoint()
                    )
                    // A negative minDist means no pair has been measured yet, so the first
                    // distance is taken as is.
                    minDist = if (minDist < 0) t else min(minDist, t).toDouble()
                }
                prev = waypoint
            }
            return minDist
        }

    /**
     * Only pairs where both waypoints are REGULAR count toward the average, so a control waypoint
     * between two regular ones breaks the chain; each regular waypoint adds one photo per yaw.
     * Example: R1, R2 10 m apart, then a landing, with two yaws each, gives (10.0, 4); no regular
     * pairs gives an average of 0.0.
     */
    fun getAvgDensityInMetersAndPhotoCount(): Pair<Double, Int> {
        var prev: Waypoint? = null
        var count = 0
        var sum = 0.0
        var photoCount = 0
        for (waypoint in waypointsList) {
            if (prev != null && prev.type === WaypointType.REGULAR && waypoint.type === WaypointType.REGULAR) {
                sum += GeoUtils.geoPointsDistanceInMeters(
                    prev.position.asPoint(),
                    waypoint.position.asPoint()
                )
                count++
            }
            if (waypoint.type === WaypointType.REGULAR) {
                photoCount += waypoint.yaws.size
            }
            prev = waypoint
        }
        return Pair(if (count != 0) sum / count else 0.0, photoCount)
    }

    /**
     * A liftoff counts only when it is the first waypoint, and getLanding likewise needs the
     * landing to be last, unlike getFirstByType, which searches the whole list.
     */
    fun getLiftoff(): WaypointControl? {
        val wp = getFirst()
        return if (wp != null && wp.type === WaypointType.LIFTOFF) wp as WaypointControl else null
    }

    fun getLanding(): WaypointControl? {
        val wp = getLast()
        return if (wp != null && wp.type === WaypointType.LANDING) wp as WaypointControl else null
    }

    fun getAllWaypointIds(): List<Int> {
        return getWaypoints().map { it.id }.toList()
    }

    /**
     * Null until the first getAnchor call; wpIdToFraction reads it directly and depends on
     * getAnchor having filled it.
     */
    private var anchor: Point? = null

    /**
     * The anchor is the component-wise mean of all positions, e.g. (0,0) and (2,4) sum to (2,4)
     * and times 1/2 give (1,2). With no waypoints reduce throws. Computed once and then reused.
     */
    @Synchronized
    fun getAnchor(): Point {
        if (anchor == null) {
            anchor = waypoints.values.map { waypoint: Waypoint -> waypoint.position.asPoint() }
                .reduce { f: Point, s: Point -> f.add(s) }
                .multiply(1.0 / waypoints.size)
        }
        return anchor!!
    }

    /**
     * -1 marks "not computed yet"; a real path length is never negative, so the check below is
     * enough.
     */
    private var totalDistanceMetersWithGroundPoints = -1.0
    private var totalDistanceMetersWithoutGroundPoints = -1.0

    @Synchronized
    fun getTotalDistanceMeters(withGroundPoints: Boolean): Double {
        return if (withGroundPoints) {
            if (totalDistanceMetersWithGroundPoints < 0) {
                totalDistanceMetersWithGroundPoints = _computeTotalDistanceMeters(true)!!
            }
            totalDistanceMetersWithGroundPoints
        } else {
            if (totalDistanceMetersWithoutGroundPoints < 0) {
                totalDistanceMetersWithoutGroundPoints = _computeTotalDistanceMeters(false)!!
            }
            totalDistanceMetersWithoutGroundPoints
        }
    }

    /**
     * Measures from a liftoff in first place to whatever waypoint follows it, of any type; with
     * ground points the liftoff altitude is added as the climb, e.g. 30 m across plus 20 m
     * altitude gives 50. Returns 0.0 without such a liftoff or following waypoint.
     */
    fun getDistanceToFirstRegularWp(withGroundPoints: Boolean): Double {
        val liftoff = getLiftoff()
        if (liftoff != null) {
            val firstRegular = getNext(liftoff.id)
            if (firstRegular != null) {
                val flightPlaneDist =
                    GeoUtils.geoPointsDistanceInMeters(liftoff.position.asPoint(), firstRegular.position.asPoint())
                return if (withGroundPoints) {
                    flightPlaneDist + liftoff.position.altitude
                } else flightPlaneDist
            }
        }
        return 0.0
    }

    /**
     * Sums straight Cartesian distances between each visited waypoint and the one before; the
     * consumer always returns false, so the whole route is walked. SingleValue holders carry the
     * running state between consumer calls.
     */
    private fun _computeTotalDistanceMeters(withGroundPoints: Boolean): Double? {
        val lastCart = com.garderix.core.common.entities.SingleValue<Point?>(null)
        val totalDistanceMeters = com.garderix.core.common.entities.SingleValue(0.0)
        val anchor = getAnchor()
        forEachWaypoint(withGroundPoints) { wp: Waypoint ->
            val cart = GeoUtils.geoToCartesianMeters(
                anchor,
                wp.position.asPoint()
            )
            if (lastCart.value != null) {
                totalDistanceMeters.value = totalDistanceMeters.value + lastCart.value!!.distanceFrom(cart)
            }
            lastCart.value = cart
            false
        }
        return totalDistanceMeters.value
    }

    /**
     * This is the map's own values view in insertion order, not a copy.
     */
    fun getWaypoints(): MutableCollection<Waypoint> {
        return waypoints.values
    }

    fun containsWaypoint(id: Int): Boolean {
        return getWaypoint(id) != null
    }

    /**
     * True as soon as one id is present; an empty set gives false.
     */
    fun containsAnyOfWaypoint(waypointIds: Set<Int>): Boolean {
        return StreamSupport.stream(waypointIds).filter { id: Int -> containsWaypoint(id) }.findFirst().isPresent
    }

    /**
     * Visits, in order, a copy of the liftoff set to altitude 0, every stored waypoint, then a
     * ground copy of the landing; the ground copies appear only when asked for and when such a
     * type exists anywhere in the list. The consumer returns true to stop, and stopping inside the
     * main loop also skips the landing copy.
     */
    fun forEachWaypoint(
        withGroundStartEnd: Boolean,
        waypointConsumer: (Waypoint) -> Boolean
    ) {
        if (withGroundStartEnd) {
            val liftoff = getFirstByType(WaypointType.LIFTOFF)
            if (liftoff != null && waypointConsumer(liftoff.replaceAltitude(0.0))) return
        }
        for (waypoint in getWaypoints()) {
            if (waypointConsumer(waypoint)) return
        }
        if (withGroundStartEnd) {
            val landing = getFirstByType(WaypointType.LANDING)
            if (landing != null) {
                waypointConsumer(
                    landing.replaceAltitude(0.0)
                )
            }
        }
    }

    /**
     * Ids with no waypoint are skipped; the result is a HashSet, so the route order is lost.
     */
    fun getWaypoints(waypointIds: Set<Int>, filter: java8.util.function.Predicate<Waypoint>): Set<Waypoint> {
        val wps = HashSet<Waypoint>(waypointIds.size)
        StreamSupport.stream(waypointIds).forEach { o: Int ->
            val wp = waypoints[o]
            if (wp != null && filter.test(wp)) {
                wps.add(wp)
            }
        }
        return wps
    }

    fun getWaypoint(id: Int): Waypoint? {
        return waypoints[id]
    }

    fun getFirstByType(type: WaypointType): Waypoint? {
        return waypointsList.firstOrNull { it.type === type }
    }

    /**
     * Advances the iterator up to the matching id, then returns the element after it. Example: ids
     * [1,2,3], getNext(2) gives 3; the last id or an unknown id exhausts the iterator and yields
     * null.
     */
    fun getNext(wpId: Int): Waypoint? {
        val iter = getWaypoints().iterator()
        while (iter.hasNext()) {
            val wp = iter.next()
            if (wp.id == wpId) {
                break
            }
        }
        return if (iter.hasNext()) iter.next() else null
    }

    /**
     * Returns the waypoint just before the matching id, null when it is first; if the id is absent
     * the loop runs out and the final waypoint is returned.
     */
    fun getPrev(wpId: Int): Waypoint? {
        var last: Waypoint? = null
        for (wp in getWaypoints())
        {
            if (wp.id == wpId) {
                break
            }
            last = wp
        }
        return last
    }

    fun containsWaypointType(type: WaypointType): Boolean {
        return waypoints.values.any { it.type === type }
    }

    fun getSize(filter: java8.util.function.Predicate<Waypoint>): Int {
        return StreamSupport.stream(waypoints.values).filter(filter).count().toInt()
    }

    /**
     * Rebuilds in the same order, swapping in the waypoint whose id matches; when no id matches,
     * an unchanged copy comes back.
     */
    fun replaceWaypoint(waypoint: Waypoint): WaypointList {
        val builder = builder()
        for (wp in waypoints.entries) {
            builder.add(if (wp.key == waypoint.id) waypoint else wp.value)
        }
        return builder.build()
    }

    /**
     * Membership is checked by waypoint equality in the set, not by id; a replacement carrying a
     * different id is keyed by that new id in the builder.
     */
    fun replaceWaypoints(
        wpIds: Set<Waypoint>,
        waypointReplacer: java8.util.function.Function<Waypoint, Waypoint>
    ): WaypointList {
        val builder = builder()
        for (wp in waypoints.values.map { x -> if (wpIds.contains(x)) waypointReplacer.apply(x) else x }) {
            builder.add(wp)
        }
        return builder.build()
    }

    /**
     * Waypoints rejected by the filter are left out of the result rather than kept unchanged; a
     * null filter keeps and replaces all of them.
     */
    fun replaceWaypointsWithFilter(
        filter: java8.util.function.Predicate<Waypoint>?,
        waypointReplacer: java8.util.function.Function<Waypoint, Waypoint>
    ): WaypointList {
        val builder = builder()

        for (wp in waypoints.values.filter { filter == null || filter.test(it) }.map { waypointReplacer.apply(it) }) {
            builder.add(wp)
        }
        return builder.build()
    }

    fun removeWaypoints(wpIds: Set<Int?>, typeFilter: WaypointType?): WaypointList {
        val builder = builder()
        for (wp in waypoints.values) {
            if (!wpIds.contains(wp.id) || (null != typeFilter && typeFilter !== wp.type)) {
                builder.add(wp)
            }
        }
        return builder.build()
    }

    /**
     * Only the horizontal part of the vector is used, turned into a heading and a length, e.g. a
     * horizontal part of (3,4) moves each waypoint 5 m. Because it goes through
     * replaceWaypointsWithFilter, waypoints outside the filter are dropped from the result.
     */
    fun shiftByMetricVector(
        filter: java8.util.function.Predicate<Waypoint>?,
        shiftVector: Point
    ): WaypointList {
        val shiftVecAs2D = shiftVector.to2Point()
        val yaw = Yaw.fromCartPoint(shiftVecAs2D.asPoint2d())
        val dist = shiftVecAs2D.distanceFrom(Point.ZERO2)
        return replaceWaypointsWithFilter(
            filter,
            java8.util.function.Function<Waypoint, Waypoint> { wp: Waypoint ->
                wp.replacePosition(
                    GeoUtils.movePointInGroundPlaneByMeters(wp.position.asPoint(), yaw, dist).asPoint2d()
                )
            })
    }

    /**
     * For each selected waypoint, a new regular waypoint is inserted at the midpoint with its
     * previous neighbour (addBefore) or its next one. A selected first waypoint with addBefore
     * falls through to the after case, and a selected last waypoint without a usable neighbour is
     * kept with nothing added. Speed and action data of the new waypoint always come from wp1,
     * which is the later waypoint in the before case.
     */
    fun addWaypoints(wpIds: Set<Int>, addBefore: Boolean): WaypointList {
        val builder: Builder = builder()
        val wpsList: List<Waypoint> = waypointsList
        var last: Waypoint? = null

        for (i in wpsList.indices) {
            val wp1 = wpsList[i]

            if (wpIds.contains(wp1.id)) {
                if (addBefore && last != null) {
                    val midPoint = findMidPoint(last.position.asPoint(), wp1.position.asPoint())
                    val midYaw = midYaw(last, wp1)
                    val midGimbalOrientationList = findMidGimbal(last, wp1)
                    val newWp = WaypointRegular(
                        midPoint.asPoint3d(),
                        YawList(midYaw),
                        midGimbalOrientationList,
                        wp1.speed,
                        wp1.waypointActionsData
                    )
                    builder.add(newWp)
                    builder.add(wp1)
                } else if (i + 1 < wpsList.size) {
                    val wp2 = wpsList[i + 1]
                    val midPoint = findMidPoint(wp1.position.asPoint(), wp2.position.asPoint())
                    val midYaw = midYaw(wp1, wp2)
                    val midGimbalOrientationList = findMidGimbal(wp1, wp2)
                    val newWp = WaypointRegular(
                        midPoint.asPoint3d(),
                        YawList(midYaw),
                        midGimbalOrientationList,
                        wp1.speed,
                        wp1.waypointActionsData
                    )
                    builder.add(wp1)
                    builder.add(newWp)
                } else {
                    builder.add(wp1)
                }
            } else {
                builder.add(wp1)
            }
            last = wp1
        }
        return builder.build()
    }

    //in case one of the waypoints is liftoff or landing, the yaw of the other is used as the mid yaw
    private fun midYaw(wp1: Waypoint, wp2: Waypoint): Yaw {
        // When both waypoints are control types, the first branch applies and wp2's yaw is taken;
        // the !! calls require the used yaws to be non-null.
        val midYaw: Yaw
        if (wp1.type === WaypointType.LIFTOFF || wp1.type === WaypointType.LANDING) {
            midYaw = wp2.midYaw!!
        } else if (wp2.type === WaypointType.LIFTOFF || wp2.type === WaypointType.LANDING) {
            midYaw = wp1.midYaw!!
        } else {
            midYaw = findMidPointYaw(wp1.midYaw!!, wp2.midYaw!!)
        }
        return midYaw
    }


    /**
     * After a liftoff or an empty first list, the next waypoint's orientations are copied, or a
     * single horizontal one if that is empty too. Before a landing or an empty second list, prev's
     * orientations are copied. Otherwise the result is one orientation whose pitch blends the two
     * first pitches with weight 0.5; later gimbals are ignored.
     */
    private fun findMidGimbal(prev: Waypoint, next: Waypoint): GimbalList {
        val gimbalOrientations1 = prev.gimbalOrientations
        val gimbalOrientations2 = next.gimbalOrientations
        if (gimbalOrientations1.isEmpty() || prev.type === WaypointType.LIFTOFF) {
            return GimbalList.build(if (gimbalOrientations2.isEmpty()) builddefaultGimbals() else gimbalOrientations2)
        } else if (gimbalOrientations2.isEmpty() || next.type === WaypointType.LANDING) {
            return GimbalList.build(if (gimbalOrientations1.isEmpty()) builddefaultGimbals() else gimbalOrientations1)
        }
        val firstAvgPitch =
            GimbalPitch.weightedAveragePitch(gimbalOrientations1[0].pitch, gimbalOrientations2[0].pitch, 0.5)
        return GimbalList.build(GimbalOrientation(firstAvgPitch))
    }

    private fun builddefaultGimbals(): List<GimbalOrientation> {
        return listOf(GimbalOrientation(GimbalPitch.HORIZONTAL))
    }

    private fun findMidPointYaw(yawStart: Yaw, yawEnd: Yaw): Yaw {
        return Yaw.findMidYaw(yawStart, yawEnd)
    }

    /**
     * Adds half of the difference vector to the start. Example: start (2,2), end (6,4): difference
     * (4,2), midpoint of that section (2,1), result (4,3).
     */
    private fun findMidPoint(pointStart: Point, pointEnd: Point): Point {
        return pointStart.add(Section(Point.ZERO3, pointEnd.subtract(pointStart)).getMidPoint())
    }

    /**
     * Reversing puts the former landing first, so control waypoints swap roles to keep a liftoff
     * at the start and a landing at the end.
     */
    fun reverse(): WaypointList {
        val lst = getWaypoints().toMutableList()
        lst.reverse() //transfer liftoff and landing waypoints
        return builder()
            .addAll(
                lst.map { wp: Waypoint ->
                    when (wp.type) {
                        WaypointType.LIFTOFF -> (wp as WaypointControl).convertToLand()
                        WaypointType.LANDING -> (wp as WaypointControl).convertToLiftoff()
                        else -> wp
                    }
                })
            .build()
    }

    /**
     * Rotates the regular waypoints so the chosen id comes first and the earlier ones wrap to the
     * end, between the liftoff and the landing; other non-regular waypoints are dropped. Example:
     * L,1,2,3,4,D with start 3 gives L,3,4,1,2,D. If the id is not a regular waypoint in the list,
     * the first loop adds nothing. Without both a liftoff and a landing, this same instance is
     * returned.
     */
    fun setStartWaypoint(startWaypointId: Int): WaypointList {
        val liftoff = getFirstByType(WaypointType.LIFTOFF)
        val landing = getFirstByType(WaypointType.LANDING)
        if (liftoff != null && landing != null) {
            val wps = getWaypoints()
            val builder = builder()
            builder.add(liftoff)
            var foundStartWp = false
            for (wp in wps) {
                if (WaypointType.REGULAR === wp.type && (foundStartWp || wp.id == startWaypointId)) {
                    foundStartWp = true
                    builder.add(wp)
                }
            }
            for (wp in wps) {
                if (wp.id == startWaypointId) {
                    break
                }
                if (wp.type === WaypointType.REGULAR) {
                    builder.add(wp)
                }
            }
            builder.add(landing)
            return builder.build()
        }
        return this
    }

    /**
     * 0 when the list is empty.
     */
    fun findMaxWaypointId(): Int {
        return waypoints.values.map { w: Waypoint -> w.id }.maxOrNull() ?: 0
    }

    /**
     * Indices are iteration positions, e.g. ids [5,7,9] with (9,5) give (2,0); passing the same id
     * twice gives equal indices, and an absent id gives null.
     */
    fun findTwoWaypointIndices(wpId1: Int, wpId2: Int): Pair<Int, Int>? {
        var first = -1
        var second = -1
        var wpIndex = 0
        for (wp in getWaypoints()) {
            if (wp.id == wpId1) {
                first = wpIndex
            }
            if (wp.id == wpId2) {
                second = wpIndex
            }
            if (first >= 0 && second >= 0) {
                break
            }
            ++wpIndex
        }
        return if (first < 0 || second < 0) {
            null
        } else Pair(first, second)
    }

    /**
     * Walks the route adding segment lengths until the target is reached (stopAtNext false) or the
     * waypoint after it (true), then adds one third of the next segment. Example: A,B,C,D with
     * segments 10,20,30 (total 60) and target B: false gives (10 + 20/3)/60 ≈ 0.28, true gives (30
     * + 30/3)/60 ≈ 0.67. An id not on the route lets the walk finish at the full length, giving
     * 1.0.
     */
    fun wpIdToFraction(wpId: Int, stopAtNext: Boolean, withGroundPoints: Boolean): Double {
        // distance from a cartesian point to the given waypoint, 1 when there is no waypoint
        val distanceBetween = { cartPoint: Point, waypoint: Waypoint? ->
            if (waypoint == null) {
                // With no next waypoint, a fixed 1 m stands in for the remaining segment.
                1.0f
            } else {
                cartPoint.distanceFrom(
                    GeoUtils.geoToCartesianMeters(this.anchor!!, waypoint.position.asPoint())
                ).toFloat()
            }
        }
        var distanceSoFar = 0.0
        // Calling getAnchor here fills the cached anchor before the distanceBetween lambda
        // dereferences it.
        val anchor = getAnchor()
        val lastCart = com.garderix.core.common.entities.SingleValue<Point?>(null)
        val stop = com.garderix.core.common.entities.SingleValue(false)
        forEachWaypoint(withGroundPoints) { wp: Waypoint ->
            val cart = GeoUtils.geoToCartesianMeters(anchor, wp.position.asPoint())
            if (lastCart.value != null) {
                distanceSoFar += lastCart.value!!.distanceFrom(cart)
                // comesAfter also ends the walk once the walk is past the target, for example
                // after the target was the first visited point and could not set stop.
                if (stop.value || (!stopAtNext && wp.id == wpId) || comesAfter(wp.id, wpId)) {
                    distanceSoFar += distanceBetween(cart, getNext(wp.id)).toDouble() / 3.0
                    return@forEachWaypoint true
                }
                // Arms the stop for the next segment when this is the target, which is how
                // stopAtNext reaches one waypoint further.
                stop.value = wp.id == wpId
            } else if (!withGroundPoints && !stopAtNext && wp.id == wpId) {
                return@forEachWaypoint true
            }
            lastCart.value = cart
            false
        }
        return NumberUtils.minMaxBounds(distanceSoFar / this.getTotalDistanceMeters(withGroundPoints), 0.0, 1.0)
    }

    /**
     * True only if wpIdBefore is met earlier than wpIdToTest; equal ids or an absent wpIdToTest
     * give false.
     */
    fun comesAfter(wpIdToTest: Int, wpIdBefore: Int): Boolean {
        var metBefore = false
        for (wp in waypointsList) {
            if (wp.id == wpIdBefore) {
                metBefore = true
            } else if (wp.id == wpIdToTest) {
                return metBefore
            }
        }
        return false
    }

    /**
     * Null id sets become empty sets, so callers never see null; getAllPreviousWpIds returns a
     * fresh union of both.
     */
    class FractionalPartResult(
        val location: Point,
        val lastRegularOrControlId: Int?,
        val nextRegularOrControlId: Int?,
        previousRegularWpIds: Set<Int>?,
        previousControlWpIds: Set<Int>?
    ) {
        val previousRegularWpIds: Set<Int>
        private val previousControlWpIds: Set<Int>

        init {
            if (previousRegularWpIds == null) {
                this.previousRegularWpIds = emptySet()
            } else {
                this.previousRegularWpIds = previousRegularWpIds
            }
            if (previousControlWpIds == null) {
                this.previousControlWpIds = emptySet()
            } else {
                this.previousControlWpIds = previousControlWpIds
            }
        }

        fun getAllPreviousWpIds(): Set<Int> {
            val ids = HashSet<Int>(previousRegularWpIds.size + previousControlWpIds.size)
            ids.addAll(previousRegularWpIds)
            ids.addAll(previousControlWpIds)
            return ids
        }
    }

    /**
     * Turns a fraction into a target length, e.g. 0.5 of a 30 m route is 15 m, walks segments
     * until the running sum reaches it, then steps back from the segment end by the overshoot.
     * Example: segments 10 and 20: the second reaches 30, overshoot 15, so the point lies midway
     * along it. Fraction 0 returns the first visited point with the second as next.
     */
    fun getFractionalLocation(
        fraction: Double,
        allPreviousRegularWps: Boolean,
        withGroundPoints: Boolean
    ): FractionalPartResult {
        val distanceNeeded =
            NumberUtils.minMaxBounds(fraction, 0.0, 1.0) * getTotalDistanceMeters(withGroundPoints)
        val anchor = getAnchor()
        val distanceSoFar =
            com.garderix.core.common.entities.SingleValue(0.0)
        val lastCart = com.garderix.core.common.entities.SingleValue<Point?>(null)
        val output =
            com.garderix.core.common.entities.SingleValue<FractionalPartResult?>(null)
        val previousRegularWpIds = HashSet<Int>()
        val previousControlWpIds = HashSet<Int>()
        val lastRegularWpId =
            com.garderix.core.common.entities.SingleValue<Int?>(null)
        val lastControlWpId =
            com.garderix.core.common.entities.SingleValue<Int?>(null)

        forEachWaypoint(withGroundPoints) { currWp: Waypoint ->
            val cartPoint = GeoUtils.geoToCartesianMeters(anchor, currWp.position.asPoint())
            val lastCartVal = lastCart.value
            if (lastCartVal != null) {
                val travelledXY = lastCartVal.distanceFrom(cartPoint)
                if (distanceSoFar.value + travelledXY >= distanceNeeded) {
                    val pastDist = distanceSoFar.value + travelledXY - distanceNeeded
                    val adjPoint = cartPoint.subtract(
                        cartPoint.subtract(lastCartVal).normalize().multiply(pastDist)
                    )
                    // Without allPreviousRegularWps this is the only regular id reported, the last
                    // one passed.
                    if (lastRegularWpId.value != null) {
                        previousRegularWpIds.add(lastRegularWpId.value!!)
                    }
                    output.value = FractionalPartResult(
                        GeoUtils.cartesianMetersToGeo(anchor, adjPoint),
                        if (lastRegularWpId.value != null) lastRegularWpId.value else lastControlWpId.value,
                        currWp.id,
                        previousRegularWpIds,
                        previousControlWpIds
                    )
                    return@forEachWaypoint true
                }
                distanceSoFar.value = distanceSoFar.value + travelledXY
                if (WaypointType.REGULAR === currWp.type) {
                    lastRegularWpId.value = currWp.id
                    if (allPreviousRegularWps && WaypointType.REGULAR === currWp.type) {
                        previousRegularWpIds.add(currWp.id)
                    }
                } else {
                    // Every control waypoint passed is recorded; the very first visited waypoint
                    // is never recorded, because only segment ends reach this code.
                    previousControlWpIds.add(currWp.id)
                    lastRegularWpId.value = null
                    lastControlWpId.value = currWp.id
                }
            }
            lastCart.value = cartPoint
            false
        }

        // When the walk never reaches the target length, the last visited point is returned with
        // no next id; this needs at least one visited waypoint.
        return output.value ?: FractionalPartResult(
            GeoUtils.cartesianMetersToGeo(anchor, lastCart.value!!),
            if (lastRegularWpId.value == null) lastControlWpId.value else lastRegularWpId.value,
            null,
            previousRegularWpIds,
            previousControlWpIds
        )
    }

    /**
     * If the id already exists, putAll writes the old waypoint into the front slot, so the
     * existing waypoint moves to the front and the given one is not kept.
     */
    fun prepend(wp: Waypoint?): WaypointList {
        if (wp == null) {
            return this
        }
        val map = LinkedHashMap<Int, Waypoint>()
        map[wp.id] = wp
        map.putAll(waypoints)
        return WaypointList(map)
    }

    /**
     * If the id already exists, its value is replaced in its original position instead of being
     * added at the end.
     */
    fun append(wp: Waypoint?): WaypointList {
        if (wp == null) {
            return this
        }
        val map = LinkedHashMap<Int, Waypoint>()
        map.putAll(waypoints)
        map[wp.id] = wp
        return WaypointList(map)
    }

    override fun toString(): String {
        val buf = StringBuilder()
        for (w in getWaypoints()) {
            buf.append(w)
            buf.append("\n")
        }
        return buf.toString()
    }

    /**
     * False when there is no regular waypoint, since a null id never equals wpId.
     */
    fun isLastRegularWp(wpId: Int): Boolean {
        val lastRegularWp = waypointsList.findLast { it.type === WaypointType.REGULAR }
        return lastRegularWp?.id == wpId
    }

    /**
     * Ground copies are left out. Regular panorama waypoints are checked by their panorama pitch
     * angles; every other waypoint is checked by the largest pitch in its gimbal list. The walk
     * stops at the first positive value. The AtomicBoolean serves as a holder the consumer can
     * set.
     */
    fun hasUpGimbal(): Boolean {
        val hasUpGimbal = AtomicBoolean(false)
        forEachWaypoint(false) {
            if (it.isRegular && (it as WaypointRegular).isPanorama) {
                val anglesOfInterest = it.waypointPanoramaParams!!.gimbalPitchAngles
                if (anglesOfInterest.any { a: Int -> a > 0 }) {
                    hasUpGimbal.set(true)
                    return@forEachWaypoint true
                }
            } else if (it.gimbals.getMaxPitch().pitchDegrees > 0) {
                hasUpGimbal.set(true)
                return@forEachWaypoint true
            }

            false
        }
        return hasUpGimbal.get()
    }

    /**
     * add keys by id, so adding an existing id replaces its waypoint but keeps its original
     * position; build hands this same map instance to the new list rather than a copy.
     */
    class Builder(private val mergeMultiShots: Boolean = false) {
        private val builder: LinkedHashMap<Int, Waypoint> =
            LinkedHashMap<Int, Waypoint>()

        fun add(waypoint: Waypoint): Builder {
            builder[waypoint.id] = waypoint
            return this
        }

        fun <T : Waypoint> addAll(waypoint: Collection<T>): Builder {
            StreamSupport.stream(waypoint).forEach { wp: T -> this.add(wp) }
            return this
        }

        fun build(): WaypointList {
            return if (!mergeMultiShots) {
                WaypointList(builder)
            } else {
                WaypointList(mergeWithSamePoint(builder))
            }
        }

        /**
         * Consecutive regular waypoints at an equal position collapse into one entry. Differing
         * yaws (beyond 1.0) combine into a multi-shot that replaces the last entry and stays the
         * comparison base, so further repeats also fold in. Equal yaws merge the newcomer's
         * actions into the last entry, or else swap in consolidated gimbals when they differ, and
         * otherwise drop the newcomer. When no same-position pair appears, the original map is
         * returned untouched.
         */
        private fun mergeWithSamePoint(origWpsMap: LinkedHashMap<Int, Waypoint>): LinkedHashMap<Int, Waypoint> {
            val newWpList: MutableList<Waypoint> =
                ArrayList<Waypoint>()
            var lastWp: Waypoint? = null
            var done = false
            for (wp in origWpsMap.values) {
                if (lastWp is WaypointRegular && wp is WaypointRegular) {
                    if (lastWp.position == wp.position) {
                        var isMultiShot = false
                        var mergedWp: Waypoint?
                        if (!lastWp.yaws.equalsWithEpsilon(wp.yaws, 1.0)) {
                            val gimbals = consolidateGimbals(lastWp.gimbals, wp.gimbals)
                            mergedWp = lastWp.combineIntoMultiShot(wp, true, gimbals)

                            //remove previous wp and add the merged one at the same index
                            newWpList.removeAt(newWpList.size - 1)
                            // Adding at index size appends, putting the merged waypoint in the
                            // slot just freed.
                            newWpList.add(newWpList.size, mergedWp)
                            lastWp = mergedWp
                            isMultiShot = true
                        } else {
                            val waypointActionsData = lastWp.waypointActionsData
                            val waypointActionsData1 = wp.waypointActionsData

                            if (waypointActionsData1 != null) {
                                //merge the last action list with the new one
                                mergedWp = newWpList[newWpList.size - 1]
                                val mergedActions = waypointActionsData1.merge(waypointActionsData)
                                mergedWp = mergedWp.replaceActionData(mergedActions)
                                newWpList[newWpList.size - 1] = mergedWp
                            } else if (!GimbalOrientation.gimbalsEqualWithEpsilon(
                                    lastWp.gimbalOrientations,
                                    wp.gimbalOrientations,
                                    1.0
                                )
                            ) {
                                //same yaws but different gimbals: replace the gimbals of the last regular wp
                                mergedWp = newWpList[newWpList.size - 1]
                                if (mergedWp is WaypointRegular) {
                                    val gimbals = consolidateGimbals(lastWp.gimbals, wp.gimbals)
                                    mergedWp = mergedWp.replaceGimbalOrientations(gimbals)
                                    newWpList[newWpList.size - 1] = mergedWp
                                }
                            }
                        }
                        if (!isMultiShot) {
                            lastWp = wp
                        }
                        done = true
                        continue
                    }
                }
                newWpList.add(wp)
                lastWp = wp
            }
            if (!done) { //no merging done, so we can just use the original map
                return origWpsMap
            }
            val map =
                LinkedHashMap<Int, Waypoint>()
            for (wp in newWpList) {
                map[wp.id] = wp
            }
            return map
        }


        /**
         * Returns the second list when the first gimbal of the first list has zero pitch,
         * otherwise the first list.
         */
        private fun consolidateGimbals(gimbals1: GimbalList, gimbals2: GimbalList): GimbalList {
            // The !! calls make this throw when gimbals1 has no first orientation or that
            // orientation has no pitch.
            return if (gimbals1.getFirstGimbalOrientation()!!.pitch!!.pitchDegrees == 0.0) gimbals2 else gimbals1
        }
    }

    companion object {
        /**
         * Returns a Builder that never merges same-position waypoints.
         */
        fun builder(): Builder {
            return Builder(false)
        }

        fun builder(mergeMultiShots: Boolean): Builder {
            return Builder(mergeMultiShots)
        }
    }
}
