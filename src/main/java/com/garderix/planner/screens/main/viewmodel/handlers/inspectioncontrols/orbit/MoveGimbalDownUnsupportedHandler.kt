/*
 * RxJava error consumer that runs the optional onError callback, skipped when null, then posts a
 * MessageEvent on the handler's event bus.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit

import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.utils.AndroidUtils
import io.reactivex.rxjava3.functions.Consumer

internal class MoveGimbalDownUnsupportedHandler(private val onError: (() -> Unit)?, private val handler: OrbitInspectionControlsHandlerImpl) :
	Consumer<Throwable> {
	override fun accept(throwable: Throwable) {
		onError?.invoke()
		// The throwable's message is ignored, so the same payload_gimbal_down_not_supported text
		// is shown for every error.
		handler.eventBus.postEvent(MessageEvent(AndroidUtils.formatString(R.string.payload_gimbal_down_not_supported)))
	}
}
