/*
 * Writes the launch-settings photo format to the camera through one asynchronous key write,
 * mapping the launch enum to the SDK enum first.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.componentIndexType
import com.garderix.shared.entities.launch_new.LaunchPhotoFileFormat

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.PhotoFileFormat
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/***
 * command sets the camera photo file format from the launch settings
 *
 * a failure to set the format does not fail the command
 */
internal class SetPhotoFileFormat(private val photoFileFormat: LaunchPhotoFileFormat) : DjiCommand() {

    override val name: String = "Set camera photo file format"

    override val timeOutSeconds = 10

    /**
     * Built once per instance for the camera chosen by componentIndexType.
     */
    private val photoFileFormatKey = KeyTools.createKey(CameraKey.KeyPhotoFileFormat, componentIndexType)

    override fun executeInternal(listener: Command.CommandProgressListener) {
        val djiPhotoFileFormat = photoFileFormat.getDjiPhotoFileFormat()

        KeyManager.getInstance().setValue(photoFileFormatKey, djiPhotoFileFormat, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // The error is discarded without logging, so callers cannot tell a rejected format
                // from an accepted one.
                listener.onCommandExecutedSuccessfully()
            }
        })
    }

    /**
     * The when is exhaustive over LaunchPhotoFileFormat, so adding a launch format without a
     * mapping here stops compilation. JPG_RAW maps to RAW_JPEG.
     */
    private fun LaunchPhotoFileFormat.getDjiPhotoFileFormat() = when (this) {
        LaunchPhotoFileFormat.JPG -> PhotoFileFormat.JPEG
        LaunchPhotoFileFormat.RAW -> PhotoFileFormat.RAW
        LaunchPhotoFileFormat.JPG_RAW -> PhotoFileFormat.RAW_JPEG
    }

    /**
     * Nothing to reset: the command keeps only its constructor argument and the prebuilt key.
     */
    override fun clearState() {

    }
}
