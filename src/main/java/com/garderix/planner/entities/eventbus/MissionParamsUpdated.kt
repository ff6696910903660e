/*
 * Event bundling mission figures: speeds, height and distance in meters, time in seconds, and
 * counts of battery swaps, waypoints and uploads.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event

data class MissionParamsUpdated(
    val flightSpeed:Float,
    val estimatedTimeSec:Float,
    val batterySwaps:Int,
    val distanceMeters:Float,
    val waypointsCount:Int,
    val waypointUploadsCount:Int,
    val flightHeightMeters:Float,
    val maxDroneSpeed:Float
):Event()
