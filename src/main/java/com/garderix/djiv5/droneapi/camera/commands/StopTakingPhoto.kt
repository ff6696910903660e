/*
 * Stops photo shooting on the camera as one command: after reporting a start without progress it
 * fires the stop-shoot-photo action through KeyManager, and the callback ends the command with
 * success or with a failure.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class StopTakingPhoto : DjiCommand() {
    /**
     * Created once when the command is constructed, so it targets the component index in effect at
     * that moment, not at execution.
     */
    private val stopShootingPhotoKey =
        KeyTools.createKey(CameraKey.KeyStopShootPhoto, getComponentIndexType())

    override val name get() = "Stop taking photo"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        KeyManager.getInstance().performAction(
            stopShootingPhotoKey,
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(value: EmptyMsg?) {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    // The message is the error description followed by a comma and the error code.
                    listener.onCommandExecutionFailed(
                        RuntimeException(error.description() + ", " + error.errorCode())
                    )
                }
            }
        )
    }

    override fun clearState() {}
    override val timeOutSeconds get() = 5
}
