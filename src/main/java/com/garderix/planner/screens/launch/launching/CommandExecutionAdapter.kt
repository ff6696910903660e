/*
 * Lists command execution states in a recycler view, giving every item the same view type: the
 * command-execution row layout.
 */
package com.garderix.planner.screens.launch.launching

import com.garderix.core.common.entities.command.executionstate.CommandExecutionState
import com.garderix.planner.R
import com.garderix.planner.root.rv.RootRVAdapter

class CommandExecutionAdapter : RootRVAdapter<CommandExecutionState>(null) {
    override fun getItemViewType(position: Int): Int = R.layout.list_item_command_execution
}
