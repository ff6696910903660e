/*
 * Declares what the mission summary panel reads and calls: preformatted text values and flight
 * speed seekbar settings, all exposed as LiveData, plus one callback for the user moving that
 * seekbar.
 */
package com.garderix.planner.screens.planning.missioninfo.viewmodel

import androidx.lifecycle.LiveData

interface MissionInfoViewModel {

    /**
     * Position and range of the flight speed seekbar, in the same units as the shown speed.
     */
    data class FlightSpeedSeekbarData(
        val value: Float,
        val min: Float,
        val max: Float,
        val step: Float
    )

    val flightSpeedText: LiveData<String>
    val estimatedTimeText: LiveData<String>
    val batterySwapsText: LiveData<String>
    val distanceText: LiveData<String>
    val waypointsCountText: LiveData<String>
    val waypointUploadsCountText: LiveData<String>
    val flightHeightText: LiveData<String>

    val flightSpeedSeekbarData: LiveData<FlightSpeedSeekbarData>

    fun onSeekbarValueUpdated(value: Float)
}
