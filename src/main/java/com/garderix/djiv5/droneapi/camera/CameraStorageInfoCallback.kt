/*
 * Forwards camera storage info results to CameraDroneDataApi, passing a null result through as is,
 * while failures are dropped without logging.
 */
package com.garderix.djiv5.droneapi.camera

import dji.sdk.keyvalue.value.camera.CameraStorageInfos
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

class CameraStorageInfoCallback : CommonCallbacks.CompletionCallbackWithParam<CameraStorageInfos> {

    override fun onSuccess(infos: CameraStorageInfos?) {
        CameraDroneDataApi.processNewCameraStorageInfos(infos)
    }

    override fun onFailure(error: IDJIError) {
        // Failures are ignored
    }
}
