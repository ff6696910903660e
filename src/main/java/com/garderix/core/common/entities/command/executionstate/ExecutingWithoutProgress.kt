package com.garderix.core.common.entities.command.executionstate

/**
 * The ExecutingWithoutProgress state of [CommandExecutionState], under the top-level name its users import.
 */
typealias ExecutingWithoutProgress = CommandExecutionState.ExecutingWithoutProgress
