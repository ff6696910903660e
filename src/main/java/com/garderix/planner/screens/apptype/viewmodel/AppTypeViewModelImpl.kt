/*
 * Backs the app-type screen. At construction it turns the available app profiles into list rows,
 * and a row click selects that profile and moves to the main screen. The remember-choice flag
 * starts checked only when the repository already holds a remembered choice. Choosing a profile
 * other than the current one first unselects every mission.
 */
package com.garderix.planner.screens.apptype.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.apptype.AppTypeListItem
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AppTypeViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    navigationManager: NavigationManager,
    private val missionManager: MissionManager,
    private val appSetupManager: AppSetupManager,
    private val userDataRepository: UserDataRepository,
) : RootViewModel(eventBus, navigationManager), AppTypeViewModel {

    private val _appTypesToShow = MutableLiveData<List<AppTypeListItem>>()
    override val appTypesToShow: LiveData<List<AppTypeListItem>>
        get() = _appTypesToShow

    private var isRememberChoiceChecked =
        VolatileMutableLiveData(userDataRepository.getRememberedAppTypeChoice() != null)

    override fun onRememberMyChoiceChecked(isChecked: Boolean) {
        isRememberChoiceChecked.postValue(isChecked)
        // The stored choice is cleared whether the box is checked or unchecked. The new checked
        // state is handed to onAppProfileSelected only when a profile is clicked.
        userDataRepository.rememberAppTypeChoice(null)
    }

    override val isRememberMyChoiceChecked: LiveData<Boolean>
        get() = isRememberChoiceChecked.asLiveData()

    init {
        initTypesToShow()
    }

    private fun initTypesToShow() {
        _appTypesToShow.postValue(appSetupManager.availableAppProfiles.map {
            AppTypeListItem(
                id = it.name,
                name = it.displayName ?: it.name,
                onClickListener = { item -> onTypeClick(item.id) }
            )
        })
    }

    private fun onTypeClick(profile: String) {
        // Re-picking the current profile skips the mission reset. Picking any other profile clears
        // mission selections before the switch.
        if (profile != appSetupManager.currentProfileName) {
            cleanStateForFlavourChange()
        }
        // Reads the flag's latest value, and a null value counts as unchecked.
        appSetupManager.onAppProfileSelected(profile,isRememberChoiceChecked.value == true)
        processToApp()
    }

    private fun processToApp() {
        navigateTo(MainScreen())
    }

    private fun cleanStateForFlavourChange() {
        missionManager.unselectAllMissions()
    }
}
