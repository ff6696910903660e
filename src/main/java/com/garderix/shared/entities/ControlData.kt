/*
 * Pairs an executed command and target waypoint id with the data it was computed from.
 */
package com.garderix.shared.entities

data class ControlData(
    val executionCommand: CommandAbsoluteOrientation,
    val targetWaypointId: Int,
    val computationData: AutopilotComputationData,
)
