/*
 * Declares the drone menu screen's contract: LiveData the view observes for two dialogs and the
 * aircraft's connection and position status, plus one callback per menu action. The view reads
 * getCurrentCalibrationOption to decide which calibration entry to offer. The nested enums name
 * the calibration choices and pair each connection requirement with an optional error string
 * resource.
 */
package com.garderix.planner.screens.menu.drone.viewmodel

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.geo.Position2d
import com.garderix.planner.R

interface DroneMenuViewModel {

    val dialogFormatCardVisibility: LiveData<Boolean>
    /**
     * Non-null coordinates mean the last-position dialog is shown with them; null means it is
     * hidden.
     */
    val dialogLastPositionVisibleWithCoordsMLD: LiveData<Position2d?>
    val aircraftConnectionState: LiveData<Boolean>
    val aircraftPositionNotNull: LiveData<Boolean>
    val aircraftLastPositionPresent: LiveData<Boolean>

    fun onCloseDroneMenuClick()
    fun onFormatCardConfirmed()
    fun onFormatCardDialogDismissed()
    fun onFormatMediaClick()
    fun onCopyErrorClick()
    fun onGimbalExtendedRangeClick()
    fun onMediaViewerClick()
    fun onFlightLogsClick()
    fun onMediaStorageLocationClick()
    fun onLastDronePositionClick()
    fun onOpenLastPositionInGoogleMapsClick()
    fun onDialogLastDronePositionDismissed()
    fun onNetworkRTKClick()
    fun onStartCalibrationClick()
    fun onResetCalibrationClick()
    fun onSimulationClick()
    fun getCurrentCalibrationOption(): CurrentCalibrationOption

    enum class CurrentCalibrationOption {
        CALIBRATE, RESET_CALIBRATION, NONE
    }

    @Suppress("unused")
    enum class DroneMenuItemRequiredConnectionTag(val errorMessageId: Int?) {
        DISCONNECTED(null),
        CONNECTED(R.string.drone_menu_not_connected),
        CONNECTED_WITH_POSITION(R.string.gps_state_poor),
        LAST_POSITION_RECORDED(R.string.no_position_recorded)
    }
}
