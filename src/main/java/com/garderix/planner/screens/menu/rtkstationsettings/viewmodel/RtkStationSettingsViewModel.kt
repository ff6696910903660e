package com.garderix.planner.screens.menu.rtkstationsettings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.shared.entities.Point3d

interface RtkStationSettingsViewModel {

    /**
     * Every field is already a display string, so the layout shows them without formatting.
     */
    data class ConnectedRtkStationInfo(
        val name: String,
        val signalLevel: String,
        val batteryVoltage: String,
        val batteryCurrent: String,
        val batteryTemperature: String,
        val batteryPercentsLeft: String,
    )

    val connectedRtkStation: LiveData<ConnectedRtkStationInfo?>

    val isChangeNameTabExpanded: LiveData<Boolean>

    val isChangeCoordinatesTabExpanded: LiveData<Boolean>

    val isChangePasswordTabExpanded: LiveData<Boolean>

    /**
     * Editable fields are mutable so the bound layout can write user input back into them.
     */
    val rtkStationName: MutableLiveData<String?>

    val rtkStationCoordinates: LiveData<Point3d?>

    val rtkStationLatitude: MutableLiveData<String?>

    val rtkStationLongitude: MutableLiveData<String?>

    val rtkStationAltitude: MutableLiveData<String?>

    /**
     * A plain value rather than LiveData, so observers are not notified if it changes.
     */
    val isMetricUnits: Boolean

    val currentPassword: MutableLiveData<String?>

    val newPassword: MutableLiveData<String?>

    val isLoggedIn: LiveData<Boolean>

    /**
     * The fragment shows the login dialog while this is true and dismisses it when it turns false.
     */
    val isLoginDialogVisible: LiveData<Boolean>

    val isLoginDialogLoadingVisible: LiveData<Boolean>

    fun onCloseClick()

    fun onChangeNameTabClick()

    fun onChangeCoordinatesTabClick()

    fun onChangePasswordTabClick()

    fun onSaveNewName()

    fun onSaveNewCoordinates()

    fun onResetCoordinates()

    fun onLoginClick()

    fun onLoginProceed(password: String)

    fun onLoginDismiss()

    fun onChangePassword()

}
