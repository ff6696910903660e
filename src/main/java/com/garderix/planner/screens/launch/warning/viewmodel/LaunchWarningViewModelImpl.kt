/*
 * Holds the launch warning screen's state and turns user actions into navigation. The warning type
 * is chosen once, at construction, from the connected drone profile. The checkbox state starts
 * false and then follows the fragment's callbacks. Agreeing records the confirmation only when the
 * box is checked, then opens launch system status for the stored mission JSON. Dismissing returns
 * to the main screen.
 */
package com.garderix.planner.screens.launch.warning.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.Logger
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.launch.LaunchSystemStatus
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.persistance.PersistenceManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LaunchWarningViewModelImpl @Inject constructor(
    logger: Logger,
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    droneProfileManager: DroneProfileManager,

    private val persistenceManager: PersistenceManager,
) : RootViewModel(logger, eventBus, navigationManager), LaunchWarningViewModel {

    private val isLaunchWarningCheckChecked = VolatileMutableLiveData<Boolean>()

    private val warningType = MutableLiveData<LaunchWarningViewModel.WarningType>()

    /**
     * Null until onMissionJsonGot runs; a later call replaces the stored value.
     */
    private var missionJson: String? = null

    init {
        // postValue applies the value later on the main thread, so an early read can still be
        // null, which onAgreeClick treats as unchecked.
        isLaunchWarningCheckChecked.postValue(false)
        // Drones that can only fly via virtual sticks get their own warning text
        warningType.postValue(
            if (droneProfileManager.getConnectedDroneProfile()?.supportsOnlyVirtualStickFlying == true) {
                LaunchWarningViewModel.WarningType.TYPE_VS
            } else {
                LaunchWarningViewModel.WarningType.TYPE_WP
            }
        )
    }

    override fun onMissionJsonGot(missionJson: String) {
        this.missionJson = missionJson
    }

    override fun onAgreeClick() {
        // When the box is unchecked nothing is saved, but the user still proceeds to launch this
        // time.
        if (isLaunchWarningCheckChecked.value == true) {
            persistenceManager.getUserProgressRepository().setLaunchMissionWarningConfirmed(true)
        }
        // Without mission JSON, the click does nothing.
        missionJson?.let { navigateTo(LaunchSystemStatus(it)) }
    }

    /**
     * Dismissing saves nothing, whatever the checkbox state.
     */
    override fun onAgreementDismissed() {
        navigateTo(MainScreen())
    }

    override fun isCheckChecked(): LiveData<Boolean> {
        return isLaunchWarningCheckChecked.asLiveData()
    }

    override fun onCheckChecked(value: Boolean) {
        // The fragment's observer echoes this value back to the checkbox once it is applied.
        isLaunchWarningCheckChecked.postValue(value)
    }

    override fun getWarningType(): LiveData<LaunchWarningViewModel.WarningType> {
        return warningType
    }
}
