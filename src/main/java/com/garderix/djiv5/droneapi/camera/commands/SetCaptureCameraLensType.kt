/*
 * Changes which lenses the camera records from during capture, using the DJI key-value API. A run
 * reports a start without progress. It fails at once when a payload camera is connected. It then
 * checks that every requested lens appears in the camera's reported stream-source range. If so, it
 * writes a CameraStreamSettingsInfo built from the capture settings, and the SDK callback decides
 * success or failure for the listener. Both keys are built when the command is constructed, using
 * the component index returned at that moment.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.camera.CameraCaptureSettings
import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.utils.toMissionCameraLensType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraStreamSettingsInfo
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

internal class SetCaptureCameraLensType(private val cameraCaptureSettings: CameraCaptureSettings) : DjiCommand() {

    private val cameraCaptureSettingsKey: DJIKey<CameraStreamSettingsInfo> =
        KeyTools.createKey(CameraKey.KeyCaptureCameraStreamSettings, getComponentIndexType())
    private val cameraLensRangeKey: DJIKey<List<CameraVideoStreamSourceType>> =
        KeyTools.createKey(CameraKey.KeyCameraVideoStreamSourceRange, getComponentIndexType())

    override val name get(): String {
        return "Set Capture Camera Lens Type"
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        // A connected payload ends the command before any key is read or written.
        if (CameraDroneDataApi.isPayloadConnected()) {
            listener.onCommandExecutionFailed(RuntimeException("Payload camera doesn't have lenses"))
            return
        }
        // The range comes from the key manager's current value and is null when none is available.
        // It is mapped to mission lens types so it can be compared directly with captureLens.
        val lenses = KeyManager.getInstance().getValue(cameraLensRangeKey)?.map { it.toMissionCameraLensType() }
        // For example, requesting WIDE and THERMAL against a range of WIDE and ZOOM fails, because
        // THERMAL is missing. An empty captureLens list passes containsAll.
        if (lenses == null || !lenses.containsAll(cameraCaptureSettings.captureLens)) {
            listener.onCommandExecutionFailed(RuntimeException("Camera doesn't support ${cameraCaptureSettings.captureLens.map { it.name }} lens"))
            return
        }
        KeyManager.getInstance().setValue(
            cameraCaptureSettingsKey,
            missionLensTypeToDjiLensType(cameraCaptureSettings),
            object : CommonCallbacks.CompletionCallback {
                override fun onSuccess() {
                    listener.onCommandExecutedSuccessfully()
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(
                        RuntimeException("Failed to set capture lenses: ${error.description()}")
                    )
                }
            },
        )
    }

    /**
     * The when covers all four mission lens types, so each requested lens gets a source type, kept
     * in the same order as captureLens. VISIBLE maps to VISION_CAMERA here.
     */
    private fun missionLensTypeToDjiLensType(cameraCaptureSettings: CameraCaptureSettings) =
        CameraStreamSettingsInfo(cameraCaptureSettings.captureCurrentView,
            cameraCaptureSettings.captureLens.map {
                when(it) {
                    MissionCameraLensType.WIDE -> CameraVideoStreamSourceType.WIDE_CAMERA
                    MissionCameraLensType.ZOOM -> CameraVideoStreamSourceType.ZOOM_CAMERA
                    MissionCameraLensType.THERMAL -> CameraVideoStreamSourceType.INFRARED_CAMERA
                    MissionCameraLensType.VISIBLE -> CameraVideoStreamSourceType.VISION_CAMERA
                }
            }
        )

    override fun clearState() {
    }

    /**
     * If the SDK callback has not arrived within 5 seconds, the command times out.
     */
    override val timeOutSeconds get() = 5
}
