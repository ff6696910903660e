/*
 * Immutable mission bundle with nullable continueParams and startWpId; as a plain class it
 * compares by identity.
 */
package com.garderix.core.implementation.adapters.mission.impl

import com.garderix.core.common.entities.launch.LaunchContinueParams
import com.garderix.core.common.entities.mission.Mission

class MissionInfo(
    val mission: Mission,
    val maxFlightSpeed: Float,
    val continueParams: LaunchContinueParams?,
    val isLiftoffWasSkipped: Boolean,
    val startWpId: Int?
)
