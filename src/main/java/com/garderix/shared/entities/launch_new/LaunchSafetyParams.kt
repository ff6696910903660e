/*
 * Bundles a launch's safety settings and supports both kotlinx serialization and Java
 * serialization.
 */
package com.garderix.shared.entities.launch_new

import kotlinx.serialization.Serializable

@Serializable
data class LaunchSafetyParams(
    val rthAltitudeMeters: Int?,
    val missionEndAction: LaunchSafetyMissionEndAction,
    val signalLossAction: LaunchSafetySignalLossAction
) : java.io.Serializable
