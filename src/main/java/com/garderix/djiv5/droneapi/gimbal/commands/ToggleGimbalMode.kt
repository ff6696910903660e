/*
 * Defines a command that flips the gimbal between free and yaw-follow modes by reading the current
 * mode and then writing the opposite one. The write is only issued inside the read's success
 * callback, so the new mode depends on the value just read. A failure in either step is logged and
 * passed to the listener as a RuntimeException that carries the DJI description and error code.
 */
package com.garderix.djiv5.droneapi.gimbal.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.gimbal.GimbalMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class ToggleGimbalMode : DjiCommand() {

    /**
     * One key serves both the read and the write, so both steps target the same gimbal component.
     */
    private val gimbalModeKey = KeyTools.createKey(GimbalKey.KeyGimbalMode, getComponentIndexType())

    override val name: String
        get() = "Toggle Gimbal Mode FREE/FOLLOW"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        KeyManager.getInstance().getValue(gimbalModeKey, object : CommonCallbacks.CompletionCallbackWithParam<GimbalMode> {
            override fun onSuccess(mode: GimbalMode?) {
                // For example, a read of FREE gives YAW_FOLLOW, and a read of YAW_FOLLOW gives
                // FREE.
                val newMode = getToggledGimbalMode(mode)
                KeyManager.getInstance().setValue(gimbalModeKey, newMode, object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        listener.onCommandExecutedSuccessfully()
                    }

                    override fun onFailure(djiError: IDJIError) {
                        val s =
                            "Failed set current gimbal mode to ${newMode.name}: ${djiError.description()}, ${djiError.errorCode()}"
                        Logger.logError(s)
                        listener.onCommandExecutionFailed(RuntimeException(s))
                    }

                })
            }

            override fun onFailure(djiError: IDJIError) {
                val s = "Failed get current gimbal mode: ${djiError.description()}, ${djiError.errorCode()}"
                Logger.logError(s)
                listener.onCommandExecutionFailed(RuntimeException(s))
            }
        })
    }

    /**
     * Only YAW_FOLLOW maps to FREE. A null read, FREE, FPV and UNKNOWN all map to YAW_FOLLOW. As
     * an expression on a nullable enum, the when must list null and every GimbalMode constant to
     * compile.
     */
    private fun getToggledGimbalMode(currentGimbalMode: GimbalMode?): GimbalMode {
        return currentGimbalMode.run {
            when (currentGimbalMode) {
                null -> GimbalMode.YAW_FOLLOW
                GimbalMode.FREE -> GimbalMode.YAW_FOLLOW
                GimbalMode.YAW_FOLLOW -> GimbalMode.FREE
                GimbalMode.FPV -> GimbalMode.YAW_FOLLOW
                GimbalMode.UNKNOWN -> GimbalMode.YAW_FOLLOW
            }
        }
    }

    override fun clearState() {

    }

    /**
     * The ten-second budget has to span a read followed by a write.
     */
    override val timeOutSeconds get(): Int {
        return 10
    }
}
