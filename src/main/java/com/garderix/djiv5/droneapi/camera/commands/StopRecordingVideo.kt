/*
 * Stops video recording on the camera as one command: it reports a start without progress, fires
 * the stop-record action through KeyManager, and turns the SDK callback into success or into a
 * failure whose RuntimeException carries the error description.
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

class StopRecordingVideo : DjiCommand() {
    /**
     * Built once per instance, at construction, for the component index that getComponentIndexType
     * returns at that moment.
     */
    private val stopRecordingKey =
        KeyTools.createKey(CameraKey.KeyStopRecord, getComponentIndexType())

    override val name get() = "Stop recording video"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        KeyManager.getInstance().performAction(
            stopRecordingKey,
            object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
                override fun onSuccess(value: EmptyMsg?) {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    // Only the description goes into the message; the error code is dropped here.
                    listener.onCommandExecutionFailed(RuntimeException(error.description()))
                }
            }
        )
    }

    override fun clearState() {}
    override val timeOutSeconds get() = 5
}
