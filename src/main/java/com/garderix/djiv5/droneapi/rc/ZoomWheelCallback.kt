/*
 * Completion callback that ignores success and logs each failure, tagged zoom or thermal by
 * isZoom; the SDK error details are not logged.
 */
package com.garderix.djiv5.droneapi.rc

import com.garderix.core.common.utils.logger.Logger

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

internal class ZoomWheelCallback(private val isZoom: Boolean) : CommonCallbacks.CompletionCallback {
	override fun onSuccess() {
	}

	override fun onFailure(error: IDJIError) {
		Logger.logError(">>>Zoom wheel: FAILURE (${if (isZoom) "zoom" else "thermal"})")
	}
}
