/*
 * Declares the drone section of the more menu. It covers click actions for drone screens and
 * settings, LiveData for connection states and dialog visibility, last drone position handling,
 * and the connection requirements that gate menu items. Those requirements come two ways: as a
 * snapshot from getCurrentMenuItemsRequirementsState and as a stream from
 * getMenuItemRequirementsFlow.
 */
package com.garderix.planner.screens.main.nested.menu.nested.menu.managers.dronemenu

import androidx.lifecycle.LiveData

import com.garderix.core.common.entities.mediagallery.GalleryModeState
import com.garderix.planner.R
import com.garderix.shared.entities.Point2d

import io.reactivex.rxjava3.core.Flowable

import kotlin.Pair

interface DroneMenuManager {
    fun onMediaViewerClick()
    fun onMediaGalleryClick()
    fun getGalleryModeStateFlow(): LiveData<GalleryModeState>
    fun onMediaStorageLocationClick()
    fun onFlightLogsClick()
    fun onSimulationClick()
    fun onLteSettingsClick()
    fun getLteApiConnectionState(): LiveData<Boolean>
    fun getRtkApiConnectionState(): LiveData<Boolean>
    fun getCameraIsConnected(): LiveData<Boolean>
    fun getAircraftConnectionState(): LiveData<Boolean>
    fun onRtkOptionsClick()
    fun areButtonBindingsSupported(): Boolean
    fun onButtonBindingsClick()
    fun onUpdateHomeLocationClick()
    fun isSigned(): Boolean
    fun onUnlockCertificateClick()
    fun onLimitsClick()
    fun onRthAltitudeClick()
    fun onGimbalExtendedRangeClick()
    fun getCurrentCalibrationOption(): CurrentCalibrationOption
    fun onCalibrationClick()
    fun onResetCalibrationClick()
    fun onCopyErrorClick()
    fun isLastDronePositionAvailable(): Boolean
    fun getAircraftLastPositionPresent(): LiveData<Boolean>
    fun getAircraftPositionNotNull(): LiveData<Boolean>
    /**
     * The value is the coordinates shown in the last position dialog, or null when no coordinates
     * are given.
     */
    fun getDialogLastPositionVisibleWithCoordsMLD(): LiveData<Point2d?>
    /**
     * The first value is whether the copy dialog is visible, and the second is the position it
     * would copy, which may be null.
     */
    fun isCopyLastDronePositionDialogVisible(): LiveData<Pair<Boolean, Point2d?>>
    fun onLastDronePositionClick()
    fun onDialogLastDronePositionDismissed()
    /**
     * The position arrives already formatted as a string, not as a Point2d.
     */
    fun onProceedCopyLastDronePositionDialog(position: String)
    fun onDismissCopyLastDronePositionDialog()
    fun onOpenLastPositionInGoogleMapsClick()
    /**
     * The value is a nullable string, not a Boolean, so the dialog can carry text; null is a
     * separate state from any string.
     */
    fun isManufacturerSignInDialogVisible(): LiveData<String?>
    fun onProceedManufacturerSignInDialog()
    fun onDismissManufacturerSignInDialog()
    fun getCurrentMenuItemsRequirementsState(): MenuItemRequirementsState
    /**
     * Emits each new requirements state, while getCurrentMenuItemsRequirementsState returns just
     * the latest one on demand.
     */
    fun getMenuItemRequirementsFlow(): Flowable<MenuItemRequirementsState>

    /**
     * A condition a menu item can need before it works. errorMessageId is a string resource to
     * show when the condition fails; it is nullable, though each of the four objects here supplies
     * one.
     */
    sealed class MenuItemRequirements(val errorMessageId: Int?) {
        object DroneConnected : MenuItemRequirements(R.string.drone_not_connected)
        object GpsPositionConnected : MenuItemRequirements(R.string.gps_state_poor)
        object RTKConnected : MenuItemRequirements(R.string.no_rtk_module)
        object DonglesConnected : MenuItemRequirements(R.string.aircraft_and_or_rc_dongles_are_not_connected)
    }

    /**
     * NONE is the third choice beside CALIBRATE and RESET_CALIBRATION.
     */
    enum class CurrentCalibrationOption {
        CALIBRATE,
        RESET_CALIBRATION,
        NONE
    }

    /**
     * Holds one flag per MenuItemRequirements object. Each defaults to false, so a state built
     * with no arguments counts every requirement as unmet.
     */
    data class MenuItemRequirementsState(
        val isConnectedDrone: Boolean = false,
        val isGoodGpsState: Boolean = false,
        val isRtkConnected: Boolean = false,
        val isDonglesConnected: Boolean = false
    )
}
