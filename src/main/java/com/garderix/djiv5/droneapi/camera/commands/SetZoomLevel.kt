/*
 * Sets the zoom-lens ratio of the main camera, first reading the lens's supported ratio gears and
 * using them to bound the requested value. The read and the write are chained asynchronous key
 * calls. The range callback always goes on to setZoomLevel, which alone reports success or failure
 * to the listener. A connected payload camera fails the command before any key is touched.
 */
package com.garderix.djiv5.droneapi.camera.commands

import com.garderix.core.common.entities.command.Command
import com.garderix.core.common.utils.NumberUtils
import com.garderix.djiv5.droneapi.camera.CameraDroneDataApi
import com.garderix.djiv5.droneapi.mission.commands.DjiCommand
import com.garderix.djiv5.ui.widgets.utils.componentIndexType

import dji.sdk.keyvalue.key.CameraKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.value.camera.ZoomRatiosRange
import dji.sdk.keyvalue.value.common.CameraLensType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

internal class SetZoomLevel(private val zoomLevel: Double) : DjiCommand() {

    override val name: String = "Set Zoom Level"

    /**
     * Both keys target the CAMERA_LENS_ZOOM lens of the component chosen by componentIndexType.
     */
    private val cameraZoomRatiosKey = KeyTools.createCameraKey(CameraKey.KeyCameraZoomRatios, componentIndexType, CameraLensType.CAMERA_LENS_ZOOM)
    private val cameraZoomRatiosRangeKey = KeyTools.createCameraKey(CameraKey.KeyCameraZoomRatiosRange, componentIndexType, CameraLensType.CAMERA_LENS_ZOOM)

    override val timeOutSeconds = 10

    override fun executeInternal(listener: Command.CommandProgressListener) {
        listener.onStartedWithoutProgress()

        if (CameraDroneDataApi.isPayloadConnected()) {
            listener.onCommandExecutionFailed(RuntimeException("Payload camera doesn't have zoom"))
            return
        }

        KeyManager.getInstance().getValue(cameraZoomRatiosRangeKey, object : CommonCallbacks.CompletionCallbackWithParam<ZoomRatiosRange> {
            override fun onSuccess(zoomRatiosRange: ZoomRatiosRange?) {
                zoomRatiosRange?.gears?.let { zoomRatios ->
                    if (zoomRatios.isNotEmpty()) {
                        // The first gear is taken as the minimum and the last as the maximum, so
                        // the bounds rely on the gear list being in ascending order.
                        val minZoom = zoomRatios.first().toDouble()
                        val maxZoom = zoomRatios.last().toDouble()

                        val validZoomLevel = NumberUtils.minMaxBounds(zoomLevel, minZoom, maxZoom)
                        setZoomLevel(validZoomLevel, listener)
                        // Returns from onSuccess so the unbounded fallback below is not sent as a
                        // second write.
                        return
                    }
                }

                // A null range, null gears or an empty gear list sends the requested value
                // unchanged.
                setZoomLevel(zoomLevel, listener)
            }

            override fun onFailure(error: IDJIError) {
                // A failed range read does not fail the command; the raw requested value is still
                // written.
                setZoomLevel(zoomLevel, listener)
            }
        })
    }

    private fun setZoomLevel(zoomLevel: Double, listener: Command.CommandProgressListener) {
        KeyManager.getInstance().setValue(cameraZoomRatiosKey, zoomLevel, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                listener.onCommandExecutedSuccessfully()
            }

            override fun onFailure(error: IDJIError) {
                // The parameter shadows the property, so the message reports the value that was
                // actually sent, bounded or not.
                listener.onCommandExecutionFailed(RuntimeException("Failed to set zoom level $zoomLevel"))
            }
        })
    }

    override fun clearState() {

    }
}
