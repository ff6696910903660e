/*
 * Declares the LTE setup screen's state and actions: an observable LTE on/off flag, two editable
 * server addresses, and handlers to close, toggle and save.
 */
package com.garderix.planner.screens.menu.lte.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface LteSetupViewModel {

    val isLteEnabled: LiveData<Boolean>

    val aircraftServerAddress: MutableLiveData<String>

    val rcServerAddress: MutableLiveData<String>

    fun onCloseClick()

    fun onSwitchEnhancedTransmissionEnabled(enabled: Boolean)

    fun onSaveAircraftServerAddressClick()

    fun onSaveRcServerAddressClick()

}
