package com.garderix.core.common.entities.command.executionstate

/**
 * The NotStarted state of [CommandExecutionState], under the top-level name its users import.
 */
typealias NotStarted = CommandExecutionState.NotStarted
