/*
 * Wraps a receiver as a no-argument function that calls onDismissLandingInProgressClick.
 * Construction accepts any object, and the cast to MainScreenViewModel happens only at invoke.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class DismissLandingInProgressClickFunction(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, MainScreenViewModel::class.java, "onDismissLandingInProgressClick", "onDismissLandingInProgressClick()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MainScreenViewModel).onDismissLandingInProgressClick()
    }
}
