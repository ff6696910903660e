/*
 * Wraps a receiver as a no-argument function that calls onCancelLoadUpdatedSiteClick. The cast to
 * MainScreenViewModel happens at invoke time, so a receiver of the wrong type fails there.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class CancelLoadUpdatedSiteClickFunction(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, MainScreenViewModel::class.java, "onCancelLoadUpdatedSiteClick", "onCancelLoadUpdatedSiteClick()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MainScreenViewModel).onCancelLoadUpdatedSiteClick()
    }
}
