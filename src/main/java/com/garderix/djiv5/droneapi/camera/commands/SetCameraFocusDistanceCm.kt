/*
 * Converts a requested focus distance in centimetres into a focus-ring value and writes it to the
 * zoom lens through the DJI key-value interface. Execution first checks the camera profile. It
 * then switches the camera to manual focus if needed, and only after that computes and writes the
 * ring value. The minimum focus distance depends on the drone profile id, the current zoom ratio
 * and, on the m300, the P1 lens profile, while the ring range is read from the camera. When any of
 * these inputs is unavailable, the command still completes successfully without touching the focus
 * ring.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.logger.Logger
import com.garderix.djiv5.MAX_ZOOM_LEVEL_FOR_M30
import com.garderix.djiv5.ZOOM_LEVEL_WHEN_M30_STARTS_USING_ZOOM
import com.garderix.djiv5.ZOOM_LEVEL_WHEN_M3E_STARTS_USING_ZOOM
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.CameraFocusMode
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * valueCm is the target focus distance; cameraProfile and lensProfile may be null, and a null
 * camera profile makes the command a no-op.
 */
class SetCameraFocusDistanceCm(
    private val valueCm: Int,
    private val droneProfile: ProfileDrone,
    private val cameraProfile: ProfileCamera?,
    private val lensProfile: ProfileLens?) : DjiCommand() {

    override val name get() = "Set camera focus distance"

    /**
     * Zoom ratio of the zoom lens, read to pick the minimum focus distance and, on the m30, the
     * formula.
     */
    private val cameraZoomRatiosKey = KeyTools.createCameraKey(
        CameraKey.KeyCameraZoomRatios,
        getComponentIndexType(),
        cameraLensType = CameraLensType.CAMERA_LENS_ZOOM
    )
    private val cameraFocusModeKey = KeyTools.createKey(CameraKey.KeyCameraFocusMode, getComponentIndexType())
    /**
     * Ring range bounds read synchronously in setFocusDistance; every computed ring value is
     * clamped to them.
     */
    private val minRingValueKey = KeyTools.createKey(CameraKey.KeyCameraFocusRingMinValue, getComponentIndexType())
    private val maxRingValueKey = KeyTools.createKey(CameraKey.KeyCameraFocusRingMaxValue, getComponentIndexType())
    private val cameraVideoStreamSourceKey =
        KeyTools.createKey(CameraKey.KeyCameraVideoStreamSource, getComponentIndexType())

    private fun isSourceSettingSupported(): Boolean {
        return !(cameraProfile?.androidId == "ZENMUSE_P1")
    }

    override fun clearState() {
    }

    override val timeOutSeconds get() = 5

    override fun executeInternal(listener: Command.CommandProgressListener) {
        // A missing profile, or one that cannot focus by distance, ends the command as a success
        // before it reports that it started.
        if (cameraProfile == null || !cameraProfile.supportsFocusSettingInMeters) {
            listener.onCommandExecutedSuccessfully()
            return
        }
        listener.onStartedWithoutProgress()
        processWithVideoSourceSet(listener)
    }

    private fun processWithVideoSourceSet(listener: Command.CommandProgressListener) {
        // This is a synchronous read. Any value other than MANUAL, including null, triggers a
        // switch to manual first, and the ring value is written only after that switch succeeds.
        if (KeyManager.getInstance().getValue(cameraFocusModeKey) != CameraFocusMode.MANUAL) {
            KeyManager.getInstance().setValue(cameraFocusModeKey, CameraFocusMode.MANUAL,
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        setFocusDistance(listener)
                    }
                    override fun onFailure(error: IDJIError) {
                        listener.onCommandExecutionFailed(RuntimeException(error.description()))
                    }
                })
        } else {
            setFocusDistance(listener)
        }
    }

    private fun getRingValueForDistance(distanceCm: Int, minFocusDistanceCm: Int, minRingValue: Int, maxRingValue: Int) : Int {
        // At distanceCm == minFocusDistanceCm this gives maxRingValue, and it falls toward
        // minRingValue as distance grows. Example: min focus 100, ring 0..1000, distance 200 gives
        // 100*1000/200 + 0 = 500. The result is clamped to the ring range, so distances below the
        // minimum give maxRingValue.
        return NumberUtils.minMaxBounds((minFocusDistanceCm.toDouble() * (maxRingValue - minRingValue)/distanceCm + minRingValue).roundToInt(), minRingValue, maxRingValue)
    }

    /**
     * Used only on the m30 above its zoom threshold; it ignores the minimum focus distance and
     * uses the zoom ratio capped at MAX_ZOOM_LEVEL_FOR_M30. Example with zoom 10 below the cap and
     * distance 1000 cm: (10*51.53 - 88.77)/10 + 205 = 247.65, rounded to 248, then clamped to the
     * ring range.
     */
    private fun getRingValueForDistanceForM30(distanceCm: Int, zoomLevel: Double, minRingValue: Int, maxRingValue: Int) : Int {
        return NumberUtils.minMaxBounds(((min(MAX_ZOOM_LEVEL_FOR_M30, zoomLevel) * 51.53 - 88.77) / (distanceCm/100.0) + 205.0).roundToInt(), minRingValue, maxRingValue)
    }

    /**
     * Returns the minimum focus distance in cm, or null when it cannot be determined; null makes
     * setFocusDistance skip the write.
     */
    private fun getCurrentMinFocusDistanceCm() : Int? {
        // TODO: think of a better way to do it
        return when (droneProfile.id) {
            "mavic-3e" -> {
                // The mavic-3e threshold is inclusive: at or above it the minimum is 300 cm,
                // otherwise 100 cm. An unreadable zoom ratio returns null from the whole function.
                val zoomLevel = KeyManager.getInstance().getValue(cameraZoomRatiosKey) ?: return null
                if (zoomLevel >= ZOOM_LEVEL_WHEN_M3E_STARTS_USING_ZOOM) 300 else 100
            }
            "m30" -> {
                val zoomLevel = KeyManager.getInstance().getValue(cameraZoomRatiosKey) ?: return null
                // The m30 threshold is exclusive, matching the check in setFocusDistance that
                // picks the zoom formula.
                if (zoomLevel > ZOOM_LEVEL_WHEN_M30_STARTS_USING_ZOOM) {
                    return 500
                }
                return 100
            }
            "m300" -> {
                // On the m300 only the P1 camera with one of three listed lens ids gets a value;
                // any other camera or lens yields null.
                if (cameraProfile?.id != "p1") {
                    return null
                }

                if (lensProfile?.id == "p1-24") {
                    65
                } else if (lensProfile?.id == "p1-35") {
                    85
                } else if (lensProfile?.id == "p1-50") {
                    93
                } else {
                    null
                }
            }
            else -> null
        }
    }

    private fun setFocusDistance(listener: Command.CommandProgressListener) {
        // All three inputs are read synchronously; if any is null the ring is left unchanged and
        // the command still succeeds.
        val minFocusDistanceCm = getCurrentMinFocusDistanceCm()
        val minRingValue = KeyManager.getInstance().getValue(minRingValueKey)
        val maxRingValue = KeyManager.getInstance().getValue(maxRingValueKey)
        if (minFocusDistanceCm != null && minRingValue != null && maxRingValue != null) {
            val ringValue = if (droneProfile.id == "m30") {
                // The zoom ratio is read again here; if it is now null, the general formula runs
                // with the minimum focus distance already obtained.
                val zoomLevel = KeyManager.getInstance().getValue(cameraZoomRatiosKey)
                if (zoomLevel != null && zoomLevel > ZOOM_LEVEL_WHEN_M30_STARTS_USING_ZOOM) {
                    getRingValueForDistanceForM30(valueCm, zoomLevel, minRingValue, maxRingValue)
                } else {
                    getRingValueForDistance(
                        valueCm,
                        minFocusDistanceCm,
                        minRingValue,
                        maxRingValue
                    )
                }
            } else {
                getRingValueForDistance(
                    valueCm,
                    minFocusDistanceCm,
                    minRingValue,
                    maxRingValue
                )
            }
            Logger.logInfo("Setting $valueCm" + "cm (r.v. is $ringValue)")
            KeyManager.getInstance().setValue(cameraFocusRingValueKey, ringValue,
                object : CommonCallbacks.CompletionCallback {
                    override fun onSuccess() {
                        listener.onCommandExecutedSuccessfully()
                    }

                    override fun onFailure(error: IDJIError) {
                        listener.onCommandExecutionFailed(RuntimeException(error.description()))
                    }
                })
        } else {
            listener.onCommandExecutedSuccessfully()
        }
    }

    /**
     * Declared after its use but initialized with the other properties during construction, so it
     * is set before executeInternal can run.
     */
    private val cameraFocusRingValueKey = KeyTools.createCameraKey(
        CameraKey.KeyCameraFocusRingValue,
        getComponentIndexType(),
        cameraLensType = CameraLensType.CAMERA_LENS_ZOOM
    )
}
