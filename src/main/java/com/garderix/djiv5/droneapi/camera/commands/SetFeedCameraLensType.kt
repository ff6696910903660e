/*
 * Switches the live video feed to a single chosen lens through the DJI key-value API. A run
 * reports a start without progress and fails when a payload camera is connected. It fails again if
 * the lens range is unavailable, does not contain the lens, or the lens has no DJI stream source.
 * Otherwise it records the component index in WidgetsSettings and then writes the video-source
 * key, reporting the SDK callback result to the listener.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.camera.MissionCameraLensType
import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType
import com.garderix.djiv5.utils.WidgetsSettings
import com.garderix.djiv5.utils.toMissionCameraLensType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraVideoStreamSourceType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

internal class SetFeedCameraLensType(private val lensType: MissionCameraLensType) : DjiCommand() {

    private val cameraLensKey: DJIKey<CameraVideoStreamSourceType> =
        KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, getComponentIndexType())
    private val cameraLensRangeKey: DJIKey<List<CameraVideoStreamSourceType>> =
        KeyTools.createKey(CameraKey.KeyCameraVideoStreamSourceRange, getComponentIndexType())

    override val name get(): String {
        return "Set Feed Camera Lens Type"
    }

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()
        if (CameraDroneDataApi.isPayloadConnected()) {
            listener.onCommandExecutionFailed(RuntimeException("Payload camera doesn't have lenses"))
            return
        }
        // Range values are converted to mission lens types so that membership can be tested with
        // the requested lensType.
        val availableLenses = KeyManager.getInstance().getValue(cameraLensRangeKey)?.map { it.toMissionCameraLensType() }
        val djiLensType = missionLensTypeToDjiLensType(lensType)
        // VISIBLE always fails here, even when the range reports it, because the mapping returns
        // null for it.
        if (availableLenses == null || !availableLenses.contains(lensType) || djiLensType == null) {
            listener.onCommandExecutionFailed(RuntimeException("Camera doesn't support ${lensType.name} lens"))
        }
        else {
            // The component index is stored before the write is issued, so it stays updated even
            // if the write later fails.
            WidgetsSettings.setComponentIndexType(getComponentIndexType())
            KeyManager.getInstance().setValue(
                cameraLensKey,
                djiLensType,
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        listener.onCommandExecutedSuccessfully()
                    }

                    override fun onFailure(error: IDJIError) {
                        listener.onCommandExecutionFailed(
                            RuntimeException("Failed to switch lenses: ${error.description()}")
                        )
                    }
                },
            )
        }
    }

    /**
     * Returns a nullable source type. Only VISIBLE has no feed source and yields null.
     */
    private fun missionLensTypeToDjiLensType(lensType: MissionCameraLensType) = when(lensType) {
        MissionCameraLensType.WIDE -> CameraVideoStreamSourceType.WIDE_CAMERA
        MissionCameraLensType.ZOOM -> CameraVideoStreamSourceType.ZOOM_CAMERA
        MissionCameraLensType.THERMAL -> CameraVideoStreamSourceType.INFRARED_CAMERA
        MissionCameraLensType.VISIBLE -> null
    }

    override fun clearState() {
    }

    /**
     * The lens switch times out after 5 seconds without a callback.
     */
    override val timeOutSeconds get() = 5
}
