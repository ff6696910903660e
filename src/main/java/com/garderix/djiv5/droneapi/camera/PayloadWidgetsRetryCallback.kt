/*
 * On a failed widget pull, waits one second on the main thread, re-initializes the payload manager
 * and pulls widget infos again with the stored callback.
 */
package com.garderix.djiv5.droneapi.camera

import android.os.Handler
import android.os.Looper

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

internal class PayloadWidgetsRetryCallback(
    private var callbacksPullWidgets: CommonCallbacks.CompletionCallback?
) : CommonCallbacks.CompletionCallback {

    override fun onSuccess() {
    }

    override fun onFailure(error: IDJIError) {
        // Re-initialize the payload manager and retry pulling widget infos after a delay
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({
            // Both calls are skipped if no payload manager is available when the delayed block
            // runs.
            CameraDroneDataApi.getPayloadManager()?.init()
            // The stored callback must be non-null at that moment, or the non-null assertion
            // throws on the main thread.
            CameraDroneDataApi.getPayloadManager()?.pullWidgetInfoFromPayload(callbacksPullWidgets!!)
        }, 1000)
    }
}
