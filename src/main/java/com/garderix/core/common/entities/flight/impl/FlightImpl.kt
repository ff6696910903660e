package com.garderix.core.common.entities.flight.impl

import com.garderix.core.common.entities.flight.FlightTrajectory
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.shared.entities.launch_new.LaunchType

/**
 * Represents one single Flight - a grouping of data collected during the flight.
 *
 * @param guid unique ID to differentiate flights.
 */
data class FlightImpl(
    val guid: String,
    var missionGuid: String,
    val missionName: String,
    val launchType: LaunchType,
    val droneProfile: ProfileDrone,
    val cameraProfile: ProfileCamera,
    val lensProfile: ProfileLens,
    val startTimeMillis: Long = System.currentTimeMillis(),
    val trajectory: FlightTrajectory = FlightTrajectoryImpl(droneProfile, cameraProfile, lensProfile)
)
