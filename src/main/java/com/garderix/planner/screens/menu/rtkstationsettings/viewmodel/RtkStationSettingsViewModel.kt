/*
 * Declares what the settings screen binds to and calls. It exposes read-only LiveData for station
 * status, tab expansion and login state, and MutableLiveData for the name, coordinate and password
 * text fields so the layout can write input back. It also declares the click and dialog handlers
 * the layout and fragment call.
 */
package com.garderix.planner.screens.menu.rtkstationsettings.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garderix.shared.entities.Point3d

interface RtkStationSettingsViewModel {

    /**
     * Every field is a String, so values reach the screen already as text.
     */
    data class ConnectedRtkStationInfo(
        val name: String,
        val signalLevel: String,
        val batteryVoltage: String,
        val batteryCurrent: String,
        val batteryTemperature: String,
        val batteryPercentsLeft: String,
    )

    fun getConnectedRtkStation(): LiveData<ConnectedRtkStationInfo?>
    fun isChangeNameTabExpanded(): LiveData<Boolean>
    fun isChangeCoordinatesTabExpanded(): LiveData<Boolean>
    fun isChangePasswordTabExpanded(): LiveData<Boolean>
    fun getRtkStationName(): MutableLiveData<String>
    /**
     * Nullable, so observers can receive null instead of a point; the three text fields below
     * carry the editable form of the coordinates.
     */
    fun getRtkStationCoordinates(): LiveData<Point3d?>
    fun getRtkStationLatitude(): MutableLiveData<String>
    fun getRtkStationLongitude(): MutableLiveData<String>
    fun getRtkStationAltitude(): MutableLiveData<String>
    /**
     * A plain Boolean rather than LiveData, so a change is not pushed to the screen.
     */
    fun isMetricUnits(): Boolean
    fun getCurrentPassword(): MutableLiveData<String>
    fun getNewPassword(): MutableLiveData<String>
    fun isLoggedIn(): LiveData<Boolean>
    fun isLoginDialogVisible(): LiveData<Boolean>
    fun isLoginDialogLoadingVisible(): LiveData<Boolean>
    fun onCloseClick()

    fun onChangeNameTabClick()

    fun onChangeCoordinatesTabClick()

    fun onChangePasswordTabClick()

    fun onSaveNewName()

    fun onSaveNewCoordinates()

    fun onResetCoordinates()

    fun onLoginClick()

    /**
     * The fragment calls this with the text typed into the password dialog.
     */
    fun onLoginProceed(password: String)

    fun onLoginDismiss()

    fun onChangePassword()

}
