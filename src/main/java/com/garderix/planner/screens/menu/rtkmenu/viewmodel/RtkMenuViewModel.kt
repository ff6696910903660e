/*
 * Screen contract for the RTK menu: three observable boolean states for two switches and RTK
 * connection, and handlers for clicks and switch changes.
 */
package com.garderix.planner.screens.menu.rtkmenu.viewmodel

import androidx.lifecycle.LiveData

interface RtkMenuViewModel {
    val isRtkSwitchChecked: LiveData<Boolean>
    val isMaintainRtkAccuracyChecked: LiveData<Boolean>
    val rtkApiConnectionState: LiveData<Boolean>

    fun onNetworkRTKClick()
    fun onRtkStationsClick()
    fun onRtkCheckChange(newValue: Boolean)
    fun onMaintainRtkAccuracyCheckChange(newValue: Boolean)
    fun onCloseClick()
}
