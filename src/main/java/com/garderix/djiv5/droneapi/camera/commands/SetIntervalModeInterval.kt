/*
 * Writes the camera's interval-shoot settings with a single KeyManager call and ends the command
 * from that call's callback. The key is built on each execution for the component index returned
 * by getComponentIndexType. The settings pair intervalSeconds with Int.MAX_VALUE.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.PhotoIntervalShootSettings
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetIntervalModeInterval(private val intervalSeconds: Double) : DjiCommand() {

    override val name get(): String {
        return "Set interval mode interval"
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        // No range check is applied to intervalSeconds here; a value the camera rejects comes back
        // through onFailure, whose message carries both the SDK description and the error code.
        KeyManager.getInstance().setValue(
            KeyTools.createKey(
                CameraKey.KeyPhotoIntervalShootSettings,
                getComponentIndexType()
            ), PhotoIntervalShootSettings(Int.MAX_VALUE, intervalSeconds),
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(
                        RuntimeException(
                            "Failed to set interval: ${error.description()}, ${error.errorCode()}"
                        )
                    )
                }

            }
        )
    }

    override fun clearState() {
    }

    /**
     * A 5 second limit for this command, which covers its single write.
     */
    override val timeOutSeconds get(): Int {
        return 5
    }
}
