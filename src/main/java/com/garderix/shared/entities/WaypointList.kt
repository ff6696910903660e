/*
 * Holds an ordered mission of waypoints together with how their positions are anchored, and offers
 * edits that each return a new instance built with copy or a fresh constructor call rather than
 * changing this one. Travel distance, centroid, fractional position along the path and minimum
 * spacing are all derived from the list. The merge, density and containsMergedWaypoints methods
 * share private cache fields keyed by the merge threshold and the skip flag, so a call with new
 * arguments clears results computed under the old ones. Positions convert between geographic form
 * and meter offsets from an anchor point and yaw, depending on the anchoring type.
 */
package com.garderix.shared.entities

import com.garderix.shared.utils.MergeWaypointsUtils
import com.garderix.shared.utils.cartesianMetersToGeo
import com.garderix.shared.utils.clockwise2DRotate
import com.garderix.shared.utils.geoPointsDistanceInMeters
import com.garderix.shared.utils.geoToCartesianMeters
import com.garderix.shared.utils.minMaxBounds
import kotlinx.serialization.Serializable

/**
 * Only list and anchoringType are constructor properties, so equality and copy depend on them
 * alone; the body fields below start afresh in every copy.
 */
@Serializable
data class WaypointList(
    val list: List<Waypoint> = emptyList(),
    val anchoringType: AnchoringType = AnchoringType.FIXED,
) {
    /**
     * Sums the geo distance between consecutive positions; the accumulator keeps the previous
     * point, and a null previous point restarts at zero. Points 10 m and then 5 m apart give 15.0;
     * an empty or single-point list gives 0.0.
     */
    val totalDistanceMeters by lazy {
        list.map { it.position }.fold(Pair(0.0, null as Point3d?)) { acc, point3d ->
            acc.second?.let { Pair(
                acc.first + (it geoPointsDistanceInMeters point3d),
                point3d
            ) } ?: Pair(0.0, point3d)
        }.first
    }

    /**
     * Centroid of all positions: their sum is scaled by 1/size, so two points average to their
     * midpoint. reduce needs at least one waypoint.
     */
    val anchor by lazy {
        list.map { it.position }.reduce { o, point3d -> o.add(point3d) }
            .multiply(1.0 / list.size.toDouble())
    }

    /**
     * associateBy keeps the last waypoint for a repeated id, so the key order matches list
     * positions only when ids are unique.
     */
    private val indexes: Map<Int, Waypoint> = list.associateBy { k -> k.id }

    /**
     * The five fields below are a shared memo: the threshold and skip flag record the arguments
     * that the cached merged groups, density and merge flag were computed with.
     */
    private var minConsecutiveWpMeters: Double? = null
    private var skipClosePoints: Boolean = false
    private var minDensityInMeters: Double? = null
    private var containsMergedWaypoints: Boolean? = null
    private var mergedWaypointsWithoutSkipping: List<List<Waypoint>>? = null

    fun getMinDensityInMeters(minConsecutiveWpMeters: Double?, skipClosePoints: Boolean): Double {
        // A cached density is reused only when both the threshold and the skip flag match the ones
        // it was computed with.
        if (minDensityInMeters != null &&
            minConsecutiveWpMeters == this.minConsecutiveWpMeters &&
            skipClosePoints == this.skipClosePoints
        ) {
            return minDensityInMeters!!
        }

        // This call also stores the merged groups and threshold, clearing the other caches if the
        // threshold changed.
        val mergedWaypointsWithoutSkipping = getMergedWaypointsWithoutSkipping(minConsecutiveWpMeters)
        val mergedWaypoints = if (skipClosePoints) {
            mergedWaypointsWithoutSkipping
                ?.let { MergeWaypointsUtils.skipClosePoints(it) }
        } else {
            mergedWaypointsWithoutSkipping
        }

        // An empty or null grouping yields 0.0 and leaves every cache untouched, so the next call
        // recomputes.
        return if (mergedWaypoints != null && mergedWaypoints.isNotEmpty()) {
            if (this.minConsecutiveWpMeters != minConsecutiveWpMeters)
                containsMergedWaypoints = null

            findMinDensity(mergedWaypoints).also {
                minDensityInMeters = it
                this.minConsecutiveWpMeters = minConsecutiveWpMeters
                this.skipClosePoints = skipClosePoints
                this.mergedWaypointsWithoutSkipping = mergedWaypointsWithoutSkipping
            }
        } else {
            0.0
        }
    }

    fun containsMergedWaypoints(minConsecutiveWpMeters: Double?, skipClosePoints: Boolean): Boolean {
        // This cache is checked against the threshold only, because merging itself does not depend
        // on the skip flag.
        if (containsMergedWaypoints != null && minConsecutiveWpMeters == this.minConsecutiveWpMeters)
            return containsMergedWaypoints!!

        val mergedWaypoints = getMergedWaypointsWithoutSkipping(minConsecutiveWpMeters)

        return if (mergedWaypoints != null && mergedWaypoints.isNotEmpty()) {
            // The shared skip flag is overwritten below, so a density cached under the other flag
            // or threshold would otherwise be returned for the wrong arguments.
            if (this.minConsecutiveWpMeters != minConsecutiveWpMeters || this.skipClosePoints != skipClosePoints) {
                minDensityInMeters = null
            }

            // True when at least one group holds more than one waypoint, meaning the threshold
            // actually combined points.
            mergedWaypoints.any { it.size > 1 }.also {
                containsMergedWaypoints = it
                this.minConsecutiveWpMeters = minConsecutiveWpMeters
                this.skipClosePoints = skipClosePoints
                this.mergedWaypointsWithoutSkipping = mergedWaypoints
            }
        } else false
    }

    fun getMergedWaypoints(minConsecutiveWpMeters: Double?, skipClosePoints: Boolean) =
        if (skipClosePoints) {
            getMergedWaypointsSkippingClosePoints(minConsecutiveWpMeters)
        } else {
            getMergedWaypointsWithoutSkipping(minConsecutiveWpMeters)
        }

    val first get() = list.firstOrNull()

    val last get() = list.lastOrNull()

    val liftoff get() = list.firstOrNull { it.type == Waypoint.Type.LIFTOFF }

    val landing get() = list.firstOrNull { it.type == Waypoint.Type.LANDING }

    /**
     * List.remove drops the first element equal to the waypoint found by id; an unknown id returns
     * an unchanged list in a new instance.
     */
    fun removeWaypoint(id: Int) = list.toMutableList().apply {
        getWaypointById(id)?.let { remove(it) }
    }.let { copy(list = it) }

    /**
     * removeAt throws for a position outside 0..lastIndex.
     */
    fun removeWaypointAtPosition(position: Int) = list.toMutableList().apply {
        removeAt(position)
    }.let { copy(list = it) }

    fun getWaypointById(id: Int): Waypoint? {
        return indexes[id]
    }

    /**
     * The key's position in the id map is used as a list index. With ids [5, 9, 2], getNext(9)
     * finds index 1 and returns list[2], while getNext(2) sits at lastIndex and returns null.
     */
    fun getNext(id: Int): Waypoint? {
        val keys = indexes.keys
        val keyIndex = keys.indexOf(id)
        return if (keyIndex < 0 || keyIndex >= list.lastIndex) {
            null
        } else {
            list[keyIndex + 1]
        }
    }

    fun getPrev(id: Int): Waypoint? {
        val keys = indexes.keys
        val keyIndex = keys.indexOf(id)
        // An unknown id gives -1 and the first waypoint gives 0; both return null.
        return if (keyIndex <= 0) {
            null
        } else {
            list[keyIndex - 1]
        }
    }

    fun size(): Int = list.size

    fun add(wp: Waypoint?): WaypointList {
        return if (wp == null) {
            // A null waypoint still yields a new instance, with fresh caches.
            copy()
        } else {
            val newList = list.toMutableList()
            newList.add(wp)
            copy(list = newList)
        }
    }

    fun addAll(waypoints: List<Waypoint>): WaypointList {
        return list.toMutableList().apply {
            addAll(waypoints)
        }.let { copy(list = it) }
    }

    fun addAtBeginning(wp: Waypoint?): WaypointList =
        if (wp == null) {
            copy()
        } else {
            val newList = list.toMutableList()
            newList.add(0, wp)
            copy(list = newList)
        }

    /**
     * Builds the result by repeated add on an empty list, so it carries the default FIXED
     * anchoring type; an unknown id returns this instance unchanged.
     */
    fun addWaypointBefore(waypoint: Waypoint, pointAfterId: Int): WaypointList {
        var newWaypointList = WaypointList()
        getWaypointById(pointAfterId) ?: return this

        // Inserting before the first waypoint makes the new point the liftoff and demotes the old
        // first point to CONTROL, so the mission still begins with a single liftoff.
        if (list.first().id == pointAfterId) {
            newWaypointList = newWaypointList.add(waypoint.copy(type = Waypoint.Type.LIFTOFF))

            newWaypointList =
                newWaypointList.add(list.first().copy(type = Waypoint.Type.CONTROL))
            for (i in 1..list.lastIndex) {
                newWaypointList = newWaypointList.add(list[i])
            }
            return newWaypointList
        }

        for (i in list.indices) {
            list[i].let { wp ->
                if (wp.id == pointAfterId) {
                    newWaypointList = newWaypointList.add(waypoint)
                }
                newWaypointList = newWaypointList.add(wp)
            }
        }
        return newWaypointList
    }

    /**
     * No lookup is made first: an absent id gives the same order with FIXED anchoring, and a
     * repeated id inserts the waypoint after each match.
     */
    fun addWaypointAfter(waypoint: Waypoint, pointBeforeId: Int): WaypointList {
        var newWaypointList = WaypointList()

        for (i in list.indices) {
            list[i].let { wp ->
                newWaypointList = newWaypointList.add(wp)
                if (wp.id == pointBeforeId) {
                    newWaypointList = newWaypointList.add(waypoint)
                }
            }
        }

        return newWaypointList
    }

    /**
     * Each position treats shift as a meter offset from its own location and converts the result
     * back to geo; altitude is kept.
     */
    fun applyHorizontalShift(shift: Point2d) =
        list.map {
            it.copy(
                position = Point3d(it.position.point2d.cartesianMetersToGeo(shift), it.position.altitude)
            )
        }.let { copy(list = it) }

    fun applyVerticalShift(shift: Double) =
        list.map {
            it.copy(
                position = Point3d(it.position.point2d, it.position.altitude + shift)
            )
        }.let { copy(list = it) }

    fun getFirstByType(type: Waypoint.Type): Waypoint? =
        list.find { it.type == type }

    fun getLastByType(type: Waypoint.Type): Waypoint? =
        list.findLast { it.type == type }

    /**
     * Only the first waypoint with the same id is replaced; a null or unknown waypoint returns an
     * equal copy.
     */
    fun replaceWaypoint(waypoint: Waypoint?): WaypointList {
        if (waypoint == null) return copy()
        val indexOfOldWaypoint = list.indexOfFirst { it.id == waypoint.id }
        if (indexOfOldWaypoint == -1) return copy()

        val newWaypointList = list.toMutableList()
        newWaypointList[indexOfOldWaypoint] = waypoint
        return copy(list = newWaypointList)
    }

    fun appendAll(waypoints: List<Waypoint>): WaypointList {
        val newWaypointList = list.toMutableList()
        newWaypointList.addAll(waypoints)
        return copy(list = newWaypointList)
    }

    fun removeWaypoints(wpsToRemove: Set<Int>): WaypointList =
        copy(list = list.filter { !wpsToRemove.contains(it.id) })

    /**
     * Gets the location of the point that lies a certain fraction of the way along the mission.
     * @param inputFraction fraction of the total mission length to find the point at, clamped to 0..1
     * @param allPreviousRegularWps if true, the ids of all regular waypoints passed before the point are collected
     * @param withGroundPoints printed to standard output
     * @return the geo location together with the ids of the surrounding waypoints
     */
    fun getFractionalLocation(
        inputFraction: Double,
        allPreviousRegularWps: Boolean,
        withGroundPoints: Boolean
    ): FractionalPartResult {
        // Clamps the fraction to 0..1, turns it into a target distance, then walks the waypoints
        // in meters around the centroid until the running length reaches the target. With a total
        // of 100 m and fraction 0.25, the target is 25; segments of 10 and 30 m bring the sum to
        // 40, leaving 15, so the point lies 15 m back from the second segment's end.
        print(withGroundPoints)
        val fraction = minMaxBounds(inputFraction, 0.0, 1.0)
        val distTarget = fraction * totalDistanceMeters
        val anchor = anchor
        var prevPointCart: Point3d? = null
        var distSofar = 0.0
        // Waypoints are classified only after a segment is measured, so the first waypoint is
        // never recorded and this starting 0 stands in as its id until a later waypoint replaces
        // it.
        var lastRegularWaypointId: Int? = 0
        val allPreviousRegularWaypointIds: MutableSet<Int> = HashSet()
        val groundPointIds: MutableSet<Int> = HashSet()
        var previousGroundPointId: Int? = 0
        var segmentEndPos: FractionalPartResult? = null
        for (item in list) {
            val pointCart = anchor.geoToCartesianMeters(item.position)

            if (prevPointCart != null) {
                distSofar += prevPointCart.distanceFrom(pointCart)

                // A fraction of 0 stops on the first segment with the whole segment length left
                // over, which puts the point on the first waypoint.
                if (distSofar >= distTarget) {
                    val segmentVec = pointCart.subtract(prevPointCart)
                    val distLeftOver = distSofar - distTarget
                    val segmentEnd = pointCart.subtract(
                        segmentVec.normalize().multiply(distLeftOver)
                    )
                    // The waypoint just before the found point is always added to the set, even
                    // when allPreviousRegularWps is false.
                    lastRegularWaypointId?.let { allPreviousRegularWaypointIds.add(it) }
                    val point3d = anchor.cartesianMetersToGeo(segmentEnd)
                    // The reported previous id is the last regular waypoint, or the last
                    // non-regular one when a non-regular point came after it; the waypoint ending
                    // the segment is the next id.
                    val wpId = if (lastRegularWaypointId == null) {
                        previousGroundPointId
                    } else {
                        lastRegularWaypointId
                    }
                    segmentEndPos = FractionalPartResult(
                        point3d,
                        wpId,
                        item.id,
                        allPreviousRegularWaypointIds,
                        groundPointIds
                    )
                    break
                } else {
                    if (item.type == Waypoint.Type.REGULAR) {
                        lastRegularWaypointId = item.id
                        if (allPreviousRegularWps && item.type == Waypoint.Type.REGULAR) {
                            allPreviousRegularWaypointIds.add(item.id)
                        }
                    } else {
                        // Any non-regular type counts as a ground point and breaks the run of
                        // regular waypoints.
                        groundPointIds.add(item.id)
                        previousGroundPointId = item.id
                        lastRegularWaypointId = null
                    }
                }
            }
            prevPointCart = pointCart
        }
        return segmentEndPos ?: run {
            // We are at the end of the mission and have not found the point
            val point3d = anchor.cartesianMetersToGeo(prevPointCart!!)
            val wpId = if (lastRegularWaypointId == null) {
                previousGroundPointId
            } else {
                lastRegularWaypointId
            }
            FractionalPartResult(
                point3d,
                wpId,
                null,
                allPreviousRegularWaypointIds,
                groundPointIds
            )
        }
    }

    /**
     * An empty list gives 0.
     */
    fun findMaxWaypointId() = list.map { it.id }.maxOrNull() ?: 0

    fun isEmpty() = list.isEmpty()

    /**
     * Keeps only REGULAR waypoints, rotated so the start id comes first and the earlier ones
     * follow, between the first liftoff and first landing. Regulars [1, 2, 3, 4] with start 3 give
     * liftoff, 3, 4, 1, 2, landing; an unknown start gives them in original order. The result uses
     * FIXED anchoring, and without both a liftoff and a landing this instance is returned.
     */
    fun setStartWaypoint(startWaypointId: Int): WaypointList {
        val liftoff = getFirstByType(Waypoint.Type.LIFTOFF)
        val landing = getFirstByType(Waypoint.Type.LANDING)
        if (liftoff != null && landing != null) {
            var result = WaypointList().add(liftoff)
            var hasStart = false
            for (waypoint in list) {
                if (waypoint.type != Waypoint.Type.REGULAR) continue
                if (hasStart || waypoint.id == startWaypointId) {
                    result = result.add(waypoint)
                    hasStart = true
                }
            }
            for (waypoint in list) {
                if (waypoint.type != Waypoint.Type.REGULAR) continue
                if (waypoint.id == startWaypointId) break
                result = result.add(waypoint)
            }
            return result.add(landing)
        }
        return this
    }

    fun reverse(): WaypointList {
        // Liftoff and landing swap types so the reversed order still starts with a liftoff and
        // ends with a landing.
        return list.reversed().map {
            when (it.type) {
                Waypoint.Type.LIFTOFF -> it.replaceType(Waypoint.Type.LANDING)
                Waypoint.Type.LANDING -> it.replaceType(Waypoint.Type.LIFTOFF)
                else -> { it }
            }
        }.let { copy(list = it) }
    }

    fun containsWaypoint(id: Int) = list.any { it.id == id }

    fun validate(liftoffLanding: Boolean, hasRegular: Boolean): String? {
        // Returns the first failing rule's message, or null when all pass; the liftoff check reads
        // list[0], so it needs a non-empty list.
        if (liftoffLanding && (list[0].type != Waypoint.Type.LIFTOFF || list.last().type != Waypoint.Type.LANDING)) {
            return "Mission must have Liftoff and Landing points."
        }
        if (hasRegular) {
            if (list.all { it.type != Waypoint.Type.REGULAR }) {
                return "Mission must have at least one regular waypoint"
            }
        }
        return null
    }

    /**
     * fromIndex equal to size gives an empty list; a larger value throws.
     */
    fun sublist(fromIndex: Int) = copy(list = list.subList(fromIndex, list.size))

    /**
     * Stored positions are meter offsets from the anchor. Unless orientation is fixed, offsets are
     * rotated clockwise by the anchor yaw converted to radians and waypoint yaws gain that yaw, so
     * with an anchor yaw of 90 a yaw of 10 becomes 100. The result uses FIXED anchoring.
     */
    fun getInGeoCoordinates(anchor: PointWithOrientation): WaypointList {
        if (!anchoringType.isRelative) return this

        return list.map {
            val point2d = if (anchoringType == AnchoringType.RELATIVE_POSITION_FIXED_ORIENTATION) {
                it.position.point2d
            } else {
                it.position.point2d.clockwise2DRotate(
                    anchor.yaw.clockwiseFromNorthDegrees * Math.PI / 180
                )
            }

            val position3d = it.position.copy(
                point2d = anchor.point3d.point2d.cartesianMetersToGeo(point2d),
                z = anchor.point3d.z + it.position.z,
            )
            val orientations = if (anchoringType == AnchoringType.RELATIVE_POSITION_FIXED_ORIENTATION) {
                it.orientations
            } else {
                it.orientations.map { orientation ->
                    orientation.copy(
                        yaw = Yaw(orientation.yaw.clockwiseFromNorthDegrees + anchor.yaw.clockwiseFromNorthDegrees)
                    )
                }
            }
            it.copy(
                position = position3d,
                orientations = orientations,
            )
        }.let { WaypointList(it) }
    }

    /**
     * Runs the geo conversion's steps in reverse: geo becomes meters from the anchor, then, for
     * RELATIVE only, rotation by the negative yaw and subtraction of the anchor yaw. A list that
     * is already relative only changes its label, with positions untouched.
     */
    fun getInCartCoordinates(
        anchor: PointWithOrientation,
        newAnchoringType: AnchoringType
    ): WaypointList {
        if (newAnchoringType == AnchoringType.FIXED) return this
        if (anchoringType.isRelative) return copy(anchoringType = newAnchoringType)

        var newList = list.map {
            it.copy(
                position = it.position.copy(
                    point2d = anchor.point3d.point2d.geoToCartesianMeters(
                        it.position.point2d
                    ),
                    z = it.position.z - anchor.point3d.z,
                )
            )
        }

        if (newAnchoringType == AnchoringType.RELATIVE) {
            newList = newList.map {
                it.copy(
                    position = it.position.copy(
                        point2d = it.position.point2d.clockwise2DRotate(
                            anchor.yaw.clockwiseFromNorthDegrees * Math.PI / 180 * -1
                        )
                    ),
                    orientations = it.orientations.map { orientation ->
                        orientation.copy(
                            yaw = Yaw(orientation.yaw.clockwiseFromNorthDegrees - anchor.yaw.clockwiseFromNorthDegrees)
                        )
                    }
                )
            }
        }

        return WaypointList(list = newList, anchoringType = newAnchoringType)
    }

    /**
     * Only REGULAR and CONTROL waypoints get the pitch, applied to every orientation they hold.
     */
    fun setGimbalPitch(pitchDegrees: Double): WaypointList {
       return this.copy(
           list = list.map {
               if (it.type == Waypoint.Type.REGULAR || it.type == Waypoint.Type.CONTROL) {
                   it.copy(
                       orientations = it.orientations.map { gimbalOrientation ->
                           gimbalOrientation.copy(gimbalPitch = GimbalPitch(pitchDegrees))
                       }
                   )
               } else it
           }
       )
    }

    private fun getMergedWaypointsWithoutSkipping(
        minConsecutiveWpMeters: Double?
    ): List<List<Waypoint>>? {
        // A null threshold also matches a cached null, so the per-waypoint grouping is reused too.
        if (mergedWaypointsWithoutSkipping != null && this.minConsecutiveWpMeters == minConsecutiveWpMeters)
            return mergedWaypointsWithoutSkipping!!

        // Without a threshold every waypoint forms its own one-element group, so nothing counts as
        // merged.
        val mergedWaypoints = if (minConsecutiveWpMeters != null) {
            MergeWaypointsUtils.mergeWaypoints(
                list,
                minConsecutiveWpMeters
            )
        } else list.map { listOf(it) }

        return if (!mergedWaypoints.isNullOrEmpty()) {
            // Density and merge flag depend on the grouping, so a new threshold clears them before
            // the new grouping is stored.
            if (this.minConsecutiveWpMeters != minConsecutiveWpMeters) {
                minDensityInMeters = null
                containsMergedWaypoints = null
            }
            this.mergedWaypointsWithoutSkipping = mergedWaypoints
            this.minConsecutiveWpMeters = minConsecutiveWpMeters
            mergedWaypoints
        } else null
    }

    private fun getMergedWaypointsSkippingClosePoints(
        minConsecutiveWpMeters: Double?
    ): List<List<Waypoint>>? =
        getMergedWaypointsWithoutSkipping(minConsecutiveWpMeters)?.let {
            MergeWaypointsUtils.skipClosePoints(
                it
            )
        }

    /**
     * Returns the smallest spacing between consecutive regular waypoints, judged on each group's
     * first waypoint; distances touching a merged group are skipped. A run of CONTROL points
     * between two regulars counts as one distance: R, then C 10 m away, then R 15 m further gives
     * 25. Returns 0.0 when no pair qualifies.
     */
    private fun findMinDensity(waypoints: List<List<Waypoint>>): Double {
        var minDensityMVar: Double? = null
        var distanceInBetweenDueToToMergedWPs = 0.0
        var isActiveMissionPart = false
        var earlierWayPoint: Waypoint? = null
        var isEarlierWPMerged = false
        for (i in waypoints.indices) {
            val waypointOrMergedWaypointList = waypoints[i]
            val waypoint = waypointOrMergedWaypointList[0]
            val isMergedWP = waypointOrMergedWaypointList.size > 1
            // Distances next to merged waypoints are not taken into account
            if (earlierWayPoint != null && !isMergedWP && !isEarlierWPMerged) {
                val distanceBetweenWPs =
                    earlierWayPoint.position geoPointsDistanceInMeters waypoint.position
                val wasActiveMissionPart = isActiveMissionPart
                when {
                    waypoint.type == Waypoint.Type.REGULAR -> {
                        isActiveMissionPart = true
                        when (earlierWayPoint.type) {
                            Waypoint.Type.REGULAR -> {
                                if (minDensityMVar == null || distanceBetweenWPs < minDensityMVar!!) {
                                    minDensityMVar = distanceBetweenWPs
                                }
                            }
                            Waypoint.Type.CONTROL -> {
                                val totalDistance =
                                    distanceInBetweenDueToToMergedWPs + distanceBetweenWPs
                                // A control run counts only after a regular waypoint has started
                                // the active part, so control points before the first regular are
                                // ignored.
                                if (wasActiveMissionPart && (minDensityMVar == null || totalDistance < minDensityMVar!!)) {
                                    minDensityMVar = totalDistance
                                }
                                distanceInBetweenDueToToMergedWPs = 0.0
                            }
                            else -> {
                                // We will ignore landing and liftoff
                            }
                        }
                    }
                    waypoint.type == Waypoint.Type.CONTROL && isActiveMissionPart -> {
                        distanceInBetweenDueToToMergedWPs += distanceBetweenWPs
                    }
                }
            }
            // Liftoff, landing and other types never become the previous waypoint, so segments to
            // or from them are never measured.
            if (waypoint.type == Waypoint.Type.REGULAR || waypoint.type == Waypoint.Type.CONTROL) {
                earlierWayPoint = waypoint
                isEarlierWPMerged = isMergedWP
            }
            if (waypoint.type == Waypoint.Type.REGULAR) isActiveMissionPart = true
        }

        return minDensityMVar ?: 0.0
    }
}
