/*
 * Hands the active camera storage location, which may be null, to CameraDroneDataApi on success;
 * on failure nothing is forwarded, logged or retried.
 */
package com.garderix.djiv5.droneapi.camera

import dji.sdk.keyvalue.value.camera.CameraStorageLocation
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

class CameraStorageLocationCallback : CommonCallbacks.CompletionCallbackWithParam<CameraStorageLocation> {

    override fun onSuccess(activeLocation: CameraStorageLocation?) {
        CameraDroneDataApi.processNewActiveCameraStorageLocation(activeLocation)
    }

    override fun onFailure(error: IDJIError) {
        // Failures are ignored
    }
}
