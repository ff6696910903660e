/*
 * Turns the launch parameters' camera lens list into a CameraStreamSettingsInfo and writes it
 * through KeyManager: photo launches use the capture stream key and video launches use the record
 * stream key. executeInternal first signals a start without progress. It then finishes at once
 * when there are no lenses or nothing is recorded, or finishes from the completion callback of the
 * asynchronous key write. The two keys are built once per instance and only read afterwards, so a
 * run leaves no state behind.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.utils.toCameraVideoStreamSourceType
import com.garderix.shared.entities.launch_new.LaunchCameraLensType
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraStreamSettingsInfo
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

class SetCameraMissionLens(
    private val launchParams: LaunchParams,
) : DjiCommand() {
    /**
     * Used only on the PHOTO branch; the component index comes from getComponentIndexType() at
     * construction.
     */
    private val captureCameraStreamSettings: DJIKey<CameraStreamSettingsInfo> =
        KeyTools.createKey(CameraKey.KeyCaptureCameraStreamSettings, getComponentIndexType())
    /**
     * Counterpart of the capture key, written only on the VIDEO branch.
     */
    private val recordCameraStreamSettings: DJIKey<CameraStreamSettingsInfo> =
        KeyTools.createKey(CameraKey.KeyRecordCameraStreamSettings, getComponentIndexType())

    override val name get() = "Set camera mission lens"

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        val cameraLenses = launchParams.cameraParams.cameraLensType
        if (!cameraLenses.isNullOrEmpty()) {
            // The RGB flag depends solely on VISIBLE being in the list: a list containing VISIBLE
            // gives true, and any list without it gives false whatever other lenses it holds.
            val isRgbChannelEnabled = cameraLenses.contains(LaunchCameraLensType.VISIBLE)
            // Lenses whose conversion yields null are dropped, so the channel list may be empty
            // even though the lens list is not.
            val enabledChannels = cameraLenses.mapNotNull { it.toCameraVideoStreamSourceType() }

            val streamSettings = CameraStreamSettingsInfo(
                isRgbChannelEnabled,
                enabledChannels
            )

            when(launchParams.recordingParams.recordingType) {
                LaunchRecordingType.PHOTO -> KeyManager.getInstance().setValue(captureCameraStreamSettings,
                        streamSettings,
                        object : CommonCallbacks.CompletionCallback {
                            override fun onSuccess() {
                                listener.onCommandExecutedSuccessfully()
                            }

                            override fun onFailure(error: IDJIError) {
                                listener.onCommandExecutedSuccessfully()
                            }

                        })
                    LaunchRecordingType.VIDEO -> KeyManager.getInstance().setValue(
                        recordCameraStreamSettings,
                        streamSettings,
                        object : CommonCallbacks.CompletionCallback {
                            override fun onSuccess() {
                                listener.onCommandExecutedSuccessfully()
                            }

                            override fun onFailure(error: IDJIError) {
                                listener.onCommandExecutedSuccessfully()
                            }
                        })
                LaunchRecordingType.NOTHING -> listener.onCommandExecutedSuccessfully()
            }
        } else {
            // A null or empty lens list completes the command without touching the camera.
            listener.onCommandExecutedSuccessfully()
        }
    }

    override val timeOutSeconds get() = 5

    override fun clearState() {
    }

}
