/*
 * Declares what an RTK connection screen relies on: editable NTRIP connection fields, read-only
 * status and error text, visibility streams, and click handlers, including a confirm-or-dismiss
 * pair for a restart dialog.
 */
package com.garderix.planner.screens.menu.rtk.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.planner.entities.BottomBarState

interface RtkViewModel {
    /**
     * These fields are mutable so the view can write user input back into them.
     */
    val ntripHost: MutableLiveData<String>
    val port: MutableLiveData<String>
    val mountPoint: MutableLiveData<String>
    val user: MutableLiveData<String>
    val password: MutableLiveData<String>

    val statusText: LiveData<String>
    val errorsText: LiveData<String>
    val isConnectButtonVisible: LiveData<ButtonVisibility>
    val isDisconnectButtonVisible: LiveData<ButtonVisibility>
    val bottomBarState: LiveData<BottomBarState>
    val isNoNetworkWarningVisible: LiveData<Boolean>
    val isRestartAppToFixRtkDialogVisible: LiveData<Boolean>

    fun onConnectClick()
    fun onDisconnectClick()
    fun onCloseClick()

    fun onConfirmRestartAppToFixRtk()
    fun onDismissRestartAppToFixRtk()

    /**
     * A third state lets a button stay shown but unclickable, rather than only shown or hidden.
     */
    enum class ButtonVisibility {
        VISIBLE_ENABLED,
        VISIBLE_DISABLED,
        INVISIBLE,
    }
}
