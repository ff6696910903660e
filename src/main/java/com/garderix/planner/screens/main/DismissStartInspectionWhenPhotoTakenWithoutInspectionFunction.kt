/*
 * Wraps a receiver as a no-argument function. Each call casts the receiver to MainScreenViewModel
 * and runs dismissStartInspectionWhenPhotoTakenWithoutInspection, so a receiver of another type is
 * only rejected, with a ClassCastException, when the function is invoked.
 */
package com.garderix.planner.screens.main

import com.garderix.planner.screens.main.viewmodel.MainScreenViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class DismissStartInspectionWhenPhotoTakenWithoutInspectionFunction(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, MainScreenViewModel::class.java, "dismissStartInspectionWhenPhotoTakenWithoutInspection", "dismissStartInspectionWhenPhotoTakenWithoutInspection()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (this.receiver as MainScreenViewModel).dismissStartInspectionWhenPhotoTakenWithoutInspection()
    }
}
