/*
 * Declares the mission summary a screen observes: formatted mission values as LiveData text,
 * settings for the flight-speed seekbar, and a callback for seekbar moves.
 */
package com.garderix.planner.screens.missioncreation.planning.missioninfo.viewmodel

import androidx.lifecycle.LiveData

interface MissionInfoViewModel {

    val flightSpeedText: LiveData<String>

    val estimatedTimeText: LiveData<String>

    val batterySwapsText: LiveData<String>

    val distanceText: LiveData<String>

    val waypointsCountText: LiveData<String>

    val waypointUploadsCountText: LiveData<String>

    val flightHeightText: LiveData<String>

    val flightSpeedSeekbarData: LiveData<FlightSpeedSeekbarData>

    data class FlightSpeedSeekbarData(
        val value: Float,
        val min: Float,
        val max: Float,
        val step: Float
    )

    /**
     * Receives the speed the user picked on the seekbar.
     */
    fun onSeekbarValueUpdated(value: Float)
}
