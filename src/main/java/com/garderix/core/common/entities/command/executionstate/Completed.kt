package com.garderix.core.common.entities.command.executionstate

/**
 * The Completed state of [CommandExecutionState], under the top-level name its users import.
 */
typealias Completed = CommandExecutionState.Completed
