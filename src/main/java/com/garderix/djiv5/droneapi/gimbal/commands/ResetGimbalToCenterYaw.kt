/*
 * Defines a command that re-centers only the gimbal's yaw axis through the DJI key-value action
 * API and reports the result to the command listener. The gimbal key is built once per instance.
 * Execution reports a start without progress and then fires a single asynchronous reset action,
 * whose callback ends the command.
 */
package com.garderix.djiv5.droneapi.gimbal.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.GimbalKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.value.gimbal.GimbalResetType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class ResetGimbalToCenterYaw : DjiCommand() {

    /**
     * The key is bound to the component index returned by getComponentIndexType when the command
     * is constructed, so the instance keeps addressing that gimbal.
     */
    private val resetGimbalKey = KeyTools.createKey(GimbalKey.KeyGimbalReset, getComponentIndexType())

    override val name: String
        get() = "Reset gimbal yaw"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        // The start is reported before the action is sent, because the reset gives no intermediate
        // progress to report.
        listener.onStartedWithoutProgress()
        KeyManager.getInstance().performAction(resetGimbalKey, GimbalResetType.ONLY_YAW,
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(emptyMsg: EmptyMsg?) {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutedSuccessfully()
                    logInfo("Failed to reset gimbal yaw: ${error.description()}")
                }
            })
    }

    override fun clearState() {

    }

    /**
     * Five seconds is allowed for the single reset action.
     */
    override val timeOutSeconds get(): Int {
        return 5
    }
}
