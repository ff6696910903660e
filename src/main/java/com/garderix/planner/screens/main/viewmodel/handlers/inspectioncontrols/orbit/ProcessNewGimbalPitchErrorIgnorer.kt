/*
 * Stateless RxJava error consumer that discards every throwable it receives, with no logging or
 * side effect.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit

import io.reactivex.rxjava3.functions.Consumer

internal object ProcessNewGimbalPitchErrorIgnorer : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		// intentionally ignored
	}
}
