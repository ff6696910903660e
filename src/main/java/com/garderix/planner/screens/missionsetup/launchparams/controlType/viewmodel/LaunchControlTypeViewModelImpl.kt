/*
 * Backs the control-type screen by keeping a working copy of the consolidated launch data taken
 * from the navigation destination. Yaw and gimbal clicks post the new flag to LiveData for the
 * view, then replace launchData with a copy whose control params carry the change. Going back
 * hands the edited data, together with the unchanged original, to the mission-setup destination.
 * When the intention is LAUNCH, construction also arms an exit on drone disconnect.
 */
package com.garderix.planner.screens.missionsetup.launchparams.controlType.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.common.entities.SystemData
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.LaunchControlTypePage
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetup
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.shared.entities.launch_new.LaunchParams

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LaunchControlTypeViewModelImpl @Inject constructor(
    coreApi: CoreApi,
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,

    private val systemData: SystemData,
    private val translator: DroneProfileManager,
    private val appSetupManager: AppSetupManager,

    ) : ViewModelWithParams(eventBus, navigationManager, state), LaunchControlTypeViewModel {

    private val destination = getInitializingDestination(LaunchControlTypePage.serializer())

    /**
     * Both flags start as false and are overwritten by initValues. Because postValue is
     * asynchronous, an observer may briefly see false before the real value arrives.
     */
    private val manualYawControl: MutableLiveData<Boolean> = MutableLiveData(false)

    private val manualGimbalControl: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * This is declared before the init block so it is assigned before initValues reads
     * launchParams from it. Moving it below init would leave it null at that point.
     */
    private var launchData = destination.launchData

    init {
        initValues(launchParams)
        if (destination.intention == MissionSetupIntention.LAUNCH) {
            exitOnDroneDisconnectFromNow(coreApi)
        }
    }

    /**
     * Passes launchData, which holds every edit made on this screen, while originalLaunchData is
     * forwarded unchanged from the destination.
     */
    override fun onBackClick() {
        navigateTo(
            MissionSetup(
                launchData = launchData,
                originalLaunchData = destination.originalLaunchData,
                intention = destination.intention,
                profileSettingsName = destination.missionSetup.profileSettingsName
            )
        )
    }

    override val isManualYawControl: LiveData<Boolean> get() = manualYawControl

    override val isManualGimbalControl: LiveData<Boolean> get() = manualGimbalControl

    override fun onYawControlTypeAutoClick() = onYawControlTypeClick(manual = false)

    override fun onYawControlTypeManualClick() = onYawControlTypeClick(manual = true)

    override fun onGimbalControlTypeAutoClick() = onGimbalControlTypeClick(manual = false)

    override fun onGimbalControlTypeManualClick() = onGimbalControlTypeClick(manual = true)

    private fun onGimbalControlTypeClick(manual: Boolean) {
        manualGimbalControl.postValue(manual)
        // launchParams is re-derived from the current launchData on each read, so edits
        // accumulate. For example, choosing manual yaw and then manual gimbal leaves both flags
        // true in launchData.
        launchData = updateLaunchParams(
            launchParams.copy(
                controlParams = launchParams.controlParams.copy(
                    manualGimbalControl = manual
                )
            )
        )
    }

    private fun onYawControlTypeClick(manual: Boolean) {
        manualYawControl.postValue(manual)
        launchData = updateLaunchParams(
            launchParams.copy(
                controlParams = launchParams.controlParams.copy(
                    manualYawControl = manual
                )
            )
        )
    }

    /**
     * The parameter shadows the launchParams property; init passes that property in.
     */
    private fun initValues(launchParams: LaunchParams) {
        manualYawControl.postValue(launchParams.controlParams.manualYawControl)
        manualGimbalControl.postValue(launchParams.controlParams.manualGimbalControl)
    }

    /* launch params */

    private val launchParams get() = launchData.getOrCreateLaunchParams(appSetupManager, translator)

    /**
     * Returns a new copy and leaves launchData untouched, so each caller must assign the result
     * itself.
     */
    private fun updateLaunchParams(launchParams: LaunchParams): ConsolidatedLaunchData {
        return launchData.copy(launchParams = launchParams)
    }
}
