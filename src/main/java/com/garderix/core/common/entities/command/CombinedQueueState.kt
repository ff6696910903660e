/*
 * Flattens several actions' subcommand states into one list and reports whether none is still in
 * progress.
 */
package com.garderix.core.common.entities.command

import com.garderix.core.common.entities.command.executionstate.CommandExecutionState

data class CombinedQueueState(
    val queuesState: List<ActionExecutionState>
) {
    fun toCommandState(): List<CommandExecutionState> {
        return queuesState.flatMap { it.subcommandsState }
    }

    fun allCommandsFinishedExecution(): Boolean {
        // An empty list counts as finished.
        return toCommandState().none { it.isInProgress }
    }
}
