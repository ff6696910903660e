/*
 * Turns camera dewarping on or off by writing the Boolean dewarping key for the current component
 * index. The SDK completion callback is relayed straight to the listener. No start event is
 * reported before the write is issued.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

internal class SetDewarpingEnabled(private val enabled: Boolean) : DjiCommand() {

    private val dewarpingEnabledKey: DJIKey<Boolean> =
        KeyTools.createKey(CameraKey.KeyDewarpingEnabled, getComponentIndexType())

    override val name get(): String {
        // The name reflects the requested state. For example, enabled = false gives "Set camera
        // dewarping disabled".
        return "Set camera dewarping ${if (enabled) "enabled" else "disabled"}"
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        KeyManager.getInstance().setValue(
            dewarpingEnabledKey,
            enabled,
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    // The failure message carries only the SDK error description, with no extra
                    // context.
                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                }
            },
        )
    }

    override fun clearState() { }

    /**
     * This write allows 10 seconds before timing out.
     */
    override val timeOutSeconds get() = 10
}
