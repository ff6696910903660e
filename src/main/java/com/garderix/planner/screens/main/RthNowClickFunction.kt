/*
 * Turns a MainScreenViewModel receiver into a no-argument function. Each invoke casts it and calls
 * onRthNowClick.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class RthNowClickFunction(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, MainScreenViewModel::class.java, "onRthNowClick", "onRthNowClick()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MainScreenViewModel).onRthNowClick()
    }
}
