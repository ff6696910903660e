/*
 * Declares what a launch safety settings screen observes and what it calls back. LiveData fields
 * carry the chosen mission-end and signal-loss actions, which sections are visible, and an RTH
 * range. The on…Selected methods and onNewRthAltitude report each user choice.
 */
package com.garderix.planner.screens.missionsetup.launchparams.safety.viewmodel

import androidx.lifecycle.LiveData
import com.garderix.planner.entities.SettingsDialogData
import com.garderix.shared.entities.launch_new.LaunchSafetyMissionEndAction
import com.garderix.shared.entities.launch_new.LaunchSafetySignalLossAction

interface LaunchSafetyViewModel {

    val missionEndAction: LiveData<LaunchSafetyMissionEndAction>
    val isMissionEndActionSectionVisible: LiveData<Boolean>
    val selectedSignalLossAction: LiveData<LaunchSafetySignalLossAction>
    val rthRangeDescription: LiveData<Pair<Int, Int>>
    val isSignalLossActionSectionVisible: LiveData<Boolean>
    val settingsDialogData: LiveData<SettingsDialogData>
    val isVirtualStickSignalLossWarningVisible: LiveData<Boolean>
    /**
     * Direct read of the RTH range that needs no observer; it is nullable because no range may be
     * known yet.
     */
    val currentRthRangeDescription: Pair<Int, Int>?
    val rthAltitudeMeters: Int?

    fun onHoverSelected()
    fun onAutoLandSelected()
    fun onRTHSelected()
    fun onAbortOnSignalLossSelected()
    fun onContinueMissionOnSignalLossSelected()
    fun onRthOnSignalLossSelected()
    fun onLandingOnSignalLossSelected()
    fun onNewRthAltitude(altitudeText: String)
    fun onBackClick()
}
