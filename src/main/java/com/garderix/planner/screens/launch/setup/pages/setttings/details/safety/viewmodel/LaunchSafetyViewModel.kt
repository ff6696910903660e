/*
 * Describes the launch safety settings page as read-only observable state plus UI event handlers.
 * The view observes which sections and warnings to show and the current mission-end and
 * signal-loss choices. It reports taps, typed text and back navigation through the methods, and
 * loaded launch data comes in through onDataGot.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction
import com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.SettingsDialogData

interface LaunchSafetyViewModel {

    val isMissionEndActionSectionVisible: LiveData<Boolean>

    val isSignalLossActionSectionVisible: LiveData<Boolean>

    val isVirtualStickSignalLossWarningVisible: LiveData<Boolean>

    fun onDataGot(consolidatedLaunchData: ConsolidatedLaunchData)

    fun onBackClick()

    val settingsDialogData: LiveData<SettingsDialogData>

    /**
     * Takes the altitude as raw text, so parsing and unit conversion are left to the
     * implementation.
     */
    fun onNewRthAltitude(altitudeText: String)

    val selectedSignalLossAction: LiveData<RLaunchSafetySignalLossAction>

    val missionEndAction: LiveData<RLaunchSafetyMissionEndAction>

    fun onHoverSelected()

    fun onAutoLandSelected()

    fun onRTHSelected()

    fun onAbortOnSignalLossSelected()

    fun onContinueMissionOnSignalLossSelected()
}
