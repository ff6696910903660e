/*
 * Snapshot of one autopilot step: drone and target positions in geographic and Cartesian form,
 * velocity, and the issued command.
 */
package com.garderix.shared.entities

data class AutopilotComputationData(
    val timestamp: Long,
    val dronePositionGeo: Point3d,
    val dronePositionCart: Point3d,
    val targetPositionGeo: Point3d,
    val targetPositionCart: Point3d,
    val currentVelocity: VelocityShared,
    val command: CommandAbsoluteOrientation,
)
