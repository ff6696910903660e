package com.garderix.core.common.entities.command.executionstate

/**
 * The CompletedWithWarning state of [CommandExecutionState], under the top-level name its users import.
 */
typealias CompletedWithWarning = CommandExecutionState.CompletedWithWarning
