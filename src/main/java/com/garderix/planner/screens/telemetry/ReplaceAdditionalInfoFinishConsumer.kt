/*
 * Error handler that ignores the error and only runs the finish callback.
 */
package com.garderix.planner.screens.telemetry

import io.reactivex.rxjava3.functions.Consumer

internal class ReplaceAdditionalInfoFinishConsumer(
	private val onFinish: () -> Unit
) : Consumer<Throwable> {
	override fun accept(it: Throwable) = onFinish()
}
