package com.garderix.core.common.entities.command.executionstate

/**
 * Executing state that carries no progress value, only the command name.
 */
data class ExecutingWithoutProgress(override val commandName: String) : CommandExecutionState
