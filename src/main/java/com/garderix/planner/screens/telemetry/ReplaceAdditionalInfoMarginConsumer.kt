/*
 * Passes each emitted integer, unchanged, to the fragment's notifyTopMarginChange.
 */
package com.garderix.planner.screens.telemetry

import io.reactivex.rxjava3.functions.Consumer

internal class ReplaceAdditionalInfoMarginConsumer(
	private val fragment: TelemetryFragment
) : Consumer<Int> {
	override fun accept(it: Int) {
		fragment.notifyTopMarginChange(it)
	}
}
