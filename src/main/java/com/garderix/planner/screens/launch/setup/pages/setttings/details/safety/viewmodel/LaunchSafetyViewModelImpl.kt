/*
 * Holds an editable copy of the launch data for the safety settings page and mirrors the chosen
 * options into LiveData. onDataGot must run first: it stores the data and posts the initial
 * visibility flags and selections. Each selection handler then posts the new choice and replaces
 * launchData with a copy that differs only in that safety field. onBackClick passes the edited
 * copy back to launch setup, so edits are kept only through that navigation.
 */
package com.garderix.planner.screens.launch.setup.pages.setttings.details.safety.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.launch_new.RLaunchParams
import com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction
import com.garderix.core.common.entities.launch_new.RLaunchSafetySignalLossAction
import com.garderix.core.common.entities.launch_new.RLaunchType
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.SettingsDialogData
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSetup
import com.garderix.planner.model.persistance.repositories.globalsettings.GlobalSettings
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LaunchSafetyViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager
) : RootViewModel(logger, eventBus, navigationManager),
    LaunchSafetyViewModel {
    /**
     * Every handler except onDataGot reads this, so calling one before onDataGot throws an
     * uninitialized-property error, and a null launchParams fails at the `!!`.
     */
    private lateinit var launchData: ConsolidatedLaunchData
    /**
     * Position of the loaded signal-loss action in the enum's declaration order. It is set only in
     * initValues, and the selection handlers do not update it.
     */
    private var signalLossActionOptionIndex = 0

    /**
     * The three visibility flags start hidden and change only when onDataGot posts values for the
     * launch type.
     */
    override val isMissionEndActionSectionVisible = MutableLiveData(false)
    override val isSignalLossActionSectionVisible = MutableLiveData(false)
    override val isVirtualStickSignalLossWarningVisible = MutableLiveData(false)
    /**
     * Has no initial value, and dismissDialog clears it by posting null.
     */
    override val settingsDialogData = MutableLiveData<SettingsDialogData>()
    override val selectedSignalLossAction = MutableLiveData<RLaunchSafetySignalLossAction>()
    override val missionEndAction = MutableLiveData<RLaunchSafetyMissionEndAction>()


    override fun onDataGot(consolidatedLaunchData: ConsolidatedLaunchData) {
        launchData = consolidatedLaunchData
        initValues(consolidatedLaunchData.launchParams!!)
    }

    private fun initValues(launchParams: RLaunchParams) {
        // A WAYPOINT launch shows both the mission-end and signal-loss sections, and a
        // VIRTUAL_STICK launch shows only the warning. Any other type hides all three.
        isMissionEndActionSectionVisible.postValue(launchParams.launchType == RLaunchType.WAYPOINT)
        isSignalLossActionSectionVisible.postValue(launchParams.launchType == RLaunchType.WAYPOINT)
        isVirtualStickSignalLossWarningVisible.postValue(launchParams.launchType == RLaunchType.VIRTUAL_STICK)
        // postValue delivers on the main thread later, so observers do not see these values
        // synchronously within this call.
        selectedSignalLossAction.postValue(launchParams.safetyParams.signalLossAction)
        signalLossActionOptionIndex = RLaunchSafetySignalLossAction.values().indexOf(launchParams.safetyParams.signalLossAction)
        missionEndAction.postValue(launchParams.safetyParams.missionEndAction)
    }

    override fun onNewRthAltitude(altitudeText: String) {
        // Text that is not a number, such as an empty field or "abc", is ignored and leaves the
        // stored altitude unchanged.
        val altitudeValue = altitudeText.toDoubleOrNull() ?: return
        // Converts the typed number from the user's length setting in GlobalSettings into default
        // units before storing it as a Float.
        val rthAltitude = MeasurementSystemUtils.getValueInDefaultUnits(
            altitudeValue,
            MeasurementSystemCategory.LENGTH,
            GlobalSettings.getLengthMetric()
        )
        // Rebuilds the nested copies so that only rthAltitude changes. No LiveData is posted here,
        // so the field's text is the only display of the value.
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                safetyParams = launchData.launchParams!!.safetyParams.copy(
                    rthAltitude = rthAltitude.toFloat()
                )
            )
        )
    }

    /**
     * Each mission-end handler follows the same two steps: post the choice for the UI, then store
     * it in launchData for onBackClick to return.
     */
    override fun onHoverSelected() {
        val newAction = RLaunchSafetyMissionEndAction.HOVER
        missionEndAction.postValue(newAction)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                safetyParams = launchData.launchParams!!.safetyParams.copy(
                    missionEndAction = newAction
                )
            )
        )
    }

    override fun onAutoLandSelected() {
        val newAction = RLaunchSafetyMissionEndAction.AUTO_LAND
        missionEndAction.postValue(newAction)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                safetyParams = launchData.launchParams!!.safetyParams.copy(
                    missionEndAction = newAction
                )
            )
        )
    }

    override fun onRTHSelected() {
        val newAction = RLaunchSafetyMissionEndAction.RTH
        missionEndAction.postValue(newAction)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                safetyParams = launchData.launchParams!!.safetyParams.copy(
                    missionEndAction = newAction
                )
            )
        )
    }

    /**
     * Each signal-loss handler posts the action and stores it in safetyParams, leaving
     * signalLossActionOptionIndex at its loaded value.
     */
    override fun onAbortOnSignalLossSelected() {
        selectedSignalLossAction.postValue(RLaunchSafetySignalLossAction.ABORT_MISSION)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                safetyParams = launchData.launchParams!!.safetyParams.copy(
                    signalLossAction = RLaunchSafetySignalLossAction.ABORT_MISSION
                )
            )
        )
    }

    override fun onContinueMissionOnSignalLossSelected() {
        selectedSignalLossAction.postValue(RLaunchSafetySignalLossAction.CONTINUE_MISSION)
        launchData = launchData.copy(
            launchParams = launchData.launchParams!!.copy(
                safetyParams = launchData.launchParams!!.safetyParams.copy(
                    signalLossAction = RLaunchSafetySignalLossAction.CONTINUE_MISSION
                )
            )
        )
    }

    /**
     * Sends the accumulated edits back by navigating to LaunchSetup opened on its SETUP page.
     */
    override fun onBackClick() {
        navigateTo(
            LaunchSetup(
                launchData = launchData,
                pageToOpen = LaunchSetup.PageToOpen.SETUP
            )
        )
    }


    private fun dismissDialog() {
        // Posting null empties the dialog data, which observers can take as "no dialog".
        settingsDialogData.postValue(null)
    }

}
