/*
 * Turns a MainScreenViewModel receiver into a no-argument function. Each invoke casts the receiver
 * and calls onCancelRthClick.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class CancelRthClickFunction(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, MainScreenViewModel::class.java, "onCancelRthClick", "onCancelRthClick()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MainScreenViewModel).onCancelRthClick()
    }
}
