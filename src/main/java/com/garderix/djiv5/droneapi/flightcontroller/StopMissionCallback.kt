/*
 * Completion callback whose success and failure handlers both do nothing, so the outcome is
 * discarded.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

class StopMissionCallback : CommonCallbacks.CompletionCallback {
    override fun onFailure(error: IDJIError) {}
    override fun onSuccess() {}
}
