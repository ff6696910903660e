/*
 * Produces, on each tick, the movement, yaw and gimbal command that steers a drone through a fixed
 * list of mission points. generateControlData first picks a target: the latest pending resume
 * point, a look-ahead point 10 m further along the current section, or the mission point itself.
 * It turns the offset to that target into a unit earth-frame vector, scales it by a speed limited
 * by the approaching and receding speed profiles, and clamps it to per-axis command limits. If the
 * target counts as reached, it notifies the action manager, advances currentTargetIndex and
 * recomputes in the same call. The state kept across ticks is the target index, the time of the
 * last advance, a short position history and a stack of resume points that callers push and the
 * autopilot pops.
 */
package com.garderix.shared

import com.garderix.shared.entities.AutopilotComputationData
import com.garderix.shared.entities.CommandAbsoluteOrientation
import com.garderix.shared.entities.ControlData
import com.garderix.shared.entities.DroneDirectionVector
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.DroneStateShared
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.MissionFractionalUtil
import com.garderix.shared.entities.MissionPoint
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointData
import com.garderix.shared.entities.PointSpeedProfile
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.PositionReachedResolver
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointActionManager
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.calculateSpeedForAngle
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.utils.ILogger
import com.garderix.shared.utils.calculateAngleRads
import com.garderix.shared.utils.cartesianMetersToGeo
import com.garderix.shared.utils.geoPointsDistanceInMeters
import com.garderix.shared.utils.geoToCartesianMeters
import com.garderix.shared.utils.geoToCartesianMetersRelativeAlt
import com.garderix.shared.utils.getCurrentTimeMillis
import com.garderix.shared.utils.minMaxBounds
import com.garderix.shared.utils.projectPointOntoLine
import com.garderix.shared.utils.randomUUID
import com.garderix.shared.utils.weightedAverageGimbalPitch
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class AutopilotCore(
    waypoints: List<Waypoint>,
    private val logger: ILogger,
    private val launchParams: LaunchParams,
    private val initialDronePosition: PointWithOrientation,
    private val waypointActionManager: WaypointActionManager,
    private val positionReachedResolver: PositionReachedResolver
) {
    /**
     * Index into missionPoints of the point being flown to; moveToNextTarget sets it to -1 after
     * the last point, and from then on isTickProcessionNeeded makes every tick return null.
     */
    private var currentTargetIndex = 0
    /**
     * Stays null until the first advance, so the first section gets no receding-speed limit in
     * calculateTargetSpeed.
     */
    private var lastMovingToNewTargetTime: Long? = null
    /**
     * Built once, from the launch parameters and waypoints, starting at the drone's initial
     * position; the list never changes afterwards.
     */
    private val missionPoints = MissionFractionalUtil(launchParams, waypoints).generateMissionPointsList(initialDronePosition.point3d)
    /**
     * Moving window of (timestamp millis, position) pairs holding at most HISTORY_SIZE entries,
     * handed to positionReachedResolver on each reach check.
     */
    private val history = mutableListOf<Pair<Long, Point3d>>()

    /**
     * Treated as a stack whose last element is served first. Every change assigns a new list
     * instead of mutating the old one, so the unsynchronized countPointsToContinueFrom always
     * reads a whole list through the volatile field.
     */
    @Volatile
    private var pointsToContinueFrom: List<Point3d> = emptyList()
    /**
     * Random id stamped on every mission point made from a resume point. isTargetReached never
     * reports such a point as reached, so the only way past it is getTarget's 0.1 m distance
     * check.
     */
    private val pointToStayOnGuid = randomUUID()

    @Synchronized
    fun generateControlData(droneState: DroneStateShared): ControlData? {
        if (!isTickProcessionNeeded()) return null
        // Recorded before the reach check, so the resolver's history already contains this tick's
        // position.
        addCurrentPositionToHistory(droneState.currentPosition)

        val target = getTarget(droneState)

        val directionVector = calculateDirectionVector(target.position, droneState)
        val targetSpeed = calculateTargetSpeed(target, droneState, currentTargetIndex)
        val normalizedDirectionVector = applySpeedToVector(directionVector, targetSpeed)
        // Orientation always comes from missionPoints[currentTargetIndex], not from the chosen
        // target, so look-ahead and resume targets do not change the yaw and gimbal interpolation.
        val yaw = generateYawAndGimbalCommand(currentTargetIndex, droneState)
        val earthVectorMovementCommand = CommandAbsoluteOrientation(normalizedDirectionVector, yaw.first, yaw.second)

        if (isTargetReached(droneState, getPreviousTargetPoint(), target, earthVectorMovementCommand)) {
            processTargetReached(target)
            return generateControlData(droneState)
        }

        // The reported id belongs to the mission point, even when the drone is actually steering
        // to a resume or look-ahead point.
        val waypointId = missionPoints[currentTargetIndex].waypointData!!.waypointId
        val computationData =
            createVirtualStickComputationData(earthVectorMovementCommand, target.position, droneState)

        return ControlData(earthVectorMovementCommand, waypointId, computationData)
    }

    @Synchronized
    fun addPointToContinueFrom(point: Point3d){
        // Appends by building a new list, keeping the copy-on-write rule for the volatile field.
        pointsToContinueFrom = pointsToContinueFrom + point
    }

    /**
     * Not synchronized; it relies on the volatile read of pointsToContinueFrom.
     */
    fun countPointsToContinueFrom() = pointsToContinueFrom.size

    /**
     * Only reached from getTarget, which runs under generateControlData's lock.
     */
    private fun removeLastPointToContinueFrom(){
        val list = pointsToContinueFrom.toMutableList()
        list.removeLastOrNull()
        pointsToContinueFrom = list
    }

    private fun getLastPointToContinueFrom(): Point3d? {
        return pointsToContinueFrom.lastOrNull()
    }

    private fun isTickProcessionNeeded(): Boolean {
        // -1 is the finished marker set by moveToNextTarget.
        return currentTargetIndex != -1 && waypointActionManager.isAutoFlyingOn()
    }

    /**
     * Priority order: pending resume points first, then the raw mission point for index 0, then a
     * look-ahead point. The geometry works in metres relative to the drone, so the drone sits at
     * Point3d.ZERO. For example, on a 50 m section with the drone projected 30 m along it, the
     * target is 20 m away, which is more than 10 m, so the look-ahead point lands 40 m along.
     * Projected at 45 m, only 5 m remain and the mission point itself is returned.
     */
    private fun getTarget(droneState: DroneStateShared): MissionPoint {
        var possiblePointToContinueFrom = getLastPointToContinueFrom()
        // Resume points within 0.1 m of the drone are popped one after another. The first one
        // still farther away becomes the target.
        while (possiblePointToContinueFrom != null) {
            val isPositionReached =
                geoPointsDistanceInMeters(droneState.currentPosition, possiblePointToContinueFrom) < 0.1
            if (!isPositionReached) return missionPointFromPositionToContinueFrom(possiblePointToContinueFrom, droneState)
            removeLastPointToContinueFrom()
            possiblePointToContinueFrom = getLastPointToContinueFrom()
        }

        val point = missionPoints[currentTargetIndex]
        if (currentTargetIndex == 0) return point

        // calculate a target point moved forward along the current section
        val upcomingMissionPoint = missionPoints[currentTargetIndex - 1]

        val target = geoToCartesianMetersRelativeAlt(droneState.currentPosition, point.position)
        val targetUpcoming = geoToCartesianMetersRelativeAlt(droneState.currentPosition, upcomingMissionPoint.position)
        // Projects the drone (the origin) onto the line through the section start (index - 1) and
        // the target.
        val pointOnLine = projectPointOntoLine(Point3d.ZERO, targetUpcoming, target)

        // projection of the drone is already past the target
        if (target.subtract(pointOnLine).dotProduct(target.subtract(targetUpcoming)) < 0) return point

        // Unit section direction scaled to SECTION_FORWARD_INDENT_M, added to the projection to
        // push the aim point ahead of the drone.
        val calculatedDirectionVector =
            target.subtract(targetUpcoming).normalize().multiply(SECTION_FORWARD_INDENT_M)
        val calculatedTargetPointCartesian = pointOnLine.add(calculatedDirectionVector)

        val distanceFromTarget = target.subtract(pointOnLine).magnitude()
        if (distanceFromTarget > SECTION_FORWARD_INDENT_M) {
            // The drone's z is added back to each z value before the point is converted to geo
            // coordinates around the drone's position.
            return createTargetPointCartesianAsMissionPoint(
                droneState,
                point.speedProfile.targetSpeedAtPreviousSection,
                calculatedTargetPointCartesian.replaceZ(calculatedTargetPointCartesian.altitude + droneState.currentPosition.z),
                targetUpcoming.replaceZ(targetUpcoming.z + droneState.currentPosition.z),
                target.replaceZ(target.z + droneState.currentPosition.z),
                pointOnLine.replaceZ(pointOnLine.altitude + droneState.currentPosition.z)
            )
        }

        return missionPoints[currentTargetIndex]
    }

    /**
     * Builds the horizontal offset to the target along north and along its perpendicular, adds the
     * vertical error, normalizes the result to length 1 and then negates its roll component.
     */
    private fun calculateDirectionVector(
        targetPosition: Point3d,
        droneState: DroneStateShared
    ): DroneDirectionVector {
        val droneToTargetLatitudinalDistance =
            calculateAltitudeError(droneState.currentPosition.z, targetPosition.altitude)
        val (droneToTargetSurgeDistance, droneToTargetSwayDistance) =
            calculateTargetPitchRoll(
                droneYaw = droneState.droneYaw,
                geoSourcePoint = droneState.currentPosition,
                geoTargetPoint = targetPosition
            )
        val directionVector = Point3d(
            droneToTargetSurgeDistance,
            droneToTargetSwayDistance,
            droneToTargetLatitudinalDistance
        ).normalize()

        val alignedToWorldDroneDirectionVector = reverseRoll(
            DroneDirectionVector(
                directionVector.x, directionVector.y, directionVector.z
            )
        )

        return alignedToWorldDroneDirectionVector
    }

    /**
     * When a resume point is active, a copy of the mission list gets the target inserted at
     * currentTargetIndex, so that targetIndex refers to it in the fallback and deviation lookups.
     * The result is the lowest of the approaching limits, further capped by the receding limit.
     */
    private fun calculateTargetSpeed(target:MissionPoint, droneState: DroneStateShared, targetIndex: Int): Float {
        val possiblePointToContinueFrom = getLastPointToContinueFrom()
        val points = if (possiblePointToContinueFrom != null){
            val list = missionPoints.toMutableList()
            list.add(currentTargetIndex, target)
            list
        } else {
            missionPoints
        }
        val significantMissionPoints =
            getSignificantMissionPointsWithDistancesToThem(points, droneState, targetIndex)

        // Each significant point's approaching profile gives an allowed speed for the distance to
        // it. The minimum wins, so a slow point within watch-ahead range brakes the drone early.
        val approachingSpeeds =
            significantMissionPoints.map { it.first.speedProfile.approachingSpeedProfile.getForDistance(it.second) }
        val minimalTargetSpeedApproaching = approachingSpeeds.min()

        val lastMoveTime = lastMovingToNewTargetTime
        // The receding limit comes from the previous point's profile and the seconds since the
        // last advance; 1500 ms gives 1.5 s. It is never allowed below MIN_RECEDING_SPEED, so the
        // drone cannot stall just after leaving a point.
        val minSpeedReceding = if (targetIndex > 0 && lastMoveTime != null) {
            val upcomingMissionPoint = points[targetIndex - 1]
            val timeFromMovingToThisPoint = (getCurrentTimeMillis() - lastMoveTime) / 1000.0
            max(
                upcomingMissionPoint.speedProfile.recedingSpeedProfile.getForTime(timeFromMovingToThisPoint),
                MIN_RECEDING_SPEED
            )
        } else {
            // MAX_VALUE makes the later min ignore the receding limit.
            Float.MAX_VALUE
        }

        val minimalTargetSpeedApproachingReceding = min(minimalTargetSpeedApproaching, minSpeedReceding)

        // Speeds under 1 m/s skip the corner adjustment and are returned as they are.
        if (minimalTargetSpeedApproachingReceding < 1f){
            return minimalTargetSpeedApproachingReceding
        }
        return adjustSpeedByDeviation(
            points,
            minimalTargetSpeedApproachingReceding,
            targetIndex,
            droneState.currentPosition
        )
    }

    /**
     * Scales the unit direction to the target speed, then divides every axis by the largest ratio
     * of a component to its limit, never by less than 1, so the direction is kept. For example,
     * (6, 0, -5) gives ratios 1.5 and 1.25, and it becomes (4, 0, -3.33).
     */
    private fun applySpeedToVector(
        directionVector: DroneDirectionVector,
        targetSpeed: Float
    ): DroneDirectionVector {
        // norm vector with length 1, so we can scale it with speed
        val directionVectorNormalized = directionVector.asPoint().normalize()
        val directionVectorWithSpeed =
            directionVectorNormalized.multiply(targetSpeed.toDouble())

        val scaledVector =
            directionVectorWithSpeed

        var x = scaledVector.x.toDouble()
        var y = scaledVector.y.toDouble()
        var z = scaledVector.z.toDouble()
        //finding max of all commands
        val maxCommands = maxOf(
            (x / MAX_ROLL_COMMAND),
            (x / MIN_ROLL_COMMAND),
            (y / MAX_PITCH_COMMAND),
            (y / MIN_PITCH_COMMAND),
            (z / MAX_ALT_COMMAND),
            (z / MIN_ALT_COMMAND),
            1.0
        )

        x /= maxCommands
        y /= maxCommands
        z /= maxCommands
        return DroneDirectionVector(x, y, z)
    }

    // @return Pair<Yaw, Float> - yaw and gimbal pitch
    private fun generateYawAndGimbalCommand(targetIndex: Int, droneState: DroneStateShared): Pair<Yaw, Float> {
        val targetPoint = missionPoints[targetIndex]
        val upcomingPoint = when (targetIndex) {
            0 -> initialDronePosition.point3d
            else -> missionPoints[targetIndex - 1].position
        }
        // target and upcoming points are equal
        if (targetPoint.position == upcomingPoint) {
            return Pair(
                targetPoint.orientation.yaw,
                targetPoint.orientation.gimbalPitch.pitchDegrees.toFloat()
            )
        }

        val target = geoToCartesianMetersRelativeAlt(droneState.currentPosition, targetPoint.position)
        val targetUpcoming = geoToCartesianMetersRelativeAlt(droneState.currentPosition, upcomingPoint)
        val pointOnLine = projectPointOntoLine(Point3d.ZERO, targetUpcoming, target)

        val upcomingToTarget = target.subtract(targetUpcoming).magnitude()
        val upcomingToProjectedPoint = pointOnLine.subtract(targetUpcoming).magnitude()
        val adjustedProjectedRatio = (upcomingToProjectedPoint + upcomingToProjectedPoint * YAW_DISTANCE_OFFSET / upcomingToTarget) / upcomingToTarget
        val weightPoint = minMaxBounds(adjustedProjectedRatio, 0.0, 1.0)

        val yaw = Yaw.weightedAverageYaw(
            first = when (targetIndex) {
                0 -> initialDronePosition.yaw
                else -> missionPoints[targetIndex - 1].orientation.yaw
            },
            second = targetPoint.orientation.yaw,
            inputFraction = weightPoint
        )
        val gimbalPitch = when (targetIndex) {
            0 -> targetPoint.orientation.gimbalPitch.pitchDegrees
            else -> weightedAverageGimbalPitch(
                p0 = missionPoints[targetIndex - 1].orientation.gimbalPitch,
                p1 = targetPoint.orientation.gimbalPitch,
                fraction = weightPoint
            ).pitchDegrees
        }.toFloat()
        return Pair(yaw, gimbalPitch)
    }

    /**
     * Resume points are never reached here. Any other target needs all four checks: no blocking
     * action, position reached according to the resolver, speed matched and orientation matched.
     */
    private fun isTargetReached(
        droneState: DroneStateShared,
        previousTargetPoint: Point3d,
        target: MissionPoint,
        earthVectorMovementCommand: CommandAbsoluteOrientation
    ): Boolean {
        // for points to stay on - custom logic to not fly furthers
        val waypointData = target.waypointData
        if (waypointData?.id == pointToStayOnGuid) return false

        // normal variables flow
        val isTargetReachingAvailable = isTargetReachingAvailable()
        // Evaluated even when reaching is blocked; only the final && uses the results.
        val isPositionReached = positionReachedResolver.isPositionReached(
            droneState,
            target.position,
            previousTargetPoint,
            history,
            earthVectorMovementCommand
        )
        val isSpeedCorrect = isTargetSpeedReached(droneState, target)
        val isOrientationReached = isTargetOrientationReached(droneState, target)
        return isTargetReachingAvailable && isPositionReached && isSpeedCorrect && isOrientationReached
    }

    /**
     * Notification happens before the advance check, so the action manager learns of the point
     * first.
     */
    private fun processTargetReached(target: MissionPoint) {
        notifyTargetReachedIfNeeded(target)
        moveToNextTargetIfNeeded()
    }

    /**
     * Start of the current section: the initial drone position for index 0, otherwise the previous
     * mission point.
     */
    private fun getPreviousTargetPoint(): Point3d {
        return if(currentTargetIndex == 0){
            initialDronePosition.point3d
        } else {
             missionPoints[currentTargetIndex - 1].position
        }
    }

    /**
     * Snapshot of this tick's inputs and command. Cartesian values are measured from the first
     * mission point, so positions from different ticks share one origin.
     */
    private fun createVirtualStickComputationData(
        earthVectorMovementCommand: CommandAbsoluteOrientation,
        targetPosition: Point3d,
        droneState: DroneStateShared
    ): AutopilotComputationData {
        return AutopilotComputationData(
            timestamp = getCurrentTimeMillis(),
            dronePositionGeo = droneState.currentPosition,
            dronePositionCart = geoToCartesianMeters(
                missionPoints.first().position,
                droneState.currentPosition
            ),
            targetPositionGeo = targetPosition,
            targetPositionCart = geoToCartesianMeters(
                missionPoints.first().position,
                targetPosition
            ),
            currentVelocity = droneState.currentVelocity,
            command = earthVectorMovementCommand,
        )
    }

    /**
     * Fraction is the projection's distance from the section start divided by the section length.
     * Yaw and gimbal are interpolated by that fraction, and the speed stays constant at the
     * section's speed. For example, a projection 30 m along a 50 m section gives fraction 0.6, and
     * a gimbal going from -30 to -90 becomes -66.
     */
    private fun createTargetPointCartesianAsMissionPoint(
        droneState: DroneStateShared,
        sectionSpeed: Float,
        calculatedTargetPointCartesian: Point3d,
        previousWaypointPositionCartesian: Point3d,
        currentWaypointPositionCartesian: Point3d,
        pointOnLineCartesian: Point3d
    ): MissionPoint {
        // Converts around the drone's position, the same origin the Cartesian inputs were built
        // from in getTarget.
        val targetPositionGeo = cartesianMetersToGeo(droneState.currentPosition, calculatedTargetPointCartesian)
        val totalSectionDistance = currentWaypointPositionCartesian.subtract(previousWaypointPositionCartesian).magnitude()
        val currentDistanceInSection = pointOnLineCartesian.subtract(previousWaypointPositionCartesian).magnitude()
        val fraction = currentDistanceInSection / totalSectionDistance

        val targetYaw = findFractionYaw(
            missionPoints[currentTargetIndex - 1].orientation.yaw,
            missionPoints[currentTargetIndex].orientation.yaw,
            fraction
        )

        val gimbalPitch = getFractionValue(
            firstValue = missionPoints[currentTargetIndex - 1].orientation.gimbalPitch.pitchDegrees,
            secondValue = missionPoints[currentTargetIndex].orientation.gimbalPitch.pitchDegrees,
            fraction = fraction
        )

        return MissionPoint(
            targetPositionGeo,
            DroneOrientation(targetYaw, GimbalPitch(gimbalPitch)),
            0.0,
            PointSpeedProfile.withConstantSpeed(sectionSpeed)
        )
    }

    /**
     * Keeps the drone's current yaw and gimbal (horizontal when no gimbal reading exists). Only
     * the last remaining resume point gets a profile that slows to the stopping speed and is
     * reached strictly; with more points on the stack the drone passes at constant launch speed.
     */
    private fun missionPointFromPositionToContinueFrom(
        position3d: Point3d,
        droneState: DroneStateShared
    ): MissionPoint {
        val isSinglePoint = countPointsToContinueFrom() == 1
        val orientation = DroneOrientation(
            yaw = droneState.droneYaw,
            gimbalPitch = droneState.gimbalPitch ?: GimbalPitch.HORIZONTAL
        )
        val speedProfile = if (isSinglePoint) {
            PointSpeedProfile.create(launchParams.speedMs, MissionFractionalUtil.STOPPING_POINT_SPEED, launchParams.speedMs)
        } else {
            PointSpeedProfile.withConstantSpeed(launchParams.speedMs)
        }
        // Tagging with pointToStayOnGuid is what makes isTargetReached skip this point.
        val pointData = PointData(pointToStayOnGuid, 0.0, 0)
        return MissionPoint(position3d, orientation, 0.0, speedProfile, isSinglePoint, waypointData = pointData)
    }

    /**
     * Returns a copy in which only the roll component is negated; the other components are kept.
     */
    private fun reverseRoll(droneDirectionVector: DroneDirectionVector): DroneDirectionVector {
        val roll = droneDirectionVector.roll * -1
        val alignedToWorld: DroneDirectionVector
        alignedToWorld = droneDirectionVector.copy(roll = roll)
        return alignedToWorld
    }

    /**
     * Uses only horizontal coordinates. Surge is the target offset along the north unit vector,
     * and sway is the offset along its perpendicular (-y, x).
     */
    private fun calculateTargetPitchRoll(
        droneYaw: Yaw,
        geoSourcePoint: Point3d,
        geoTargetPoint: Point3d
    ): Pair<Double, Double> {
        val directionVec = Yaw.NORTH.asNormalizedPoint()
        val perpendicularVec = Point2d(-directionVec.y, directionVec.x)

        val zero2d = Point2d.ZERO
        val targetPoint2d = geoToCartesianMeters(
            geoSourcePoint.point2d,
            geoTargetPoint.point2d
        )
        val surge = targetPoint2d.subtract(zero2d).dotProduct(directionVec)
        val sway = targetPoint2d.subtract(zero2d).dotProduct(perpendicularVec)

        return Pair(surge, sway)
    }


    /**
     * When history size more than needed, removes outdated points (first)
     */
    private fun trimHistoryIfNeeded() {
        // Removing one entry when the size is HISTORY_SIZE or more, before each add, keeps the
        // history at no more than 10 entries.
        if (history.size >= HISTORY_SIZE) history.removeAt(0)
    }

    /**
     * Removes first (outdated) point from history if history is longer than needed (moving window)
     * Adds current position to the history sheets
     */
    private fun addCurrentPositionToHistory(currentPosition: Point3d) {
        trimHistoryIfNeeded()
        history.add(Pair(getCurrentTimeMillis(), currentPosition))
    }

    /**
     * Keeps points whose path distance is below the watch-ahead distance. When none qualify, it
     * falls back to the target and its straight-line distance, so the caller's min always has at
     * least one value.
     */
    private fun getSignificantMissionPointsWithDistancesToThem(
        missionPoints: List<MissionPoint>,
        droneState: DroneStateShared,
        targetIndex: Int
    ): List<Pair<MissionPoint, Double>> {
        // The target appears twice in this list with the same distance, which does not change the
        // minimum taken by the caller.
        val nextMissionPointsWithDistances =
            getNextMissionPointsWithDistances(droneState.currentPosition, targetIndex)
        var significantMissionPointsWithDistances =
            nextMissionPointsWithDistances.filter { it.second < getWatchAheadDistance(droneState) }

        // fall back to the target point when no point is within the watch-ahead distance
        if (significantMissionPointsWithDistances.isEmpty()){
            val point = missionPoints[targetIndex]
            significantMissionPointsWithDistances = listOf<Pair<MissionPoint, Double>>(
                    Pair(
                        point,
                        geoPointsDistanceInMeters(droneState.currentPosition, point.position)
                    )
                )
        }

        return significantMissionPointsWithDistances
    }

    /**
     * @return desired speed adjusted by deviations (between upcoming section and between dron and section)
     */
    private fun adjustSpeedByDeviation(
        missionPoints: List<MissionPoint>,
        desiredSpeed: Float,
        targetIndex: Int,
        dronePosition: Point3d
    ): Float {
        var finalSpeed = desiredSpeed

        if (targetIndex == 0 || targetIndex == missionPoints.lastIndex) return finalSpeed
        val point = missionPoints[targetIndex]

        if (geoPointsDistanceInMeters(
                dronePosition,
                point.position
            ) > SECTION_FORWARD_INDENT_M
        ) return finalSpeed

        if (geoPointsDistanceInMeters(
                missionPoints[targetIndex + 1].position,
                missionPoints[targetIndex].position
            ) > SECTION_FORWARD_INDENT_M
        ) return finalSpeed

        // The corner geometry reads the shared missionPoints via currentTargetIndex, while point
        // above comes from the list that was passed in.
        val fromPoint = missionPoints[currentTargetIndex].position
        val toPoint = missionPoints[currentTargetIndex + 1].position

        val dronePositionCartesian = geoToCartesianMetersRelativeAlt(fromPoint, dronePosition)
        val sectionEndPositionCartesian = geoToCartesianMetersRelativeAlt(fromPoint, toPoint)

        val vectorDroneToBase = Point3d.ZERO.subtract(dronePositionCartesian)
        val vectorBaseToEnd = sectionEndPositionCartesian

        val droneToEndSectionAngle = calculateAngleRads(vectorDroneToBase, vectorBaseToEnd)

        // Converts degrees to radians; 90° gives π/2.
        val droneLinetoSectionAngle = (point.angleAtPointDeg * PI ) / 180

        if (droneLinetoSectionAngle >= droneToEndSectionAngle) return finalSpeed

        val proposedSpeed = calculateSpeedForAngle(
            angleRads = droneToEndSectionAngle,
            nextSectionSpeed = point.speedProfile.targetSpeedAtNextSection
        )

        val limitSpeed = calculateSpeedForAngle(
            angleRads = droneLinetoSectionAngle,
            nextSectionSpeed = point.speedProfile.targetSpeedAtNextSection
        )
        finalSpeed *= (proposedSpeed / limitSpeed)
        return finalSpeed.toFloat()
    }

    /**
     * Distance covered in 2.5 s at the current speed; 4 m/s gives 10 m.
     */
    private fun getWatchAheadDistance(droneState: DroneStateShared) = droneState.currentSpeed * 2.5

    private fun calculateAltitudeError(droneHeight: Double, targetHeight: Double): Double {
        // With COORDINATES_GROUND true the result is target minus drone, so a positive value means
        // climb.
        return when (COORDINATES_GROUND) {
            true -> targetHeight - droneHeight
            else -> droneHeight - targetHeight
        }
    }

    /**
     * Finds the direction of travel by testing whether a clockwise rotation by the minimal
     * difference lands on the target within PRECISE_YAW_MAX_ANGLE_DIFF; otherwise it turns the
     * other way. It then rotates by that fraction of the difference, so 0.5 of a 20° difference
     * turns 10°.
     */
    private fun findFractionYaw(
        source: Yaw,
        target: Yaw,
        fraction: Double
    ): Yaw {
        val totalDedicatedAngleDiffDegrees = source.getMinYawDiff(target)
        var sign = -1
        val clockwiseYaw = Yaw(source.clockwiseFromNorthDegrees + totalDedicatedAngleDiffDegrees)
        val isGoesClockwise = clockwiseYaw.equalsWithEpsilon(target, PRECISE_YAW_MAX_ANGLE_DIFF.toDouble())
        if (isGoesClockwise) sign = 1
        val dedicatedAngleDiffDegreesForFraction = totalDedicatedAngleDiffDegrees * fraction
        return source.rotate(sign * dedicatedAngleDiffDegreesForFraction)
    }

    private fun getFractionValue(
        firstValue: Double,
        secondValue: Double,
        fraction: Double
    ): Double {
        // Linear interpolation: fraction 0 gives firstValue and 1 gives secondValue.
        val totalToStatue = secondValue - firstValue
        val dedicatedForFraction = totalToStatue * fraction
        return firstValue + dedicatedForFraction
    }

    //Returns the waypoints from the target onwards with their distances from the drone along the path
    private fun getNextMissionPointsWithDistances(
        currentPosition: Point3d,
        targetIndex: Int
    ): List<Pair<MissionPoint, Double>> {
        val targetPoint = missionPoints[targetIndex]
        val targetPosition = targetPoint.position
        val targetWaypointData = targetPoint.waypointData ?: return emptyList()
        val result = mutableListOf<Pair<MissionPoint, Double>>()
        val distanceFromDroneToPoint =
            geoPointsDistanceInMeters(currentPosition, targetPosition)
        result.add(Pair(targetPoint, distanceFromDroneToPoint))

        val remainingPoints = missionPoints
            .filterIndexed { index, _ -> index >= targetIndex }
            .map { point ->
                // overriding the distance to the point
                val distanceFromFirst = point.waypointData!!.distanceFromFirst - targetWaypointData.distanceFromFirst + distanceFromDroneToPoint
                Pair(point, distanceFromFirst)
            }

        result.addAll(remainingPoints)
        return result
    }

    /**
     * Only strict targets check speed; the velocity magnitude must be within MAX_SPEED_DIFF of the
     * point's target speed.
     */
    private fun isTargetSpeedReached(
        droneState: DroneStateShared,
        target: MissionPoint
    ): Boolean {
        if (target.strictReaching) {
            val targetSpeed = target.speedProfile.targetSpeedAtPoint
            val currentSpeed = droneState.currentVelocity.getVelocity()
            return abs(currentSpeed - targetSpeed) < MAX_SPEED_DIFF
        }
        return true
    }

    /**
     * Strict targets need yaw within 1° and gimbal within 1°. A missing gimbal reading counts as
     * matched, so the gimbal cannot block reaching.
     */
    private fun isTargetOrientationReached(
        droneState: DroneStateShared,
        target: MissionPoint
    ): Boolean {
        if (target.strictReaching) {
            val targetOrientation = target.orientation
            val targetYaw = targetOrientation.yaw
            val currentYaw = droneState.droneYaw
            val yawDiff = targetYaw.diff(currentYaw)
            if (abs(yawDiff) > PRECISE_YAW_MAX_ANGLE_DIFF) return false

            val currentGimbalPitch = droneState.gimbalPitch ?: return true
            val targetGimbalPitch = targetOrientation.gimbalPitch
            val pitchDiff = targetGimbalPitch.pitchDegrees - currentGimbalPitch.pitchDegrees
            if (abs(pitchDiff) > PRECISE_GIMBAL_MAX_ANGLE_DIFF) return false
        }
        return true
    }

    /**
     *  Set next waypoint as target point
     */
    private fun moveToNextTarget() {
        // Past the last point the index becomes -1 and the advance time is left as it was.
        if (currentTargetIndex == missionPoints.lastIndex) {
            currentTargetIndex = -1
            return
        }
        lastMovingToNewTargetTime = getCurrentTimeMillis()
        currentTargetIndex += 1
    }

    /**
     * Reports the point's id and waypointId as single-element lists, and only when the point
     * carries waypointData.
     */
    private fun notifyTargetReachedIfNeeded(target: MissionPoint) {
        val waypointId = target.waypointData
        waypointId?.let {
            waypointActionManager.notifyPointReached(listOf(it.id), listOf(it.waypointId))
        }
    }

    private fun moveToNextTargetIfNeeded() {
        if (isTargetReachingAvailable()) {
            logger.logI("VS: moving to next target")
            moveToNextTarget()
        }
    }

    private fun isTargetReachingAvailable(): Boolean {
        // Reaching is allowed when no action is pending, or when the pending wait is for a hybrid
        // photo.
        return waypointActionManager.actionToWaitFor == null || waypointActionManager.isWaitingForHybridPhoto()
    }

    /**
     * The command limits use the same units as the target speed passed into applySpeedToVector.
     * The angle tolerances are in degrees, the speed tolerance in m/s, and the indent in metres.
     */
    companion object {
        private const val COORDINATES_GROUND = true
        private const val HISTORY_SIZE = 10
        private const val MAX_ALT_COMMAND = 4.0
        private const val MIN_ALT_COMMAND = -4.0
        private const val MAX_PITCH_COMMAND = 4.0
        private const val MIN_PITCH_COMMAND = -4.0
        private const val MAX_ROLL_COMMAND = 4.0
        private const val MIN_ROLL_COMMAND = -4.0
        private const val PRECISE_YAW_MAX_ANGLE_DIFF = 1f
        private const val PRECISE_GIMBAL_MAX_ANGLE_DIFF = 1f
        private const val MAX_SPEED_DIFF = 0.1f
        private const val YAW_DISTANCE_OFFSET = 1f // shifting yaw reaching
        private const val MIN_RECEDING_SPEED = 0.2f
        private const val SECTION_FORWARD_INDENT_M = 10.0
    }
}
