/*
 * Wraps a receiver as a no-argument function that calls onCancelLandingClick. The receiver is
 * typed Any and is cast to MainScreenViewModel only when invoked.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class CancelLandingClickFunction(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, MainScreenViewModel::class.java, "onCancelLandingClick", "onCancelLandingClick()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MainScreenViewModel).onCancelLandingClick()
    }
}
