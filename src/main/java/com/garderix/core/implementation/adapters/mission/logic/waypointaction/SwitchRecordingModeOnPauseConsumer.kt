/*
 * Runs an optional action each time an ActionExecutionState arrives.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.entities.command.ActionExecutionState

import io.reactivex.rxjava3.functions.Consumer

private class SwitchRecordingModeOnPauseConsumer(
    private val switchToOtherRecordingModeAndSetImageNameAction: (() -> Unit)?
) :
    Consumer<ActionExecutionState> {
    override fun accept(actionExecutedState: ActionExecutionState) {
        // The state is never read; a null action makes every call a no-op.
        switchToOtherRecordingModeAndSetImageNameAction?.let { it() }
    }
}
