/*
 * Groups the execution states of the subcommands that make up one action.
 */
package com.garderix.core.common.entities.command

import com.garderix.core.common.entities.command.executionstate.CommandExecutionState

data class ActionExecutionState(val subcommandsState: List<CommandExecutionState>)
