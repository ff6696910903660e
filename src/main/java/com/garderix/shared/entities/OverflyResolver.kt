/*
 * Decides whether the drone has reached or passed its current target from its recent position
 * history and the direction vector of the command being sent. Positions are converted to metres
 * relative to the drone's current position, which puts the drone at the origin.
 */
package com.garderix.shared.entities

import com.garderix.shared.utils.geoToCartesianMetersRelativeAlt
import kotlin.math.max

internal class OverflyResolver : PositionReachedResolver {
    override fun isPositionReached(
        droneState: DroneStateShared,
        currentTargetPosition: Point3d,
        previousTargetPosition: Point3d,
        historyWithCurrent: List<Pair<Long, Point3d>>,
        commandToSend: CommandAbsoluteOrientation
    ): Boolean {
        // Requires more than three entries, so that both the three-interval tick window and the
        // second-to-last entry exist.
        if (!isHistoryLongEnoughForAverageTickCalculation(historyWithCurrent)) return false
        val originPoint = historyWithCurrent[historyWithCurrent.lastIndex - 1].second
        val originPosition = droneState.currentPosition
        val startingPointCartesian = geoToCartesianMetersRelativeAlt(originPosition, originPoint)
        val endPointCartesian = geoToCartesianMetersRelativeAlt(originPosition, currentTargetPosition)

        val vectorToEndPoint: Point3d =
            endPointCartesian.subtract(startingPointCartesian)

        // The target counts as overflown when the drone is at least as far from the previous
        // history point as the target is.
        if (vectorToEndPoint.magnitude() <= startingPointCartesian.magnitude()) return true

        // Distance covered in one average tick is the command vector length times the tick
        // seconds; the 0.5 m floor still lets a slow or stopped drone accept a target very close
        // by.
        val averageDistanceTravelledPerTick =
            commandToSend.droneDirectionVector.asPoint()
                .multiply(calculateAverageTickIntervalSec(historyWithCurrent)).magnitude()
        return max(
            averageDistanceTravelledPerTick,
            MIN_POINT_REACHED_DISTANCE
        ) >= endPointCartesian.magnitude()
    }

    /**
     * Averages the last three intervals: timestamps 1000, 1200, 1400, 1600 give (1600 - 1000) / 3
     * / 1000 = 0.2 s, reading timestamps as milliseconds.
     */
    private fun calculateAverageTickIntervalSec(history: List<Pair<Long, Point3d>>): Double {
        val averageTickStart =
            history[history.lastIndex - AVERAGE_TICK_INTERVAL_MARGIN].first.toDouble()

        val averageTickEnd = history.last().first
        return (averageTickEnd - averageTickStart) / AVERAGE_TICK_INTERVAL_MARGIN / 1000.0
    }

    private fun isHistoryLongEnoughForAverageTickCalculation(history: List<Pair<Long, Point3d>>) =
        history.size > AVERAGE_TICK_INTERVAL_MARGIN

    companion object {
        private const val MIN_POINT_REACHED_DISTANCE = 0.5
        private const val AVERAGE_TICK_INTERVAL_MARGIN = 3
    }
}
