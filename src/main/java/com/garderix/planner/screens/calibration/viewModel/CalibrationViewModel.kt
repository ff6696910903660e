/*
 * Declares what the calibration screen's view model offers its view. State reaches the view as
 * LiveData (loading, alerts, dialog visibility, button state, calibration type and altitude text)
 * and as a SharedFlow of finish-confirmation requests. User actions go back through the click and
 * dismiss handlers.
 */
package com.garderix.planner.screens.calibration.viewModel

import androidx.lifecycle.LiveData
import com.garderix.core.common.entities.CameraType
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.screens.windows.handler.WindowsHandler
import com.garderix.shared.entities.CalibrationType
import kotlinx.coroutines.flow.SharedFlow

interface CalibrationViewModel {
    fun isLoadingOn(): LiveData<Boolean>
    /**
     * Both alerts in the pair are nullable, so either one may be absent on its own.
     */
    fun getAlertToShow(): LiveData<Pair<AlertData?, AlertData?>>
    fun getTooCloseToFirstWaypointAlertMessage(): LiveData<AlertData?>
    fun isConfirmCloseCalibrationDialogVisible(): LiveData<Boolean>
    fun getButtonState(): LiveData<ButtonsState>
    /**
     * Returns a plain value rather than LiveData, so callers read the current state synchronously.
     */
    fun getCurrentGimbalButtonState(): ButtonsState
    fun getWindowHandler(): WindowsHandler
    fun getCalibrationType(): LiveData<CalibrationType?>
    fun getNextBindButtonId(): String?
    fun getAltitudeAboveAsset(): LiveData<String?>
    /**
     * Emits Unit as a bare signal that carries no payload.
     */
    fun getRequestConfirmFinishCalibrationClick(): SharedFlow<Unit>
    fun onConfirmCloseCalibrationClick()
    fun onCancelCloseCalibrationClick()
    fun onCloseClick()
    fun onConfirmFinishCalibrationClick(cameraType: CameraType)
    fun onCancelConfirm()
    fun onSetGimbalForwardClick()
    fun onSetGimbalDownClick()
    fun onFinishCalibrationClick()
    fun onAlertDismissed()

    /**
     * Each state names the calibration step the buttons are waiting on; INVISIBLE hides them.
     */
    enum class ButtonsState {
        INVISIBLE,
        WAITING_FOR_VERTICAL_CALIBRATION_GIMBAL_PITCH,
        WAITING_FOR_VERTICAL_CALIBRATION_FINISH,
        WAITING_FOR_HORIZONTAL_CALIBRATION_GIMBAL_PITCH,
        WAITING_FOR_HORIZONTAL_CALIBRATION_FINISH,
        WAITING_FOR_CALIBRATION_CONFIRM
    }
}
