/*
 * RxJava error consumer that ignores the throwable and always passes true to the handler's
 * postOrbitInspectionControlsButtonsEnabled.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit

import io.reactivex.rxjava3.functions.Consumer

internal class CalibrationButtonsErrorHandler(private val handler: OrbitInspectionControlsHandlerImpl) : Consumer<Throwable> {
	override fun accept(it: Throwable) {
		handler.postOrbitInspectionControlsButtonsEnabled(true)
	}
}
