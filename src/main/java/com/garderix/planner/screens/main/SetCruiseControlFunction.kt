/*
 * Wraps a receiver as a one-argument Double function. Invoking it casts the receiver to
 * MainScreenViewModel and passes the value to setCruiseControl.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class SetCruiseControlFunction(viewModel: Any) :
    FunctionReferenceImpl(1, viewModel, MainScreenViewModel::class.java, "setCruiseControl", "setCruiseControl(D)V", 0),
    Function1<Double, Unit> {
    override fun invoke(p1: Double) {
        (this.receiver as MainScreenViewModel).setCruiseControl(p1)
    }
}
