/*
 * Exposes onConfirmFlyZonesWarningDialog as a no-argument function bound to one receiver. That
 * receiver is accepted as Any and cast to MainScreenViewModel on every invoke.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class ConfirmFlyZonesWarningDialogFunction(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, MainScreenViewModel::class.java, "onConfirmFlyZonesWarningDialog", "onConfirmFlyZonesWarningDialog()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MainScreenViewModel).onConfirmFlyZonesWarningDialog()
    }
}
