/*
 * Steps the zoom lens to the next or previous preset zoom gear. It reads the available gears, then
 * the current zoom ratio of the zoom lens, picks the neighbouring gear with getZoomInLevel or
 * getZoomOutLevel, and writes it back; each step runs inside the previous step's success callback,
 * so the order is fixed. Any null value, fewer than two gears, no matching gear or an SDK error
 * ends the command with a failure.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.getComponentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.ZoomRatiosRange
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

/**
 * True steps toward the higher gear, false toward the lower one; it also decides the command name.
 */
class ZoomByGear(val zoomIn: Boolean) : DjiCommand() {
    private val zoomGearsKey =
        KeyTools.createKey(CameraKey.KeyCameraZoomRatiosRange, getComponentIndexType())
    /**
     * Fixed to the zoom lens, whereas the gears key carries no lens type; both the read and the
     * write of the ratio use this key.
     */
    private val zoomLevelKey =
        KeyTools.createCameraKey(CameraKey.KeyCameraZoomRatios, getComponentIndexType(), CameraLensType.CAMERA_LENS_ZOOM)

    override val name get() = "Zoom " + (if (zoomIn) "in" else "out")

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        KeyManager.getInstance().getValue(
            zoomGearsKey,
            object : CommonCallbacks.CompletionCallbackWithParam<ZoomRatiosRange> {
                override fun onSuccess(range: ZoomRatiosRange?) {
                    val gears = range?.gears?.toList()
                    // Fewer than two gears are treated as a failure, so the search has at least
                    // one neighbour to compare with.
                    if (gears == null || gears.size < 2) {
                        listener.onCommandExecutionFailed(RuntimeException("Failed to get zoom gears"))
                        return
                    }

                    KeyManager.getInstance().getValue(
                        zoomLevelKey,
                        object : CommonCallbacks.CompletionCallbackWithParam<Double> {
                            override fun onSuccess(currentZoom: Double?) {
                                if (currentZoom == null) {
                                    listener.onCommandExecutionFailed(RuntimeException("Failed to get current zoom level"))
                                    return
                                }
                                // The ratio is a Double while gears are Ints; the helpers compare
                                // them directly and return the chosen gear as a Double.
                                val nextLevel = if (zoomIn) getZoomInLevel(currentZoom, gears)
                                else getZoomOutLevel(currentZoom, gears)

                                // Null means the current ratio lies outside the gear range in the
                                // search direction, for example below the first gear when zooming
                                // in.
                                if (nextLevel == null) {
                                    listener.onCommandExecutionFailed(RuntimeException("Failed to find next zoom level"))
                                    return
                                }
                                KeyManager.getInstance().setValue(
                                    zoomLevelKey,
                                    nextLevel,
                                    object : CommonCallbacks.CompletionCallback {
                                        override fun onSuccess() {
                                            listener.onCommandExecutedSuccessfully()
                                        }

                                        override fun onFailure(error: IDJIError) {
                                            val description = error.description()
                                            val message =
                                                "Failed to set zoom level x$nextLevel: $description"
                                            listener.onCommandExecutionFailed(
                                                RuntimeException(
                                                    message
                                                )
                                            )
                                        }
                                    })
                            }

                            override fun onFailure(error: IDJIError) {
                                listener.onCommandExecutionFailed(
                                    RuntimeException(
                                        "Failed to get current zoom level: " + error.description()
                                    )
                                )
                            }
                        })
                }

                override fun onFailure(error: IDJIError) {
                    listener.onCommandExecutionFailed(
                        RuntimeException(
                            "Failed to get zoom gears: " + error.description()
                        )
                    )
                }
            }
        )
    }

    // First gear above the current zoom, the last gear if already at or past it, null if below the first gear.
    private fun getZoomInLevel(currentZoom: Double, gears: List<Int>): Double? {
        // For ascending gears [2, 5, 10]: zoom 3 passes gear 2 and is below 5, giving 5.0; zoom 10
        // reaches the last gear and returns 10.0; zoom 1 is below gear 2 and returns null.
        gears.forEachIndexed { index, gear ->
            val nextGear = gears.getOrNull(index + 1)
            val zoomLevel = gear.toDouble()
            if (currentZoom >= zoomLevel) {
                // At or past the last gear the same value is returned, so the write just sets the
                // top gear again.
                if (nextGear == null) return zoomLevel
                if (currentZoom < nextGear) return nextGear.toDouble()
            } else {
                return null
            }
        }
        return null
    }

    // First gear below the current zoom, the first gear if already at or below it, null if above the last gear.
    private fun getZoomOutLevel(currentZoom: Double, gears: List<Int>): Double? {
        // Walks the gears from highest to lowest; for [2, 5, 10]: zoom 7 is under 10 and above 5,
        // giving 5.0; zoom 2 reaches the first gear and returns 2.0; zoom 12 is above 10 and
        // returns null.
        gears.reversed().forEachIndexed { index, gear ->
            val nextGear = gears.reversed().getOrNull(index + 1)
            val zoomLevel = gear.toDouble()
            if (currentZoom <= zoomLevel) {
                if (nextGear == null) return zoomLevel
                if (currentZoom > nextGear) return nextGear.toDouble()
            } else {
                return null
            }
        }
        return null
    }

    override fun clearState() {}
    override val timeOutSeconds get() = 10
}
