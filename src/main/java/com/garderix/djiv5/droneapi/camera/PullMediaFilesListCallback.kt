/*
 * Routes the outcome of a media file list pull to CameraDroneDataApi's success or failure handler,
 * passing the SDK error along on failure.
 */
package com.garderix.djiv5.droneapi.camera

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

class PullMediaFilesListCallback : CommonCallbacks.CompletionCallback {

    override fun onSuccess() {
        CameraDroneDataApi.handlePullMediaFilesListSuccess()
    }

    override fun onFailure(error: IDJIError) {
        CameraDroneDataApi.handlePullMediaFilesListFailure(error)
    }
}
