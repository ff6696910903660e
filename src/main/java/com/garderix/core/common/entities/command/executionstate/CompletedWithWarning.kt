package com.garderix.core.common.entities.command.executionstate

/**
 * Completion that also carries a non-null warning message.
 */
data class CompletedWithWarning(override val commandName: String, val message: String) : CommandExecutionState
