/*
 * Accepts each ActionExecutionState and drops it, letting a subscription ignore every emitted
 * state.
 */
package com.garderix.core.implementation.adapters.mission.logic.waypointaction

import com.garderix.core.common.entities.command.ActionExecutionState

import io.reactivex.rxjava3.functions.Consumer

private object HybridPhotoModeStateIgnorer : Consumer<ActionExecutionState> {
    override fun accept(it: ActionExecutionState) {
    }
}
