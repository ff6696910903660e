/*
 * Backs the launch warning page by choosing one of two warning variants when it is built. If the
 * connected drone profile supports only virtual-stick flying, it posts the virtual-stick type and
 * safety image; otherwise it posts the waypoint ones. The page starts visible only while the user
 * progress repository reports the warning as not yet confirmed. Agreeing always hides the page but
 * saves the confirmation only when the checkbox is ticked, and dismissing goes to the main screen.
 */
package com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel

import com.garderix.planner.screens.missionsetup.preview.launchwarning.viewmodel.LaunchWarningViewModel.WarningType

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LaunchWarningViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    droneProfileManager: DroneProfileManager,
    private val coreApi: CoreApi,
    private val userProgressRepository: UserProgressRepository,
) : RootViewModel(eventBus, navigationManager), LaunchWarningViewModel {

    private val isLaunchWarningCheckChecked = VolatileMutableLiveData(false)

    private val mutableWarningType = MutableLiveData<WarningType>()
    private val warningResId = MutableLiveData<Int>()
    /**
     * Read once at construction, so later changes to the stored flag are not observed here.
     */
    private val isWarningPageVisible = MutableLiveData(!userProgressRepository.isLaunchMissionWarningConfirmed())

    init {
        val connectedDroneProfile = droneProfileManager.connectedDroneProfile
        // A missing connected profile falls back to the waypoint setup.
        if (connectedDroneProfile != null && connectedDroneProfile.supportsOnlyVirtualStickFlying) {
            setupForVsOnly()
        } else {
            setupForWp()
        }
    }

    override val isCheckChecked: LiveData<Boolean> get() = isLaunchWarningCheckChecked.asLiveData()

    override fun onCheckChecked(value: Boolean) {
        isLaunchWarningCheckChecked.postValue(value)
    }

    override val isPageVisible: LiveData<Boolean> get() = isWarningPageVisible

    override val warningImageResId: LiveData<Int> get() = warningResId

    override val warningType: LiveData<WarningType> get() = mutableWarningType

    override fun onAgreeClick() {
        // An unchecked agreement still hides the page but leaves the stored flag unset, so a new
        // instance shows the page again.
        if (isLaunchWarningCheckChecked.value == true) {
            userProgressRepository.setLaunchMissionWarningConfirmed(true)
        }
        isWarningPageVisible.postValue(false)
    }

    override fun onAgreementDismissed() {
        navigateTo(MainScreen())
    }

    private fun setupForVsOnly() {
        // postValue delivers on the main thread later, so observers receive the type and image
        // only after construction finishes.
        mutableWarningType.postValue(WarningType.TYPE_VS)
        warningResId.postValue(coreApi.vsSafetyExplainingImageRes)
    }

    private fun setupForWp() {
        mutableWarningType.postValue(WarningType.TYPE_WP)
        warningResId.postValue(coreApi.wpSafetyExplainingImageRes)
    }
}
