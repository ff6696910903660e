/*
 * Defines a command that puts the gimbal into yaw-follow mode by writing the gimbal mode key
 * through the DJI key manager. Execution reports a start without progress, issues one asynchronous
 * write, and the write's callback finishes the command.
 */
package com.garderix.djiv5.droneapi.gimbal.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.gimbal.GimbalMode
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetGimbalYawFollow : DjiCommand() {
    /**
     * The key is bound to the component index resolved at construction.
     */
    private val gimbalModeKey = KeyTools.createKey(GimbalKey.KeyGimbalMode, getComponentIndexType())

    override val name: String
        get() = "Set Gimbal Yaw Follow"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        KeyManager.getInstance().setValue(gimbalModeKey, GimbalMode.YAW_FOLLOW, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                listener.onCommandExecutedSuccessfully()
                logInfo("Failed to set gimbal yaw follow: ${error.description()}")
            }
        })
    }

    override fun clearState() {

    }

    /**
     * Five seconds is allowed for the single mode write.
     */
    override val timeOutSeconds get(): Int {
        return 5
    }
}
