/*
 * Adapts a plain function to a lifecycle Observer, passing each value straight through to it.
 */
package com.garderix.planner.screens.telemetry

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TelemetryFragmentObserver(
	private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
	override fun onChanged(value: Any?) {
		function(value)
	}

	/**
	 * Equality and hashing both go through this delegate, so a new adapter around the same
	 * function matches an earlier one.
	 */
	override fun getFunctionDelegate(): Function<*> = function

	// Two adapters are equal when they wrap the same function
	override fun equals(other: Any?): Boolean {
		if (other is Observer<*> && other is FunctionAdapter) {
			return getFunctionDelegate() == other.getFunctionDelegate()
		}
		return false
	}

	override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
