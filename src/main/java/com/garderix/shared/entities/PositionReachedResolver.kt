/*
 * Pluggable rule that decides whether the drone has reached its current target position.
 */
package com.garderix.shared.entities

interface PositionReachedResolver {
    fun isPositionReached(
        droneState: DroneStateShared,
        currentTargetPosition: Point3d,
        previousTargetPosition: Point3d,
        historyWithCurrent: List<Pair<Long, Point3d>>,
        commandToSend: CommandAbsoluteOrientation
    ): Boolean
}
