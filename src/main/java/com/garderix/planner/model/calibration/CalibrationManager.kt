/*
 * Declares how mission launch data leads to altitude calibration: either applying the mission ASL
 * shift directly, or returning a calibration destination when one is needed.
 */
package com.garderix.planner.model.calibration

import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.navigation.internal.Calibration
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention

interface CalibrationManager {
    fun applyVerticalCalibrationForMissionWithASL(launchData: ConsolidatedLaunchData)

    fun getCalibrationDestinationIfNeeded(launchData: ConsolidatedLaunchData, intention: MissionSetupIntention = MissionSetupIntention.LAUNCH): Calibration?
}
