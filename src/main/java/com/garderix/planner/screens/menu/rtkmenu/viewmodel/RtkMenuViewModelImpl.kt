/*
 * Mirrors RTK state from CoreApi into LiveData for the RTK menu and sends switch changes back as
 * enable or disable actions. On creation it reads both RTK flags and subscribes to the connection
 * stream, giving each subscription to addDisposable. When the code itself checks a switch, it
 * raises a skip flag so the resulting switch callback is dropped rather than re-sent as an enable
 * action.
 */
package com.garderix.planner.screens.menu.rtkmenu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garderix.core.common.entities.connection.api.RtkApiConnectionState
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RTKSetup
import com.garderix.planner.entities.eventbus.navigation.internal.menu.RTKStations
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RtkMenuViewModelImpl @Inject constructor(
        eventBus: DhEventBus,
        private val coreApi: CoreApi,
        private val navigationManager: NavigationManager,
) : RootViewModel(eventBus, navigationManager), RtkMenuViewModel {

    override val isRtkSwitchChecked = MutableLiveData<Boolean>()

    override val isMaintainRtkAccuracyChecked = MutableLiveData<Boolean>()

    override val rtkApiConnectionState = MutableLiveData<Boolean>()

    /**
     * Set just before the code posts true to the RTK switch; the next onRtkCheckChange call clears
     * it and returns early, so a device-read state is not sent back as a user action.
     */
    @Volatile
    private var skipRtkSwitchChange = false

    /**
     * Same role as skipRtkSwitchChange, for the maintain-accuracy switch.
     */
    @Volatile
    private var skipMaintainRtkAccuracySwitchChange = false

    /**
     * With no RTK link connected at creation, both flag reads do nothing and the switches get no
     * value; only the connection state is seeded.
     */
    init {
        checkIfRtkEnabled()
        checkIfMaintainRtkAccuracyEnabled()
        startObservingRtkConnectionState()
    }

    override fun onRtkStationsClick() {
        // Navigation needs both an aircraft and an RTK link; otherwise the click is ignored.
        if (coreApi.connectedAircraftApi != null && coreApi.connectedRtkApi != null) {
            navigateTo(RTKStations)
        }
    }

    override fun onNetworkRTKClick() {
        if (coreApi.connectedAircraftApi != null && coreApi.connectedRtkApi!=null) {
            navigateTo(RTKSetup)
        }
    }

    override fun onCloseClick() {
        navigateBack()
    }

    override fun onRtkCheckChange(newValue: Boolean) {
        if (skipRtkSwitchChange) {
            skipRtkSwitchChange = false
            return
        }

        onEnableRtkCheckChanged(newValue)
    }

    override fun onMaintainRtkAccuracyCheckChange(newValue: Boolean) {
        if (skipMaintainRtkAccuracySwitchChange) {
            skipMaintainRtkAccuracySwitchChange = false
            return
        }

        onEnableMaintainRtkAccuracyCheckChanged(newValue)
    }

    private fun startObservingRtkConnectionState() {
        // Seeds the state from the current value, defaulting to Disconnected, before stream
        // updates arrive; stream errors are ignored.
        updateRtkApiConnectionState(coreApi.rtkApi.getValueOrDefault(RtkApiConnectionState.Disconnected))
        coreApi.rtkApi.flowable.subscribe({ rtkApiState ->
            updateRtkApiConnectionState(rtkApiState)
        }, {}).also { disposable -> addDisposable(disposable) }
    }

    private fun updateRtkApiConnectionState(rtkApiState: RtkApiConnectionState) {
        // Only Connected maps to true; every other state shows as not connected.
        rtkApiConnectionState.postValue(rtkApiState is RtkApiConnectionState.Connected)
    }

    private fun checkIfRtkEnabled() {
        // Only a true value goes through systemSetRtkSwitchChecked and raises the skip flag; false
        // is posted directly.
        coreApi.connectedRtkApi?.dataApi?.isRtkEnabled?.subscribe({ rtkEnabled ->
            if (rtkEnabled) {
                systemSetRtkSwitchChecked()
            } else {
                isRtkSwitchChecked.postValue(false)
            }
        }, {}).run(::addDisposable)
    }

    private fun checkIfMaintainRtkAccuracyEnabled() {
        coreApi.connectedRtkApi?.dataApi?.isMaintainRtkAccuracyEnabled?.subscribe({ maintainRtkAccuracyEnabled ->
            if (maintainRtkAccuracyEnabled) {
                systemSetMaintainRtkAccuracySwitchChecked()
            } else {
                isMaintainRtkAccuracyChecked.postValue(false)
            }
        }, {}).run(::addDisposable)
    }

    /**
     * On failure the switch is posted back to the opposite of newValue, so a failed enable posts
     * false; success posts nothing and leaves the toggle as set.
     */
    private fun onEnableRtkCheckChanged(newValue: Boolean) {
        if (newValue) {
            coreApi.connectedRtkApi?.actionApi?.enableRtk()?.subscribe({
                // Do nothing
            }, {
                // On rtk enable error
                isRtkSwitchChecked.postValue(false)
            }).run(::addDisposable)
        } else {
            coreApi.connectedRtkApi?.actionApi?.disableRtk()?.subscribe({
                // Do nothing
            }, {
                // On rtk disable error
                isRtkSwitchChecked.postValue(true)
            }).run(::addDisposable)
        }
    }

    /**
     * Same pattern as onEnableRtkCheckChanged, for the maintain-accuracy actions.
     */
    private fun onEnableMaintainRtkAccuracyCheckChanged(newValue: Boolean) {
        if (newValue) {
            coreApi.connectedRtkApi?.actionApi?.enableMaintainRtkAccuracy()?.subscribe({
                // Do nothing
            }, {
                // On enabling maintaining rtk accuracy error
                isMaintainRtkAccuracyChecked.postValue(false)
            }).run(::addDisposable)
        } else {
            coreApi.connectedRtkApi?.actionApi?.disableMaintainRtkAccuracy()?.subscribe({
                // Do nothing
            }, {
                // On disabling maintaining rtk accuracy error
                isMaintainRtkAccuracyChecked.postValue(true)
            }).run(::addDisposable)
        }
    }

    /**
     * The flag is raised before postValue so that it is already set when the posted value reaches
     * the switch and fires its callback.
     */
    private fun systemSetRtkSwitchChecked() {
        skipRtkSwitchChange = true
        isRtkSwitchChecked.postValue(true)
    }

    private fun systemSetMaintainRtkAccuracySwitchChecked() {
        skipMaintainRtkAccuracySwitchChange = true
        isMaintainRtkAccuracyChecked.postValue(true)
    }

}
