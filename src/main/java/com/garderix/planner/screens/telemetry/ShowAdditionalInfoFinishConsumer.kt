/*
 * Error handler that discards the throwable and only invokes the finish callback.
 */
package com.garderix.planner.screens.telemetry

import io.reactivex.rxjava3.functions.Consumer

internal class ShowAdditionalInfoFinishConsumer(
	private val onFinish: () -> Unit
) : Consumer<Throwable> {
	override fun accept(it: Throwable) = onFinish()
}
