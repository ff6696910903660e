/*
 * Sends one asynchronous write to the camera that appends a custom text to media file names, and
 * reports the outcome through the command listener. The listener is told the command started
 * before the write, and the SDK callback then reports success or failure.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.validateNewFileOrFolderName
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.componentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CustomExpandNameSettings
import dji.sdk.keyvalue.value.common.EnCodingType
import dji.sdk.keyvalue.value.common.RelativePosition
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

internal class SetMediaFileNameSuffix(private val suffix: String) : DjiCommand() {

    override val name: String = "Set media file name suffix"

    override val timeOutSeconds = 10

    /**
     * The key is built once per command instance for the camera chosen by componentIndexType, so
     * every execution targets the same component.
     */
    private val mediaCustomFileNameKey = KeyTools.createKey(CameraKey.KeyCustomExpandFileNameSettings, componentIndexType)

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        val settings =
            CustomExpandNameSettings(
                EnCodingType.UTF8,
                RelativePosition.POSITION_END,
                suffix.validateNewFileOrFolderName(),
                0,
                false
            )

        KeyManager.getInstance().setValue(mediaCustomFileNameKey, settings, object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    // When the SDK error has no description, a fixed fallback message is used
                    // instead.
                    listener.onCommandExecutionFailed(RuntimeException(error.description() ?: "Error setting custom media file name"))
                }
            })
    }

    override fun clearState() {

    }
}
