/*
 * RxJava error consumer that ignores the throwable and calls the handler's
 * postOrbitInspectionButtonsStateWithLatestOrbitInspectionState, whatever the error was.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit

import io.reactivex.rxjava3.functions.Consumer

internal class AdditionalPhotosButtonsFirstErrorHandler(private val handler: OrbitInspectionControlsHandlerImpl) : Consumer<Throwable> {
	override fun accept(it: Throwable) {
		handler.postOrbitInspectionButtonsStateWithLatestOrbitInspectionState()
	}
}
