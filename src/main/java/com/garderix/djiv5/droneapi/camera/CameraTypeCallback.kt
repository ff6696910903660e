/*
 * Passes the connected camera type, possibly null, to CameraDroneDataApi together with the
 * caller-supplied pending-connection notifier, and logs failures with their description and error
 * code.
 */
package com.garderix.djiv5.droneapi.camera

import com.garderix.core.common.utils.logger.Logger

import dji.sdk.keyvalue.value.camera.CameraType
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

internal class CameraTypeCallback(
    private val notifyPendingCameraConnection: (Boolean) -> Unit
) : CommonCallbacks.CompletionCallbackWithParam<CameraType> {

    override fun onSuccess(connectedCameraType: CameraType?) {
        CameraDroneDataApi.updateConnectedCamera(connectedCameraType, notifyPendingCameraConnection)
    }

    /**
     * On failure the notifier is never handed on, so nothing reaches it through this callback.
     */
    override fun onFailure(error: IDJIError) {
        Logger.logError("Failed to get connected camera type: ${error.description()}, ${error.errorCode()}")
    }
}
