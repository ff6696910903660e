/*
 * Forwards each integer it is invoked with, unchanged, to the view model's delayed-message sender.
 */
package com.garderix.planner.screens.main.viewmodel

class GuidanceInspectionControlsHandler(private val receiver: MainScreenViewModelImpl) : (Int) -> Unit {
    override fun invoke(value: Int) {
        receiver.sendMessageWithDelay(value)
    }
}
