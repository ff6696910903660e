/*
 * Serializable value that groups a launch's rth altitude in meters with its mission-end and
 * signal-loss actions.
 */
package com.garderix.core.common.entities.launch_new

import kotlinx.serialization.Serializable

@Serializable
data class RLaunchSafetyParams(
    val rthAltitudeMeters: Float,
    val missionEndAction: RLaunchSafetyMissionEndAction,
    val signalLossAction: RLaunchSafetySignalLossAction,
)
