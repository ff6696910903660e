package com.garderix.core.common.entities.command.executionstate

/**
 * The Executing state of [CommandExecutionState], under the top-level name its users import.
 */
typealias Executing = CommandExecutionState.Executing
