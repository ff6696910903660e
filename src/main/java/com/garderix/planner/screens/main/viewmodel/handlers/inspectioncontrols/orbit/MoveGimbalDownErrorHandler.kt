/*
 * RxJava error consumer that runs the optional onError callback, skipped when null, then posts a
 * MessageEvent on the handler's event bus.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit

import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.utils.AndroidUtils
import io.reactivex.rxjava3.functions.Consumer

internal class MoveGimbalDownErrorHandler(private val onError: (() -> Unit)?, private val handler: OrbitInspectionControlsHandlerImpl) :
	Consumer<Throwable> {
	override fun accept(throwable: Throwable) {
		onError?.invoke()
		// Uses the throwable's own message when non-null, else the formatted error_setting_gimbal
		// string resource.
		handler.eventBus.postEvent(MessageEvent(throwable.message ?: AndroidUtils.formatString(R.string.error_setting_gimbal)))
	}
}
