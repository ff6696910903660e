/*
 * Passes each received integer directly to the view model's delayed-message sender.
 */
package com.garderix.planner.screens.main.viewmodel

class ManualInspectionControlsHandler(private val receiver: MainScreenViewModelImpl) : (Int) -> Unit {
    override fun invoke(value: Int) {
        receiver.sendMessageWithDelay(value)
    }
}
