/*
 * Turns a receiver into a no-argument function. Each invoke casts it to MainScreenViewModel and
 * calls stopCruiseControl.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class StopCruiseControlFunction(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, MainScreenViewModel::class.java, "stopCruiseControl", "stopCruiseControl()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MainScreenViewModel).stopCruiseControl()
    }
}
