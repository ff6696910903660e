package com.garderix.core.common.entities.command.executionstate

/**
 * Carries only the command name; equality compares that name alone.
 */
data class NotStarted(override val commandName: String) : CommandExecutionState
