/*
 * Writes the camera white balance from launch settings in one asynchronous key write. The launch
 * mode is mapped to the SDK mode. Only MANUAL carries a color temperature, which must pass a range
 * and step check and is sent in hundreds of kelvin; every other mode sends a null temperature.
 * Every outcome ends the command as successful, including an invalid manual temperature and an SDK
 * failure.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.WHITE_BALANCE_MANUAL_COLOR_TEMPERATURE_STEP
import com.garderix.djiv5.WHITE_BALANCE_MANUAL_MAX_COLOR_TEMPERATURE
import com.garderix.djiv5.WHITE_BALANCE_MANUAL_MIN_COLOR_TEMPERATURE
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import com.garderix.shared.entities.launch_new.LaunchWhiteBalance
import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceInfo
import dji.sdk.keyvalue.value.camera.CameraWhiteBalanceMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

internal class SetWhiteBalance(private val whiteBalance: LaunchWhiteBalance) : DjiCommand() {

    override val name: String = "Set camera white balance"

    override val timeOutSeconds = 10

    private val whiteBalanceKey = KeyTools.createKey(CameraKey.KeyWhiteBalance, componentIndexType)

    override fun executeInternal(listener: Command.CommandProgressListener) {
        val djiWhiteBalanceMode = whiteBalance.whiteBalanceMode.getDjiWhiteBalanceMode()

        val info = CameraWhiteBalanceInfo()
        info.whiteBalanceMode = djiWhiteBalanceMode

        // Computed for every mode but only used for MANUAL.
        val validColorTemperature = whiteBalance.colorTemperature.getValidColorTemperature()
        if (djiWhiteBalanceMode == CameraWhiteBalanceMode.MANUAL) {
            if (validColorTemperature != null)
                info.colorTemperature = validColorTemperature
            else {
                // A manual mode with a missing or invalid temperature skips the write entirely and
                // still reports success, so no white balance value is sent to the camera.
                listener.onCommandExecutedSuccessfully()
                return
            }
        } else {
            // Non-manual modes clear the temperature, so a value is never sent alongside an
            // automatic or preset mode.
            info.colorTemperature = null
        }

        KeyManager.getInstance().setValue(whiteBalanceKey, info, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // The SDK error is discarded, so a rejected setting looks the same to the caller
                // as an applied one.
                listener.onCommandExecutedSuccessfully()
            }
        })
    }

    // Accepts 2000..10000 K in steps of 100 and returns the value in hundreds of kelvin
    private fun Int?.getValidColorTemperature(): Int? {
        return if (this != null && this >= WHITE_BALANCE_MANUAL_MIN_COLOR_TEMPERATURE && this <= WHITE_BALANCE_MANUAL_MAX_COLOR_TEMPERATURE && this % WHITE_BALANCE_MANUAL_COLOR_TEMPERATURE_STEP == 0) {
            // Integer division: 5600 becomes 56 once it passes the bound and step checks, and a
            // null input always yields null.
            this / 100
        } else null
    }

    /**
     * The when is exhaustive, so a new LaunchWhiteBalanceMode needs a mapping here before the code
     * compiles.
     */
    private fun LaunchWhiteBalanceMode.getDjiWhiteBalanceMode() = when(this) {
        LaunchWhiteBalanceMode.AUTO -> CameraWhiteBalanceMode.AUTO
        LaunchWhiteBalanceMode.SUNNY -> CameraWhiteBalanceMode.SUNNY
        LaunchWhiteBalanceMode.CLOUDY -> CameraWhiteBalanceMode.CLOUDY
        LaunchWhiteBalanceMode.WATER_SURFACE -> CameraWhiteBalanceMode.WATER_SURFACE
        LaunchWhiteBalanceMode.UNDERWATER -> CameraWhiteBalanceMode.UNDERWATER
        LaunchWhiteBalanceMode.INDOOR_INCANDESCENT -> CameraWhiteBalanceMode.INDOOR_INCANDESCENT
        LaunchWhiteBalanceMode.INDOOR_FLUORESCENT -> CameraWhiteBalanceMode.INDOOR_FLUORESCENT
        LaunchWhiteBalanceMode.NATURAL -> CameraWhiteBalanceMode.NATURAL
        LaunchWhiteBalanceMode.MANUAL -> CameraWhiteBalanceMode.MANUAL
    }

    override fun clearState() {

    }
}
