/*
 * Error handler that removes every child view from the layout, then runs the finish callback,
 * ignoring the error.
 */
package com.garderix.planner.screens.telemetry

import android.widget.FrameLayout
import io.reactivex.rxjava3.functions.Consumer

internal class HideAdditionalInfoConsumer(
	private val layout: FrameLayout,
	private val onFinish: () -> Unit
) : Consumer<Throwable> {
	override fun accept(it: Throwable) {
		layout.removeAllViews()
		onFinish()
	}
}
