/*
 * Bundles a mission with its launch type and two boolean flags.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.launch_new.RLaunchType

data class MissionInfo(
    val launchType: RLaunchType,
    val mission: Mission,
    val withUpload: Boolean,
    val appBasedCameraTriggering: Boolean
)
